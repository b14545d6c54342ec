// Stand-in for Glide's obfuscated entry (b.v(activity).m().s0(url).m0(target)), handing on to Glide 4.16; written for this project.
package com.bumptech.glide;

import android.app.Activity;

import com.bumptech.glide.p.k.c;

import java.io.File;

/** Downloads a URL to Glide's disk cache and hands the file to a target. */
public final class b {
    private final RequestManager requests;
    private RequestBuilder<File> request;

    private b(RequestManager requests) {
        this.requests = requests;
    }

    /** Glide.with(activity). */
    public static b v(Activity activity) {
        return new b(Glide.with(activity));
    }

    /** Switches to file output (downloadOnly). */
    public b m() {
        request = requests.downloadOnly();
        return this;
    }

    /** load(url). */
    public b s0(String url) {
        request = request.load(url);
        return this;
    }

    /** into(target). */
    public c<File> m0(c<File> target) {
        return request.into(target);
    }
}
