package com.prilaria.word.view.document.model;

import java.util.ArrayList;
import java.util.List;

/**
 * One topic of a mind map. A node taken out of the tree keeps its parent, so it can be put back.
 */
public class TreeNode<T> {

    private T value;
    private TreeNode<T> parent;
    private final List<TreeNode<T>> children = new ArrayList<>();

    public TreeNode(T value) {
        this.value = value;
    }

    public T getValue() {
        return value;
    }

    public void setValue(T value) {
        this.value = value;
    }

    /** Null for the root. */
    public TreeNode<T> getParent() {
        return parent;
    }

    public void setParent(TreeNode<T> parent) {
        this.parent = parent;
    }

    /** The children in display order (top to bottom). */
    public List<TreeNode<T>> getChildren() {
        return children;
    }
}
