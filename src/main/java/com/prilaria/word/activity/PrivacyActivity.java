/*
 * Shows either the privacy policy or the user agreement in a WebView, chosen by the int "type"
 * extra that start puts on the intent. init sets up the WebView and its client, then calls one of
 * two loaders. Each loader posts a request with a fixed id and the channel value, then loads the
 * returned page address. On an error or a non-200 code it loads a bundled asset page instead.
 * After any page finishes loading, the client runs setCompany and textModify with the company and
 * app names from string resources, so the text is only filled in on pages that define those
 * functions.
 */
package com.prilaria.word.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.prilaria.word.base.BaseActivity;
import com.prilaria.word.entity.ChannelIdConfig;
import com.prilaria.word.entity.PolicyInfoModel;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.rxjava.rxlife.f_2;
import com.rxjava.rxlife.h_2;

import f.a.a.g.a;

import i.f.i.r;
import i.f.i.t;

import pdfword.scanning.recognition.R;

public class PrivacyActivity extends BaseActivity {


    @BindView(R.id.webView)
    WebView webView;

    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;

    /**
     * Callers pass 0 for the privacy policy; any other value shows the user agreement, because
     * init only tests type == 0.
     */
    public static void start(Context context, int type) {
        Intent intent = new Intent(context, PrivacyActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.privacy_ui;
    }

    /**
     * The umengid value decides which document the server describes; this loader and
     * loadUserAgreement differ only in that id and in the local fallback file.
     */
    private void loadPrivacyPolicy() {
        showLoading("加载中...");
        t post = r.s("api/getPolicyInfo");
        post.v("umengid", "pdfword.scanning.recognition");
        post.v("channelId", ChannelIdConfig.getValue());
        ((f_2) post.b(PolicyInfoModel.class)
                .g(h_2.c(this)))
                .c(new a<PolicyInfoModel>() {

                    @Override
                    public void onError(Throwable e) {

                        dismissLoading();
                        System.out.println("onError: " + e.getMessage());
                        // A failed request still shows content, using the copy packaged in the
                        // app's assets.
                        webView.loadUrl("file:///android_asset/privacy_policy.html");
                    }

                    @Override
                    public void c(PolicyInfoModel model) {
                        System.out.println("onNext: " + model);
                        dismissLoading();
                        if (model.getCode() == 200) {
                            // The page url from the response object is appended to a fixed base
                            // address, so a pageUrl of "p1.html" loads the base followed by
                            // "p1.html".
                            webView.loadUrl("https://policy.example/m/" + model.getObj().getPageUrl());
                        } else {
                            webView.loadUrl("file:///android_asset/privacy_policy.html"); //加载本地的隐私政策
                        }
                    }

                    @Override
                    public void onComplete() {
                        System.out.println("onComplete");
                        // dismissLoading is called in every callback, so the indicator is cleared
                        // whichever of them ends the request.
                        dismissLoading();
                    }
                });
    }

    private void loadUserAgreement() {

        showLoading("加载中...");
        t post = r.s("api/getPolicyInfo");
        post.v("umengid", "pdfword.scanning.recognition.UserRule");
        post.v("channelId", ChannelIdConfig.getValue());
        ((f_2) post.b(PolicyInfoModel.class)
                .g(h_2.c(this)))
                .c(new a<PolicyInfoModel>() {

                    @Override
                    public void onError(Throwable e) {

                        dismissLoading();
                        System.out.println("onError: " + e.getMessage());
                        webView.loadUrl("file:///android_asset/user_agreement.html");
                    }

                    @Override
                    public void c(PolicyInfoModel model) {
                        System.out.println("onNext: " + model);
                        dismissLoading();
                        if (model.getCode() == 200) {
                            webView.loadUrl("https://policy.example/m/" + model.getObj().getPageUrl());
                        } else {
                            webView.loadUrl("file:///android_asset/user_agreement.html"); //加载本地的用户协议
                        }
                    }

                    @Override
                    public void onComplete() {
                        System.out.println("onComplete");
                        dismissLoading();
                    }
                });
    }


    @Override
    protected void init() {

        // A missing extra gives 0, so the privacy policy is the default.
        int type = getIntent().getIntExtra("type", 0);
        WebSettings webSettings = webView.getSettings();
        // JavaScript must be enabled for the evaluateJavascript calls in onPageFinished to run.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDefaultTextEncodingName("UTF-8");

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The resource text is put between single quotes to form a JavaScript string
                // argument; the result passed to the callback is ignored.
                webView.evaluateJavascript("setCompany('" + getString(R.string.companyname) + "')", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {

                    }
                });

                webView.evaluateJavascript("textModify('" + getString(R.string.app_name) + "')", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {

                    }
                });
            }
        });
        if (type == 0) { //加载隐私政策
            topBar.n("隐私政策");
            loadPrivacyPolicy();
        } else { //加载用户协议
            topBar.n("用户协议");
            loadUserAgreement();
        }

        // The view returned by the top bar gets the back handler, which only finishes the
        // activity.
        topBar.g().setOnClickListener(this::onBackClick);
    }

    private void onBackClick(View view) {
        finish();
    }
}
