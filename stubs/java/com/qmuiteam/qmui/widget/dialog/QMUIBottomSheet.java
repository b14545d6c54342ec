// Stand-in for QMUI's QMUIBottomSheet and its list builder (obfuscated names as the app calls them); written for this project.
package com.qmuiteam.qmui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** Dialog at the bottom of the screen holding a list of rows. */
public class QMUIBottomSheet extends Dialog {

    public QMUIBottomSheet(Context context) {
        super(context);
    }

    /** List sheet builder. */
    public static class e_2 {

        /** Row click: the sheet, the row view, the row position and the row tag (its text). */
        public interface OnSheetItemClickListener {
            void onClick(QMUIBottomSheet dialog, View itemView, int position, String tag);
        }

        private final Context context;
        private final List<String> items = new ArrayList<>();
        private boolean center;
        private String title;
        private boolean cancelButton;
        private OnSheetItemClickListener listener;

        public e_2(Context context) {
            this.context = context;
        }

        /** Centres the row texts. */
        public e_2 n(boolean center) {
            this.center = center;
            return this;
        }

        /** Sets the title. */
        public e_2 k(String title) {
            this.title = title;
            return this;
        }

        /** Adds a "取消" row that closes the sheet. */
        public e_2 i(boolean cancelButton) {
            this.cancelButton = cancelButton;
            return this;
        }

        /** Drag to dismiss: this sheet is not draggable, so the value is not used. */
        public e_2 j(boolean allowDrag) {
            return this;
        }

        /** Check mark on the selected row: no row is marked here, so the value is not used. */
        public e_2 o(boolean needRightMark) {
            return this;
        }

        public e_2 p(OnSheetItemClickListener listener) {
            this.listener = listener;
            return this;
        }

        /** Adds a row whose text is also its tag. */
        public e_2 m(String item) {
            items.add(item);
            return this;
        }

        /** Builds the sheet. */
        public QMUIBottomSheet a() {
            QMUIBottomSheet sheet = new QMUIBottomSheet(context);
            LinearLayout list = new LinearLayout(context);
            list.setOrientation(LinearLayout.VERTICAL);
            if (title != null) {
                row(list, title);
            }
            for (int i = 0; i < items.size(); i++) {
                final int position = i;
                final String tag = items.get(i);
                TextView item = row(list, tag);
                item.setOnClickListener(v -> {
                    if (listener != null) {
                        listener.onClick(sheet, v, position, tag);
                    }
                });
            }
            if (cancelButton) {
                row(list, "取消").setOnClickListener(v -> sheet.dismiss());
            }
            sheet.setContentView(list);
            sheet.getWindow().setGravity(Gravity.BOTTOM);
            sheet.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            return sheet;
        }

        private TextView row(LinearLayout list, String text) {
            TextView row = new TextView(context);
            row.setText(text);
            int pad = (int) (14 * context.getResources().getDisplayMetrics().density);
            row.setPadding(pad, pad, pad, pad);
            if (center) {
                row.setGravity(Gravity.CENTER);
            }
            list.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return row;
        }
    }
}
