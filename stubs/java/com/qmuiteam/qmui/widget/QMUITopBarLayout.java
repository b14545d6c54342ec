// Stand-in for QMUI's QMUITopBarLayout (obfuscated names as the app calls them); written for this project.
package com.qmuiteam.qmui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;

/** Top bar: a centred title with rows of image buttons on the left and right. */
public class QMUITopBarLayout extends FrameLayout {

    private final TextView title;
    private final LinearLayout left;
    private final LinearLayout right;

    public QMUITopBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        title = new TextView(context);
        title.setTextSize(17);
        title.setSingleLine(true);
        addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        left = row(Gravity.START | Gravity.CENTER_VERTICAL);
        right = row(Gravity.END | Gravity.CENTER_VERTICAL);
    }

    private LinearLayout row(int gravity) {
        LinearLayout row = new LinearLayout(getContext());
        row.setGravity(Gravity.CENTER_VERTICAL);
        addView(row, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, gravity));
        return row;
    }

    private QMUIAlphaImageButton button(LinearLayout row, int drawableRes, int id) {
        QMUIAlphaImageButton button = new QMUIAlphaImageButton(getContext(), null);
        button.setImageResource(drawableRes);
        button.setBackground(null);
        if (id != 0) {
            button.setId(id);
        }
        row.addView(button, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        return button;
    }

    /** Sets the title and returns its view. */
    public TextView n(String text) {
        title.setText(text);
        return title;
    }

    /** Adds the left back button (a plain framework icon described as "返回"). */
    public QMUIAlphaImageButton g() {
        QMUIAlphaImageButton back = button(left, android.R.drawable.ic_menu_close_clear_cancel, 0);
        back.setContentDescription("返回");
        return back;
    }

    /** Adds a left image button with the given id. */
    public QMUIAlphaImageButton k(int drawableRes, int id) {
        return button(left, drawableRes, id);
    }

    /** Adds a right image button with the given id. */
    public QMUIAlphaImageButton l(int drawableRes, int id) {
        return button(right, drawableRes, id);
    }
}
