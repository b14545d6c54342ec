// Stand-in for the Observable type RxHttp's builders return (unnamed in the app); written for this project.
package i.f.i;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableConverter;

/** Wraps a cold RxJava 3 Observable; g(converter) is Observable.to(converter). */
public final class Obs<T> {
    private final Observable<T> source;

    Obs(Observable<T> source) {
        this.source = source;
    }

    public <R> R g(ObservableConverter<T, ? extends R> converter) {
        return converter.apply(source);
    }
}
