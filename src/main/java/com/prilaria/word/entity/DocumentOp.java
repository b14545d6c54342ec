package com.prilaria.word.entity;

import com.prilaria.word.view.document.model.TreeNode;

/**
 * One step of the mind-map editor's undo history. action: 0 = insert, 1 = update, 2 = delete;
 * inserts carry insertKind 1 (sibling) or 2 (child). An update keeps the value to swap back in.
 */
public class DocumentOp {

    private final TreeNode<String> node;
    private final String updateValue;
    private final int insertKind;
    private final int action;

    public DocumentOp(TreeNode<String> node, int insertKind, int action) {
        this(node, null, insertKind, action);
    }

    public DocumentOp(TreeNode<String> node, String updateValue, int insertKind, int action) {
        this.node = node;
        this.updateValue = updateValue;
        this.insertKind = insertKind;
        this.action = action;
    }

    public TreeNode<String> getNode() {
        return node;
    }

    public String getUpdateValue() {
        return updateValue;
    }

    public int getInsertKind() {
        return insertKind;
    }

    public int getAction() {
        return action;
    }
}
