/*
 * Looks up filing information for a name and shows it in a text view. init takes the "provider"
 * extra as the keyword, puts it in the search box and runs queryIcp. The search button re-reads
 * the box, resets the retry counter and queries again. After an error, queryIcp calls itself again
 * until retryCount passes 2. On a response it parses the first entry of the "list" field into
 * labelled lines shown in blue, or shows a not-registered message in red.
 */
package com.prilaria.word.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.prilaria.word.ad.AdActivity;
import com.prilaria.word.entity.ProviderModel;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.rxjava.rxlife.f_2;
import com.rxjava.rxlife.h_2;

import f.a.a.g.a;

import i.f.i.r;
import i.f.i.t;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import pdfword.scanning.recognition.R;

/**
 * 备案信息
 */
public class ProviderActivity extends AdActivity {

    /**
     * Default value only; init overwrites it with the "provider" extra, which is null if the extra
     * was not set.
     */
    private String keyword = "粤ICP备2023084307号-42A";

    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;

    @BindView(R.id.result)
    TextView result;

    @BindView(R.id.qib_search)
    QMUIAlphaImageButton qibSearch;

    @BindView(R.id.search)
    EditText search;

    public static void start(Context context, String provider) {
        Intent intent = new Intent(context, ProviderActivity.class);
        intent.putExtra("provider", provider);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_provider;
    }

    /**
     * The counter starts at 1 and is reset by each search. One query therefore makes at most three
     * attempts (1→2→3, then the toast).
     */
    private int retryCount = 1;

    private void queryIcp() {

        // Each attempt, including each retry, shows the indicator again, and each callback
        // dismisses it.
        showLoading("正在查询");

        // The current keyword is appended to the query url-encoded.
        t post = r.s("https://api.leafone.cn/api/icp?type=6&&name=" + Uri.encode(keyword));
        ((f_2) post.b(ProviderModel.class)
                .g(h_2.c(this)))
                .c(new a<ProviderModel>() {

                    @Override
                    public void onError(Throwable e) {
                        dismissLoading();
                        // A failed attempt with retryCount 1 or 2 increments the counter and
                        // starts a new request; with 3 the toast is shown instead.
                        if (retryCount > 2) {
                            showToast("查询失败，请稍候再试");
                        } else {
                            retryCount++;
                            queryIcp();
                        }
                    }

                    @Override
                    public void c(ProviderModel model) {
                        dismissLoading();
                        if (model.getCode() == 200) {
                            Map<String, String> data = model.getData();
                            if (data != null) {

                                try {
                                    // Removing every square bracket turns a one-element array
                                    // string into a single object, e.g. "[{...}]" becomes "{...}".
                                    JSONObject jobData = new JSONObject(data.get("list").replace("[", "").replace("]", ""));

                                    // getString throws JSONException if any of these five keys is
                                    // missing, so an incomplete entry shows the failure text
                                    // instead.
                                    result.setText("App名称: " + jobData.getString("serviceName") +
                                            "\n\n网站备案/许可证号:" + jobData.getString("serviceLicence") +
                                            "\n\n主办单位名称:" + jobData.getString("unitName") +
                                            "\n\n审核日期:" + jobData.getString("updateRecordTime") +
                                            "\n\n主办单位性质:" + jobData.getString("natureName"));
                                    // Blue marks a found record; the failure path below uses red.
                                    result.setTextColor(Color.parseColor("#2E00E5"));
                                    // This return skips the failure message below. A JSONException,
                                    // such as from an empty list, falls through to it.
                                    return;
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        // This is reached for a non-200 code, null data or a list that does not parse.
                        showToast("查询失败，请稍候再试");
                        result.setText("App未备案/备案号填写错误");
                        result.setTextColor(Color.parseColor("#FF0606"));
                    }

                    @Override
                    public void onComplete() {
                        dismissLoading();
                    }
                });
    }


    @Override
    protected void init() {

        // This runs before the first query, so the keyword from the extra is what init searches
        // for.
        keyword = getIntent().getStringExtra("provider");

        search.setText(keyword);

        topBar.n("备案查询");
        topBar.g().setOnClickListener(this::onBackClick);
        qibSearch.setOnClickListener(this::onSearchClick);

        queryIcp();
    }

    private void onSearchClick(View view) {

        // The trimmed box text replaces the keyword, and resetting the counter gives this search
        // its own three attempts.
        keyword = search.getText().toString().trim();
        retryCount = 1;
        // Called from a click on the UI thread, this runs queryIcp at once; the catch only sees
        // exceptions thrown while queryIcp runs, not ones reported later to onError.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                try {
                    queryIcp();
                } catch (Exception e) {
                    e.printStackTrace();
                    dismissLoading();
                    showSuccessTip(topBar, "查询失败，请重试！");
                }
            }
        });


    }

    private void onBackClick(View view) {
        finish();
    }
}
