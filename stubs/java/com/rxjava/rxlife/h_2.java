// Stand-in for RxLife's RxLife entry under the obfuscated name the app calls; written for this project.
package com.rxjava.rxlife;

import androidx.lifecycle.LifecycleOwner;

import io.reactivex.rxjava3.core.ObservableConverter;

public final class h_2 {
    /** RxLife.to(owner): turns an Observable into an f_2 bound to the owner's lifecycle. */
    public static <T> ObservableConverter<T, f_2<T>> c(LifecycleOwner owner) {
        return upstream -> new f_2<>(upstream, owner);
    }
}
