// Stand-in for RxHttp's entry class under the obfuscated name the app calls; hands on to OkHttp; written for this project.
package i.f.i;

/** Request entry points. Where the requests go is set by the system property api.base (see t). */
public final class r {
    /** POST with the parameters as a form body. */
    public static t s(String url) {
        return new t(url, true);
    }

    /** GET with the parameters appended to the query. */
    public static t n(String url) {
        return new t(url, false);
    }
}
