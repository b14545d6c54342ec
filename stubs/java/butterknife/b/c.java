// Stand-in for ButterKnife's Utils under its obfuscated name b.c; written for this project.
package butterknife.b;

import android.view.View;

import butterknife.internal.Utils;

/** Obfuscated names of {@link Utils}: c = findRequiredViewAsType, b = findRequiredView, a = castView. */
public final class c {

    private c() {
    }

    public static <T> T c(View source, int id, String who, Class<T> cls) {
        return Utils.findRequiredViewAsType(source, id, who, cls);
    }

    public static View b(View source, int id, String who) {
        return Utils.findRequiredView(source, id, who);
    }

    public static <T> T a(View view, int id, String who, Class<T> cls) {
        return Utils.castView(view, id, who, cls);
    }
}
