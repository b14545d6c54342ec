// Stand-in for Glide's CustomTarget under its obfuscated names (g = onLoadCleared, b = onResourceReady); written for this project.
package com.bumptech.glide.p.k;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/** A Glide target whose callbacks use the obfuscated names. */
public abstract class c<R> extends CustomTarget<R> {

    /** The resource is being cleared; drop any reference to it. */
    public abstract void g(@Nullable Drawable placeholder);

    /** The resource has arrived. The transition is always null here. */
    public abstract void b(@NonNull R resource, @Nullable com.bumptech.glide.p.l.b<? super R> transition);

    @Override
    public void onResourceReady(@NonNull R resource, @Nullable Transition<? super R> transition) {
        b(resource, null);
    }

    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {
        g(placeholder);
    }
}
