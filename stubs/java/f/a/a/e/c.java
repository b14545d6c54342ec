// Stand-in for RxJava's Consumer under the obfuscated name the app calls; written for this project.
package f.a.a.e;

import io.reactivex.rxjava3.functions.Consumer;

/** RxJava 3 Consumer: {@code void accept(T) throws Throwable}. */
@FunctionalInterface
public interface c<T> extends Consumer<T> {
}
