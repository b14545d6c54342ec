/*
 * Opens the information screens through intents and checks what they show. Policy pages must load
 * their backend URL, or the bundled asset once the backend base points at an unreachable address,
 * and then receive a script call. Both feedback forms must reject blank text and accept real text.
 * The record lookup must show a known record in one colour and a failed search in another, and the
 * about screen must show its version and close from the top bar's back button.
 */
package com.prilaria.word;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.prilaria.word.activity.AboutActivity;
import com.prilaria.word.activity.AdviceActivity;
import com.prilaria.word.activity.FeedbackActivity;
import com.prilaria.word.activity.PrivacyActivity;
import com.prilaria.word.activity.ProviderActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;

import pdfword.scanning.recognition.R;

/** Policy pages, the two feedback forms, the record lookup and the about screen. */
public class InfoScreensTest extends JobTest {

    /**
     * An Integer value goes in as an int extra. Anything else, null included, is cast to String,
     * so a null value becomes a null String extra.
     */
    private static <T extends Activity> T start(Class<T> type, String key, Object value) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        if (value instanceof Integer) {
            intent.putExtra(key, (Integer) value);
        } else {
            intent.putExtra(key, (String) value);
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Returns the first URL the policy page's WebView records as loaded, once one is there.
     */
    private static String pageOf(int type) {
        ShadowWebView web = shadowOf((WebView) start(PrivacyActivity.class, "type", type).findViewById(R.id.webView));
        waitFor(() -> web.getLastLoadedUrl() != null);
        return web.getLastLoadedUrl();
    }

    @Test
    public void policyPageFromBackendElseBundledAsset() {
        assertEquals("https://policy.example/m/privacy/pdfword-vivo.html", pageOf(0));
        assertEquals("https://policy.example/m/agreement/pdfword-vivo.html", pageOf(1));
        // Port 1 on the loopback address refuses connections, so both pages are expected to fall
        // back to the bundled files under android_asset.
        System.setProperty("api.base", "http://127.0.0.1:1");
        assertEquals("file:///android_asset/privacy_policy.html", pageOf(0));
        WebView web = start(PrivacyActivity.class, "type", 1).findViewById(R.id.webView);
        waitFor(() -> "file:///android_asset/user_agreement.html".equals(shadowOf(web).getLastLoadedUrl()));
        // onPageFinished is invoked directly so the page-finished script runs, and the last
        // evaluated call must pass the app's display name.
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        assertEquals("textModify('文字识别扫描')", shadowOf(web).getLastEvaluatedJavascript());
    }

    private static void submitRule(Class<? extends Activity> type, int field) {
        Activity form = start(type, "unused", null);
        ((EditText) form.findViewById(field)).setText("  ");
        form.findViewById(R.id.btnSubmit).performClick();
        // Text of only two spaces counts as empty, so the form toasts and stays open.
        assertEquals("未输入内容", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) form.findViewById(field)).setText("导出的PDF打不开");
        form.findViewById(R.id.btnSubmit).performClick();
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertTrue(form.isFinishing());
    }

    @Test
    public void adviceAndFeedbackNeedSomeText() {
        submitRule(AdviceActivity.class, R.id.etContent2);
        submitRule(FeedbackActivity.class, R.id.etContent1);
    }

    @Test
    public void recordLookupShowsKnownRecordAndSearchesEditedKeyword() {
        // A known record shows its app-name line in #2E00E5. The edited keyword, padded with
        // spaces, finds no record, so the result turns to the not-registered message in #FF0606
        // with a failure toast.
        ProviderActivity provider = start(ProviderActivity.class, "provider", "粤ICP备2023084307号-42A");
        TextView result = provider.findViewById(R.id.result);
        waitFor(() -> result.getText().toString().startsWith("App名称: PDF文字扫描识别"));
        assertTrue(result.getText().toString().contains("主办单位名称:广州示例文档科技有限公司"));
        assertEquals(Color.parseColor("#2E00E5"), result.getCurrentTextColor());
        ((EditText) provider.findViewById(R.id.search)).setText(" 京ICP备0000000号 ");
        provider.findViewById(R.id.qib_search).performClick();
        waitFor(() -> "App未备案/备案号填写错误".equals(result.getText().toString()));
        assertEquals("查询失败，请稍候再试", ShadowToast.getTextOfLatestToast());
        assertEquals(Color.parseColor("#FF0606"), result.getCurrentTextColor());
    }

    @Test
    public void aboutShowsVersionAndClosesOnBack() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("V1.1", ((TextView) about.findViewById(R.id.tvVersion)).getText().toString());
        ArrayList<View> back = new ArrayList<>();
        // The back button is matched by its content description rather than by visible text, hence
        // FIND_VIEWS_WITH_CONTENT_DESCRIPTION.
        about.findViewById(R.id.topbar).findViewsWithText(back, "返回", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        back.get(0).performClick();
        assertTrue(about.isFinishing());
    }
}
