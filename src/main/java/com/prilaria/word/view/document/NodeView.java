package com.prilaria.word.view.document;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.TextView;

import com.prilaria.word.util.DensityUtil;
import com.prilaria.word.view.document.model.TreeNode;

/**
 * One box of the mind map showing its node's text. The focused box is filled blue.
 */
public class NodeView extends TextView {

    private static final int COLOR = 0xFF3A7BF0;

    private TreeNode<String> treeNode;
    private final GradientDrawable background = new GradientDrawable();

    public NodeView(Context context) {
        super(context);
        int pad = DensityUtil.dp2px(context, 8);
        setPadding(pad * 2, pad, pad * 2, pad);
        setGravity(Gravity.CENTER);
        setTextSize(15);
        background.setCornerRadius(pad);
        background.setStroke(DensityUtil.dp2px(context, 1.5f), COLOR);
        setBackground(background);
        setFocusNode(false);
    }

    public TreeNode<String> getTreeNode() {
        return treeNode;
    }

    public void setTreeNode(TreeNode<String> treeNode) {
        this.treeNode = treeNode;
        setText(treeNode.getValue());
    }

    /** Draws the box as focused (blue fill, white text) or plain (white fill, blue text). */
    public void setFocusNode(boolean focused) {
        background.setColor(focused ? COLOR : Color.WHITE);
        setTextColor(focused ? Color.WHITE : COLOR);
    }
}
