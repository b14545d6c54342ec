// Stand-in for ButterKnife's DebouncingOnClickListener under its obfuscated name b.b; written for this project.
package butterknife.b;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/** Debouncing click listener whose handler is {@link #a(View)}. */
public abstract class b extends DebouncingOnClickListener {

    @Override
    public final void doClick(View v) {
        a(v);
    }

    public abstract void a(View v);
}
