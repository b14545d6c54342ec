// Stand-in for RxHttp's request builder under the obfuscated name the app calls; hands on to OkHttp and Gson; written for this project.
package i.f.i;

import com.google.gson.Gson;

import io.reactivex.rxjava3.core.Observable;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * One request, sent when the returned Obs is subscribed. With the system property api.base set
 * (e.g. http://127.0.0.1:8765), relative URLs resolve against it and absolute URLs keep their path
 * and query but go to its scheme, host and port; unset, absolute URLs are used as written and
 * relative ones fail. A non-2xx reply is an error.
 */
public final class t {
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder().readTimeout(60, TimeUnit.SECONDS).build();
    private static final Gson GSON = new Gson();
    private final String url;
    private final boolean post;
    private final Map<String, Object> params = new LinkedHashMap<>();

    t(String url, boolean post) {
        this.url = url;
        this.post = post;
    }

    public t v(String key, Object value) {
        params.put(key, value);
        return this;
    }

    /** The reply body parsed as JSON into the given class. */
    public <T> Obs<T> b(Class<T> type) {
        return new Obs<>(Observable.fromCallable(() -> GSON.fromJson(execute().string(), type)));
    }

    /** The reply body as text. */
    public Obs<String> g() {
        return new Obs<>(Observable.fromCallable(() -> execute().string()));
    }

    /** Saves the reply body to destPath (creating its folder) and emits destPath. */
    public Obs<String> c(String destPath) {
        return new Obs<>(Observable.fromCallable(() -> {
            File file = new File(destPath);
            file.getParentFile().mkdirs();
            try (ResponseBody body = execute()) {
                Files.copy(body.byteStream(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
            return destPath;
        }));
    }

    private ResponseBody execute() throws IOException {
        HttpUrl.Builder target = resolve(url).newBuilder();
        FormBody.Builder form = new FormBody.Builder();
        params.forEach((key, value) -> {
            if (post) {
                form.add(key, String.valueOf(value));
            } else {
                target.addQueryParameter(key, String.valueOf(value));
            }
        });
        Request.Builder request = new Request.Builder().url(target.build());
        if (post) {
            request.post(form.build());
        }
        Response response = CLIENT.newCall(request.build()).execute();
        if (!response.isSuccessful()) {
            response.close();
            throw new IOException("HTTP " + response.code() + " from " + response.request().url());
        }
        return response.body();
    }

    private static HttpUrl resolve(String url) throws IOException {
        String base = System.getProperty("api.base");
        HttpUrl absolute = HttpUrl.parse(url);
        if (base == null) {
            if (absolute == null) {
                throw new IOException("Relative URL " + url + " needs the system property api.base");
            }
            return absolute;
        }
        HttpUrl server = HttpUrl.get(base);
        return absolute == null ? server.resolve(url)
                : absolute.newBuilder().scheme(server.scheme()).host(server.host()).port(server.port()).build();
    }
}
