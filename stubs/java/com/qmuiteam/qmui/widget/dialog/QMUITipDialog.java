// Stand-in for QMUI's QMUITipDialog; written for this project.
package com.qmuiteam.qmui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/** Small dialog showing an icon (or a spinner) and a tip word. */
public class QMUITipDialog extends Dialog {

    public QMUITipDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        private int iconType;
        private String tipWord;

        public Builder(Context context) {
            this.context = context;
        }

        /** 1 loading, 2 info, 3 success, 4 warning. */
        public Builder setIconType(int iconType) {
            this.iconType = iconType;
            return this;
        }

        public Builder setTipWord(String tipWord) {
            this.tipWord = tipWord;
            return this;
        }

        public QMUITipDialog create() {
            QMUITipDialog dialog = new QMUITipDialog(context);
            LinearLayout box = new LinearLayout(context);
            box.setOrientation(LinearLayout.VERTICAL);
            box.setGravity(Gravity.CENTER);
            int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
            box.setPadding(pad, pad, pad, pad);
            // The loading case uses a plain platform ProgressBar and the other cases use system
            // drawables in a default dialog window, unlike QMUI, which draws its own loading view
            // and icons on a dark rounded panel.
            if (iconType == 1) {
                box.addView(new ProgressBar(context));
            } else if (iconType >= 2 && iconType <= 4) {
                ImageView icon = new ImageView(context);
                icon.setImageResource(iconType == 2 ? android.R.drawable.ic_dialog_info
                        : iconType == 3 ? android.R.drawable.checkbox_on_background
                        : android.R.drawable.ic_dialog_alert);
                box.addView(icon);
            }
            if (tipWord != null) {
                TextView word = new TextView(context);
                word.setText(tipWord);
                box.addView(word);
            }
            dialog.setContentView(box);
            return dialog;
        }
    }
}
