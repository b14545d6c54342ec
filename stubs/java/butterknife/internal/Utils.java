// Stand-in for ButterKnife's internal Utils; written for this project.
package butterknife.internal;

import android.view.View;

/** View lookups for the _ViewBinding classes; a missing or mistyped view throws. */
public final class Utils {

    private Utils() {
    }

    public static View findRequiredView(View source, int id, String who) {
        View view = source.findViewById(id);
        if (view == null) {
            throw new IllegalStateException("Required view with ID " + id + " for " + who + " was not found.");
        }
        return view;
    }

    public static <T> T findRequiredViewAsType(View source, int id, String who, Class<T> cls) {
        return castView(findRequiredView(source, id, who), id, who, cls);
    }

    public static <T> T castView(View view, int id, String who, Class<T> cls) {
        if (!cls.isInstance(view)) {
            throw new IllegalStateException("View with ID " + id + " for " + who + " was of the wrong type "
                    + view.getClass().getName() + ", not " + cls.getName() + ".");
        }
        return cls.cast(view);
    }
}
