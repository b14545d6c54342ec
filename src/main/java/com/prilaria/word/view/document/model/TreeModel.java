package com.prilaria.word.view.document.model;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A tree hanging from one root. Removed nodes remember their position so restoring puts them back
 * where they were.
 */
public class TreeModel<T> {

    private final TreeNode<T> root;
    private final Map<TreeNode<T>, Integer> removedAt = new HashMap<>();

    public TreeModel(TreeNode<T> root) {
        this.root = root;
    }

    public TreeNode<T> getRoot() {
        return root;
    }

    /** Attaches node under parent at index (-1 or out of range = last); nothing if already there. */
    public void addNode(TreeNode<T> parent, TreeNode<T> node, int index) {
        List<TreeNode<T>> children = parent.getChildren();
        if (children.contains(node)) return;
        node.setParent(parent);
        children.add(index < 0 || index > children.size() ? children.size() : index, node);
    }

    /** Detaches node (with its subtree) from its parent; the node keeps its parent reference. */
    public void removeNode(TreeNode<T> node) {
        TreeNode<T> parent = node.getParent();
        if (parent == null) return;
        int index = parent.getChildren().indexOf(node);
        if (index < 0) return;
        parent.getChildren().remove(index);
        removedAt.put(node, index);
    }

    /** Re-attaches node under its parent, at its old position if it was removed before. */
    public void restoreNode(TreeNode<T> node) {
        if (node.getParent() == null) return;
        Integer index = removedAt.remove(node);
        addNode(node.getParent(), node, index == null ? -1 : index);
    }

    /** Whether node is reachable from the root. */
    public boolean isAttached(TreeNode<T> node) {
        for (TreeNode<T> n = node; n != root; n = n.getParent()) {
            if (n.getParent() == null || !n.getParent().getChildren().contains(n)) return false;
        }
        return true;
    }
}
