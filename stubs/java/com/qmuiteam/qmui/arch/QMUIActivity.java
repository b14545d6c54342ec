// Stand-in for QMUI's QMUIActivity (the back hook the app overrides); written for this project.
package com.qmuiteam.qmui.arch;

import androidx.fragment.app.FragmentActivity;

/** Activity base whose Back key goes through {@link #doOnBackPressed()}. */
public class QMUIActivity extends FragmentActivity {

    @Override
    public void onBackPressed() {
        doOnBackPressed();
    }

    /** Called for Back; the default runs the framework's back handling. */
    protected void doOnBackPressed() {
        super.onBackPressed();
    }
}
