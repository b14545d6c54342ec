// Stand-in for RxJava's observer base under the obfuscated name the app calls; written for this project.
package f.a.a.g;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

/** An RxJava 3 Observer whose onNext is the abstract c(T); onError and onComplete stay abstract. */
public abstract class a<T> implements Observer<T> {
    public abstract void c(T t);

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
        c(t);
    }
}
