// Stand-in for QMUI's QMUIDialog and its builders (obfuscated names as the app calls them); written for this project.
package com.qmuiteam.qmui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** Dialog built in code: optional title, a content view and a row of action buttons. */
public class QMUIDialog extends Dialog {

    public QMUIDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /** Common builder part: title, actions, create. */
    public abstract static class Builder<T extends Builder<T>> {
        protected final Context context;
        private String title;
        private final List<String> actionNames = new ArrayList<>();
        private final List<com.qmuiteam.qmui.widget.dialog.c.b> actionListeners = new ArrayList<>();

        protected Builder(Context context) {
            this.context = context;
        }

        @SuppressWarnings("unchecked")
        private T self() {
            return (T) this;
        }

        /** Sets the title. */
        public T t(String title) {
            this.title = title;
            return self();
        }

        /** Adds an action button; its listener gets the action's index. */
        public T c(String name, com.qmuiteam.qmui.widget.dialog.c.b listener) {
            actionNames.add(name);
            actionListeners.add(listener);
            return self();
        }

        /** The content between title and actions. */
        protected abstract View content(QMUIDialog dialog);

        /** Creates the dialog with the context's default dialog theme. */
        public QMUIDialog f() {
            return g(0);
        }

        /** Creates the dialog with the given style. */
        public QMUIDialog g(int styleRes) {
            QMUIDialog dialog = new QMUIDialog(context, styleRes);
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
            root.setPadding(pad, pad, pad, pad);
            if (title != null) {
                TextView titleView = new TextView(context);
                titleView.setText(title);
                titleView.setTextSize(17);
                root.addView(titleView);
            }
            root.addView(content(dialog));
            LinearLayout actions = new LinearLayout(context);
            actions.setGravity(Gravity.END);
            for (int i = 0; i < actionNames.size(); i++) {
                final int index = i;
                TextView action = new TextView(context);
                action.setText(actionNames.get(i));
                action.setPadding(pad, pad / 2, pad, pad / 2);
                action.setOnClickListener(v -> actionListeners.get(index).a(dialog, index));
                actions.addView(action);
            }
            root.addView(actions);
            dialog.setContentView(root);
            return dialog;
        }
    }

    /** Edit-text dialog builder. */
    public static class a extends Builder<a> {
        private final EditText editText;

        public a(Context context) {
            super(context);
            editText = new EditText(context);
        }

        /** Default text. */
        public a D(String text) {
            editText.setText(text);
            return this;
        }

        /** Placeholder. */
        public a F(String hint) {
            editText.setHint(hint);
            return this;
        }

        /** Input type. */
        public a E(int inputType) {
            editText.setInputType(inputType);
            return this;
        }

        /** The edit text. */
        public EditText C() {
            return editText;
        }

        @Override
        protected View content(QMUIDialog dialog) {
            return editText;
        }
    }

    /** Menu dialog builder: one clickable row per item. */
    public static class c extends Builder<c> {
        private CharSequence[] items = new CharSequence[0];
        private DialogInterface.OnClickListener listener;

        public c(Context context) {
            super(context);
        }

        /** Sets the items and their click listener (gets the item index). */
        public c C(CharSequence[] items, DialogInterface.OnClickListener listener) {
            this.items = items;
            this.listener = listener;
            return this;
        }

        @Override
        protected View content(QMUIDialog dialog) {
            LinearLayout list = new LinearLayout(context);
            list.setOrientation(LinearLayout.VERTICAL);
            int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
            for (int i = 0; i < items.length; i++) {
                final int which = i;
                TextView item = new TextView(context);
                item.setText(items[i]);
                item.setPadding(0, pad, 0, pad);
                item.setOnClickListener(v -> listener.onClick(dialog, which));
                list.addView(item);
            }
            return list;
        }
    }

    /** Message dialog builder. */
    public static class d_2 extends Builder<d_2> {
        private String message;

        public d_2(Context context) {
            super(context);
        }

        /** Sets the message. */
        public d_2 A(String message) {
            this.message = message;
            return this;
        }

        @Override
        protected View content(QMUIDialog dialog) {
            TextView text = new TextView(context);
            text.setText(message);
            return text;
        }
    }
}
