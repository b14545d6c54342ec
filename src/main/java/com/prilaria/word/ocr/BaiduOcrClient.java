/*
 * Runs text recognition on a Base64 image through two chained asynchronous requests. recognize
 * first fetches an access token, then on success sends the image with that token, and parseWords
 * turns the JSON reply into newline-joined text. Each step reports through OcrCallback, and any
 * failure stops the chain and passes a message to the caller's callback. The caller's
 * LifecycleOwner goes into both requests. A null callback is allowed; results are then dropped.
 */
package com.prilaria.word.ocr;

import androidx.lifecycle.LifecycleOwner;

import com.rxjava.rxlife.f_2;
import com.rxjava.rxlife.h_2;

import i.f.i.r;
import i.f.i.t;

import org.json.JSONArray;
import org.json.JSONObject;

public class BaiduOcrClient {

    // 识别方法
    public static void recognize(LifecycleOwner owner,String base64Image, OcrCallback callback) {

        // The OCR request is issued only from inside the token success callback, so recognition
        // never starts without a token.
        requestAccessToken(owner,"YOUR_API_KEY", "YOUR_SECRET_KEY", new OcrCallback() {
            @Override
            public void onSuccess(String token) {

                requestOcr(owner,new OcrCallback() {
                    @Override
                    public void onSuccess(String json) {
                        if (callback != null) {
                            // A body without a readable "words_result", such as the service's
                            // error reply, is reported as a failure.
                            String words = parseWords(json);
                            if (words == null) {
                                callback.onFailure("识别错误");
                            } else {
                                callback.onSuccess(words);
                            }
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        if (callback != null) {
                            callback.onFailure(msg);
                        }
                    }
                }, token, base64Image);
            }

            @Override
            public void onFailure(String msg) {
                if (callback != null) {
                    callback.onFailure(msg);
                }
            }
        });

    }

    /**
     * Appends each "words" entry followed by a newline, e.g. entries "A" and "B" give "A\nB\n".
     * Bad JSON or a missing key is caught and printed, and null is returned.
     */
    private static String parseWords(String json) {
        StringBuilder sb = new StringBuilder();
        try {
            JSONObject obj = new JSONObject(json);
            JSONArray arr = obj.getJSONArray("words_result");
            // Entries keep the order of words_result. An empty array yields an empty string, not
            // null, so the caller sees success with no text.
            for (int i = 0; i < arr.length(); i++) {
                JSONObject word = arr.getJSONObject(i);
                sb.append(word.getString("words"));
                sb.append("\n");
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return sb.toString();
    }

    // 获取 token
    private static void requestAccessToken(LifecycleOwner owner, String apiKey, String secretKey, OcrCallback callback) {
        // The client-credentials grant parameters are built from the apiKey and secretKey passed
        // in.
        String url = "https://aip.baidubce.com/oauth/2.0/token";

        ((f_2) r.n(url)
                .v("grant_type", "client_credentials")
                .v("client_id", apiKey)
                .v("client_secret", secretKey)
                .g().g(h_2.c(owner)))
                .c(new f.a.a.g.a<String>() {
            @Override
            public void c(String response) {
                // A reply without access_token, such as an error object, throws in getString and
                // is turned into a failure.
                try {
                    JSONObject obj = new JSONObject(response);
                    String token = obj.getString("access_token");
                    if (callback != null) {
                        callback.onSuccess(token);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onFailure("accessToken is null");
                    }
                }
            }

            @Override
            public void onError(Throwable throwable) {
                throwable.printStackTrace();
                if (callback != null) {
                    callback.onFailure("accessToken request error");
                }
            }

            @Override
            public void onComplete() {

            }
        });


    }

    // 调用 OCR
    private static void requestOcr(LifecycleOwner owner,OcrCallback callback,String token, String base64Image) {
        try {
            // The token and image go to the accurate_basic OCR endpoint. The reply body is passed
            // on unparsed, and recognize does the parsing.
            t param = r.s("https://aip.baidubce.com/rest/2.0/ocr/v1/accurate_basic");
            param.v("access_token", token);
            param.v("image", base64Image);
            ((f_2) param.g().g(h_2.c(owner)))
                    .c(new f.a.a.g.a<String>() {
                        @Override
                        public void c(String s) {
                            if (callback!=null){
                                callback.onSuccess(s);
                            }
                        }

                        // Request errors print their cause, and the caller gets a generic message.
                        @Override
                        public void onError(Throwable throwable) {
                            throwable.printStackTrace();
                            if (callback != null) {
                                callback.onFailure("请求错误");
                            }
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onFailure("异常错误");
            }
        }
    }
}
