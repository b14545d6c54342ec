// Stand-in for RxLife's ObservableLife under the obfuscated name the app calls; written for this project.
package com.rxjava.rxlife;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import f.a.a.e.c;
import f.a.a.g.a;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Runs the upstream on the io scheduler, delivers on the main looper and disposes the subscription
 * when the owner reaches ON_DESTROY. Subscribe on the main thread.
 */
public final class f_2<T> {
    private final Observable<T> upstream;
    private final LifecycleOwner owner;

    f_2(Observable<T> upstream, LifecycleOwner owner) {
        this.upstream = upstream;
        this.owner = owner;
    }

    private Observable<T> bound() {
        return upstream.subscribeOn(Schedulers.io())
                .observeOn(Schedulers.from(new Handler(Looper.getMainLooper())::post))
                .doOnSubscribe(d -> owner.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
                    if (event == Lifecycle.Event.ON_DESTROY) {
                        d.dispose();
                    }
                }));
    }

    /** subscribe(Observer). */
    public void c(a<? super T> observer) {
        bound().subscribe(observer);
    }

    /** subscribe(onNext, onError); an exception thrown by onNext goes to onError. */
    public void a(c<? super T> onNext, c<? super Throwable> onError) {
        bound().subscribe(onNext, onError);
    }
}
