package com.prilaria.word.view.document;

import android.view.View;

import com.prilaria.word.view.document.model.TreeNode;

import java.util.Map;

/**
 * Places a tree that grows to the right: a child starts horizontalGap after its parent's right
 * edge, sibling subtrees are stacked with verticalGap between them, and a parent is vertically
 * centred on its children. Views must be measured first.
 */
public class TreeLayoutManager {

    private final int horizontalGap;
    private final int verticalGap;

    public TreeLayoutManager(int horizontalGap, int verticalGap) {
        this.horizontalGap = horizontalGap;
        this.verticalGap = verticalGap;
    }

    /** Width of the subtree from node's left edge to its rightmost descendant's right edge. */
    public int subtreeWidth(TreeNode<String> node, Map<TreeNode<String>, ? extends View> views) {
        int widest = 0;
        for (TreeNode<String> child : node.getChildren()) {
            widest = Math.max(widest, subtreeWidth(child, views) + horizontalGap);
        }
        return views.get(node).getMeasuredWidth() + widest;
    }

    /** Height of the band the subtree occupies. */
    public int subtreeHeight(TreeNode<String> node, Map<TreeNode<String>, ? extends View> views) {
        return Math.max(views.get(node).getMeasuredHeight(), childrenHeight(node, views));
    }

    private int childrenHeight(TreeNode<String> node, Map<TreeNode<String>, ? extends View> views) {
        int height = 0;
        for (TreeNode<String> child : node.getChildren()) {
            height += (height > 0 ? verticalGap : 0) + subtreeHeight(child, views);
        }
        return height;
    }

    /** Lays out node's view and all its descendants with the subtree's band starting at (left, top). */
    public void layout(TreeNode<String> node, Map<TreeNode<String>, ? extends View> views, int left, int top) {
        View view = views.get(node);
        int band = subtreeHeight(node, views);
        int w = view.getMeasuredWidth();
        int h = view.getMeasuredHeight();
        int t = top + (band - h) / 2;
        view.layout(left, t, left + w, t + h);
        int y = top + (band - childrenHeight(node, views)) / 2;
        for (TreeNode<String> child : node.getChildren()) {
            layout(child, views, left + w + horizontalGap, y);
            y += subtreeHeight(child, views) + verticalGap;
        }
    }
}
