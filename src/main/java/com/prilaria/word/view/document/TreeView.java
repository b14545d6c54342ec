/*
 * The TreeModel is the source of truth: each edit changes the model, then refresh() discards all
 * NodeViews and builds new ones, so a NodeView is valid only until the next edit. nodeViews maps
 * each node to its current view and is passed to the TreeLayoutManager in onMeasure and onLayout.
 * onDraw reads the laid-out view bounds to draw the connecting curves. contentWidth and
 * contentHeight, set in onMeasure, bound the scroll in scrollTo. Both a layout manager and a model
 * must be set before anything is measured or placed.
 */
package com.prilaria.word.view.document;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.prilaria.word.util.DensityUtil;
import com.prilaria.word.view.document.model.TreeModel;
import com.prilaria.word.view.document.model.TreeNode;

import java.util.HashMap;
import java.util.Map;

/**
 * Mind-map view: one NodeView per node, placed by the TreeLayoutManager, with curves from each
 * parent to its children. A tap focuses a node; a new node takes the focus; when the focused node
 * is removed the focus moves to its nearest ancestor still in the tree. Dragging pans the map.
 */
public class TreeView extends ViewGroup {

    /** Long press on a node; receives its NodeView. */
    public interface TreeViewItemLongClick {
        void onLongClick(View view);
    }

    private TreeLayoutManager treeLayoutManager;
    private TreeModel<String> treeModel;
    private TreeNode<String> currentFocusNode;
    private TreeViewItemLongClick itemLongClick;
    /**
     * Rebuilt by refresh(); it holds the nodes reached from the root at the last refresh.
     */
    private final Map<TreeNode<String>, NodeView> nodeViews = new HashMap<>();
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    /**
     * Distance in pixels a finger must move before a touch counts as a pan rather than a tap on a
     * node.
     */
    private final int touchSlop;
    /**
     * Size of the whole laid-out tree, without padding, from the last onMeasure.
     */
    private int contentWidth;
    private int contentHeight;
    /**
     * downX and downY mark where the gesture began, for the slop test. lastX and lastY follow the
     * finger for panning.
     */
    private float downX, downY, lastX, lastY;

    public TreeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(DensityUtil.dp2px(context, 1.5f));
        linePaint.setColor(0xFF3A7BF0);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public TreeLayoutManager getTreeLayoutManager() {
        return treeLayoutManager;
    }

    public void setTreeLayoutManager(TreeLayoutManager treeLayoutManager) {
        this.treeLayoutManager = treeLayoutManager;
        requestLayout();
    }

    public TreeModel<String> getTreeModel() {
        return treeModel;
    }

    /** Shows a new tree; the root takes the focus. */
    public void setTreeModel(TreeModel<String> treeModel) {
        this.treeModel = treeModel;
        // Focus is set before refresh(), so the rebuilt root view is drawn as focused.
        currentFocusNode = treeModel.getRoot();
        refresh();
    }

    public void setTreeViewItemLongClick(TreeViewItemLongClick listener) {
        itemLongClick = listener;
    }

    public TreeNode<String> getCurrentFocusNode() {
        return currentFocusNode;
    }

    /** Rebuilds the node views from the model. */
    public void refresh() {
        // Old views are dropped before rebuilding. The whole tree is rebuilt on every edit, so the
        // cost grows with the number of nodes.
        removeAllViews();
        nodeViews.clear();
        if (treeModel != null) addNodeViews(treeModel.getRoot());
        requestLayout();
        invalidate();
    }

    private void addNodeViews(TreeNode<String> node) {
        NodeView view = new NodeView(getContext());
        view.setTreeNode(node);
        // Each view takes its focus look from currentFocusNode when it is built, which is how
        // focus changes made by addNode and removeNode become visible.
        view.setFocusNode(node == currentFocusNode);
        view.setOnClickListener(v -> focus(node));
        view.setOnLongClickListener(v -> {
            if (itemLongClick != null) itemLongClick.onLongClick(v);
            // Consuming the long press keeps the click listener from also firing.
            return true;
        });
        addView(view);
        nodeViews.put(node, view);
        // Views are added parent first, then the children in model order.
        for (TreeNode<String> child : node.getChildren()) addNodeViews(child);
    }

    private void focus(TreeNode<String> node) {
        // Only the two affected views change. No refresh is needed because the tree itself is
        // unchanged.
        NodeView old = nodeViews.get(currentFocusNode);
        if (old != null) old.setFocusNode(false);
        currentFocusNode = node;
        nodeViews.get(node).setFocusNode(true);
    }

    /** Takes node and its subtree out of the tree (the root stays). */
    public void removeNode(TreeNode<String> node) {
        // After removal, the loop below climbs through parents until the model reports the node as
        // attached. Removing the focused node or one of its ancestors therefore moves focus to the
        // closest remaining ancestor.
        treeModel.removeNode(node);
        while (!treeModel.isAttached(currentFocusNode)) currentFocusNode = currentFocusNode.getParent();
        refresh();
    }

    /** Puts node back under node.getParent(). */
    public void restoreNode(TreeNode<String> node) {
        treeModel.restoreNode(node);
        refresh();
    }

