// Stand-in for Glide's Transition type under its obfuscated name (a parameter type only); written for this project.
package com.bumptech.glide.p.l;

/** Marker for the transition passed to {@link com.bumptech.glide.p.k.c#b}. */
public interface b<R> {
}
