// Stand-in for ButterKnife's DebouncingOnClickListener; written for this project.
package butterknife.internal;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * Click listener that drops clicks repeated before the main looper gets round again (same frame).
 * Clicks are disabled while a marker message is pending on the main looper, so a queue cleared
 * without running it cannot leave clicks disabled.
 */
public abstract class DebouncingOnClickListener implements View.OnClickListener {

    private static final int ENABLE_AGAIN = 0x6b6e;
    private static final Handler MAIN = new Handler(Looper.getMainLooper(), msg -> true);

    @Override
    public final void onClick(View v) {
        if (MAIN.hasMessages(ENABLE_AGAIN)) {
            return;
        }
        MAIN.sendEmptyMessage(ENABLE_AGAIN);
        doClick(v);
    }

    public abstract void doClick(View v);
}