    public TreeNode<String> updateNode(TreeNode<String> node, String value) {
        // The refresh makes the box get measured again for the width of the new text.
        node.setValue(value);
        refresh();
        return node;
    }

    /** Adds a sibling right below the focused node; null for the root, which has no parent. */
    public TreeNode<String> addSiblingNode(String value) {
        TreeNode<String> parent = currentFocusNode.getParent();
        if (parent == null) return null;
        // The new node is inserted right after the focused one: a focused node at index 1 of 3
        // children gives index 2.
        return addNode(parent, value, parent.getChildren().indexOf(currentFocusNode) + 1);
    }

    /** Adds a last child to the focused node. */
    public TreeNode<String> addChildNode(String value) {
        // The model receives -1 as the index for this case.
        return addNode(currentFocusNode, value, -1);
    }

    private TreeNode<String> addNode(TreeNode<String> parent, String value, int index) {
        TreeNode<String> node = new TreeNode<>(value);
        treeModel.addNode(parent, node, index);
        // The new node becomes the focus before refresh() draws it.
        currentFocusNode = node;
        refresh();
        return node;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // UNSPECIFIED lets each box take its natural text size, whatever this view's bounds are.
        measureChildren(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        boolean ready = treeModel != null && treeLayoutManager != null;
        contentWidth = ready ? treeLayoutManager.subtreeWidth(treeModel.getRoot(), nodeViews) : 0;
        contentHeight = ready ? treeLayoutManager.subtreeHeight(treeModel.getRoot(), nodeViews) : 0;
        // resolveSize fits the content size into the parent's constraint. A tree 900 px wide under
        // AT_MOST 720 gives 720, and the rest is reached by scrolling.
        setMeasuredDimension(
                resolveSize(contentWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(contentHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (treeModel == null || treeLayoutManager == null) return;
        int space = getHeight() - getPaddingTop() - getPaddingBottom();
        // A tree shorter than the view is centred vertically: space 1000 and content 600 place the
        // band 200 px down. A taller tree starts at the top padding. Horizontally the tree is
        // always left-aligned.
        treeLayoutManager.layout(treeModel.getRoot(), nodeViews, getPaddingLeft(),
                getPaddingTop() + Math.max(0, (space - contentHeight) / 2));
        // This goes through the scrollTo override, so the scroll is clamped again after the
        // content size changes, for example after nodes are removed.
        scrollBy(0, 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The path uses child bounds in content coordinates, and the canvas is already offset by
        // the scroll, so the lines move with the boxes. onDraw runs before the children are drawn,
        // so the boxes cover the line ends.
        path.reset();
        for (Map.Entry<TreeNode<String>, NodeView> entry : nodeViews.entrySet()) {
            View from = entry.getValue();
            float x1 = from.getRight();
            float y1 = (from.getTop() + from.getBottom()) / 2f;
            for (TreeNode<String> child : entry.getKey().getChildren()) {
                View to = nodeViews.get(child);
                float x2 = to.getLeft();
                float y2 = (to.getTop() + to.getBottom()) / 2f;
                // Both control points sit at the horizontal midpoint, so each curve leaves and
                // arrives horizontally; x1 100 and x2 180 give mid 140.
                float mid = (x1 + x2) / 2;
                path.moveTo(x1, y1);
                path.cubicTo(mid, y1, mid, y2, x2, y2);
            }
        }
        canvas.drawPath(path, linePaint);
    }

    /** Keeps the scroll position within the content. */
    @Override
    public void scrollTo(int x, int y) {
        // For a tree 900 px wide with no padding in a view 720 px wide, x is clamped to 0..180. A
        // tree smaller than the view holds the scroll at 0.
        int maxX = Math.max(0, contentWidth + getPaddingLeft() + getPaddingRight() - getWidth());
        int maxY = Math.max(0, contentHeight + getPaddingTop() + getPaddingBottom() - getHeight());
        super.scrollTo(Math.max(0, Math.min(x, maxX)), Math.max(0, Math.min(y, maxY)));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Seeded here because onTouchEvent never sees the DOWN when a node view takes it, so
            // the first pan step is measured from where the touch started.
            downX = lastX = ev.getX();
            downY = lastY = ev.getY();
        }
        // Only a move beyond the slop from the down point is taken over. Shorter touches reach the
        // node views as taps or long presses, and those views get a cancel once panning starts.
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE
                && Math.hypot(ev.getX() - downX, ev.getY() - downY) > touchSlop;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastX = ev.getX();
            lastY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            // A finger moving left gives a positive dx, which scrolls toward content further
            // right, so the map follows the finger.
            int dx = (int) (lastX - ev.getX());
            int dy = (int) (lastY - ev.getY());
            scrollBy(dx, dy);
            // Only the whole pixels actually applied are subtracted, so fractions carry over:
            // lastX 100 and x 97.6 give dx 2 and lastX 98, keeping 0.4 for the next move.
            lastX -= dx;
            lastY -= dy;
        }
        // Returning true keeps the gesture coming here even when it starts on empty space.
        return true;
    }
}
