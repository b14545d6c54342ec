// Stand-in for XXPermissions' OnPermissionCallback (obfuscated names as the app calls them); written for this project.
package e.c.a;

import java.util.List;

/** Result of a permission request. */
public interface e_2 {
    /** The granted permissions; all is true when every requested one was granted. */
    void b(List<String> permissions, boolean all);

    /** The denied permissions; never is true when the system will not ask again. */
    default void a(List<String> permissions, boolean never) {
    }
}
