// Stand-in for Gson's Gson class under the obfuscated name the app calls; hands on to Gson; written for this project.
package e.b.b;

import com.google.gson.Gson;

public final class f_2 {
    private final Gson gson = new Gson();

    /** fromJson: null or empty input gives null. */
    public <T> T i(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }

    /** toJson. */
    public String r(Object src) {
        return gson.toJson(src);
    }
}
