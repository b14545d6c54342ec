// Stand-in for QMUI's QMUIAlphaImageButton; written for this project.
package com.qmuiteam.qmui.alpha;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

/** Image button used in layouts and in the top bar. */
public class QMUIAlphaImageButton extends ImageButton {

    public QMUIAlphaImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
