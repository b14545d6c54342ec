// Stand-in for QMUI's QMUIDialogAction (obfuscated name c); written for this project.
package com.qmuiteam.qmui.widget.dialog;

/** Holder of the dialog action listener type. */
public class c {

    /** Called when the action at {@code index} (order of adding) is clicked. */
    public interface b {
        void a(QMUIDialog dialog, int index);
    }
}
