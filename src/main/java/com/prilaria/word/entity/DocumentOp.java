package com.prilaria.word.entity;

import com.prilaria.word.view.document.model.TreeNode;

/**
 * One step of the mind-map editor's undo history. flag2: 0 = insert, 1 = update, 2 = delete;
 * inserts carry flag1 1 (sibling) or 2 (child). An update keeps the value to swap back in.
 */
public class DocumentOp {

    private final TreeNode<String> models;
    private final String updateValue;
    private final int flag1;
    private final int flag2;

    public DocumentOp(TreeNode<String> models, int flag1, int flag2) {
        this(models, null, flag1, flag2);
    }

    public DocumentOp(TreeNode<String> models, String updateValue, int flag1, int flag2) {
        this.models = models;
        this.updateValue = updateValue;
        this.flag1 = flag1;
        this.flag2 = flag2;
    }

    public TreeNode<String> getModels() {
        return models;
    }

    public String getUpdateValue() {
        return updateValue;
    }

    public int getFlag1() {
        return flag1;
    }

    public int getFlag2() {
        return flag2;
    }
}
