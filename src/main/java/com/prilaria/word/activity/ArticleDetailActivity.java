/*
 * Displays an article passed in as a serialized DataModel. start packs the model into the intent,
 * and init reads it back for the title and body. loadContent cleans the body HTML on a worker
 * thread, then loads it into the web view on the UI thread. A loading indicator stays up while the
 * cleaning step runs.
 */
package com.prilaria.word.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.prilaria.word.ad.AdActivity;
import com.prilaria.word.entity.DataModel;
import com.prilaria.word.view.ProgressWebView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import pdfword.scanning.recognition.R;

public class ArticleDetailActivity extends AdActivity {

    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;
    @BindView(R.id.webView)
    ProgressWebView webView;
    @BindView(R.id.bannerView)
    ViewGroup bannerView;

    /**
     * Launch entry point. The extra key "model" must match the key init reads back, and the model
     * travels as a Serializable extra.
     */
    public static void start(Context context, DataModel model) {
        Intent intent = new Intent(context, ArticleDetailActivity.class);
        intent.putExtra("model", model);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.web_ui;
    }

    @Override
    protected void init() {
        topBar.g().setOnClickListener((v) -> this.onBackClick(v));

        // Requires the "model" extra, so open this screen through start.
        DataModel dataModel = (DataModel) getIntent().getSerializableExtra("model");

        topBar.n(dataModel.getTitle());

        loadContent(dataModel.getContent());

    }


    private void loadContent(String content) {

        showLoading("加载中...");
        // Parsing runs off the main thread. The finished HTML comes back through topBar.post
        // because views may only be touched on the UI thread.
        new Thread() {
            @Override
            public void run() {
                super.run();

                Element doc = Jsoup.parse(content);
                // Removes every div with class multi-box together with everything inside it.
                doc.select("div.multi-box").remove();

                doc.getElementsByClass("single-content");
                Elements imgEls = doc.getElementsByTag("img");
                // Images lose their inline style and are sized to the page width, and height auto
                // keeps their aspect ratio.
                imgEls.forEach(img -> {
                    img.removeAttr("style");
                    img.attr("width", "100%");
                    img.attr("height", "auto");
                });

                Elements eA = doc.getElementsByTag("a");
                eA.forEach(aEl -> {
                    // Dropping href leaves the link text visible but no longer navigable.
                    aEl.removeAttr("href");
                });
                Elements eReply = doc.getElementsByClass("reply-read");
                if (eReply != null) {
                    eReply.remove();
                }

                String html = doc.html();

                topBar.post(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoading();
                        // With a null base URL, relative image and link paths in the HTML are not
                        // resolved against any site.
                        webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
                    }
                });
            }
        }.start();

    }

    private void onBackClick(View view) {
        finish();
    }


}
