// Stand-in for ButterKnife's Unbinder (real name unbind() and obfuscated name a()); written for this project.
package butterknife;

/** Releases a binding; both names do nothing unless a binding overrides them. */
public interface Unbinder {

    default void unbind() {
    }

    default void a() {
    }
}
