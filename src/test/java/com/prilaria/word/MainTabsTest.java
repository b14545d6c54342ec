/*
 * Drives MainActivity's bottom tabs and checks which fragment each shows and which screen or
 * setting each of its views opens. The helpers share one flow: tab() clicks a tab and returns the
 * single visible fragment, open() clicks a view and asserts the class of the intent that
 * nextStarted returns, and toggleFlips() checks that the recommendation switch inverts
 * RecommendConfig and updates its toast and icon. storageManager() sets the all-files-access
 * app-op, so the new-document button either asks for that access or goes on to the editor.
 */
package com.prilaria.word;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.prilaria.word.activity.AboutActivity;
import com.prilaria.word.activity.AdviceActivity;
import com.prilaria.word.activity.ArticleDetailActivity;
import com.prilaria.word.activity.DocumentAddActivity;
import com.prilaria.word.activity.DownloadActivity;
import com.prilaria.word.activity.FeedbackActivity;
import com.prilaria.word.activity.MobanActivity;
import com.prilaria.word.activity.MyMindActivity;
import com.prilaria.word.activity.MydocActivity;
import com.prilaria.word.activity.PrivacyActivity;
import com.prilaria.word.activity.ScanActivity;
import com.prilaria.word.ad.RecommendConfig;
import com.prilaria.word.fragment.HomeFragment;
import com.prilaria.word.fragment.MineFragment;
import com.prilaria.word.fragment.SettingFragment;
import com.prilaria.word.fragment.Tab2Fragment;
import com.prilaria.word.richDoc.RichEditorActivity;
import com.prilaria.word.util.HomeData;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import pdfword.scanning.recognition.R;

/** The main screen's tabs and what their views open. */
public class MainTabsTest extends JobTest {

    /**
     * A new MainActivity is built and set up for each test, since JUnit creates one test instance
     * per test method.
     */
    private final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

    /**
     * The visible-fragment scan runs right after performClick without idling the looper, so it
     * relies on the switch being committed by then; it fails if two fragments are visible and
     * returns null if none is.
     */
    private static Fragment tab(MainActivity activity, int tabId) {
        activity.findViewById(tabId).performClick();
        Fragment shown = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) {
                assertTrue(shown == null);
                shown = f;
            }
        }
        return shown;
    }

    /**
     * Idles the main looper first so posted work is done before the click; nextStarted then polls
     * until an activity is started, and the intent is returned so callers can check extras such as
     * type.
     */
    private Intent open(View root, int id, Class<? extends Activity> expected) {
        shadowOf(Looper.getMainLooper()).idle();
        root.findViewById(id).performClick();
        Intent intent = nextStarted(main);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * before is the switch state prior to the click: with before true, RecommendConfig must turn
     * false and the toast and icon must be the closing ones; with before false the opening ones.
     */
    private void toggleFlips(ImageView toggle, boolean before) {
        shadowOf(Looper.getMainLooper()).idle();
        toggle.performClick();
        assertEquals(!before, RecommendConfig.isEnabled());
        assertEquals(before ? "个性化推荐已关闭" : "个性化推荐已开启", ShadowToast.getTextOfLatestToast());
        assertEquals(before ? R.mipmap.icon_set_notice_close : R.mipmap.icon_set_notice_open,
                shadowOf(toggle.getDrawable()).getCreatedFromResId());
    }

    /**
     * The mode applies to this app's uid and package; MODE_ERRORED makes the new-document button
     * ask for all-files access, MODE_ALLOWED lets it continue.
     */
    private void storageManager(int mode) {
        main.getSystemService(AppOpsManager.class).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                main.getApplicationInfo().uid, main.getPackageName(), mode);
    }

    @Test
    public void eachTabShowsItsFragment() {
        // Each row pairs a tab id with a view id looked up in that tab's fragment view; row i goes
        // with types[i].
        int[][] tabs = {{R.id.tab_home, R.id.fengmian}, {R.id.tab_template, R.id.listButton},
                {R.id.tab_setting, R.id.feedback}, {R.id.tab_mine, R.id.qib_advice}};
        Class<?>[] types = {HomeFragment.class, Tab2Fragment.class, SettingFragment.class, MineFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            Fragment shown = tab(main, tabs[i][0]);
            assertEquals(types[i], shown.getClass());
            assertNotNull(shown.requireView().findViewById(tabs[i][1]));
        }
    }

    @Test
    public void articleTapOpensCleanedArticle() {
        RecyclerView list = main.findViewById(R.id.list);
        // The home list fills after a wait, so it polls for at least two rows; row 1 is used and
        // its title must match HomeData's second item.
        waitFor(() -> list.getChildCount() > 1);
        String title = HomeData.getData().get(1).getTitle();
        assertEquals(title, ((TextView) list.getChildAt(1).findViewById(R.id.title)).getText().toString());
        list.getChildAt(1).performClick();
        Intent intent = nextStarted(main);
        assertEquals(ArticleDetailActivity.class.getName(), intent.getComponent().getClassName());
        ArticleDetailActivity detail = Robolectric.buildActivity(ArticleDetailActivity.class, intent).setup().get();
        assertEquals(title, ((TextView) ((ViewGroup) detail.findViewById(R.id.topbar)).getChildAt(0)).getText().toString());
        android.webkit.WebView web = detail.findViewById(R.id.webView);
        waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        // The detail screen hands its HTML to loadDataWithBaseURL; parsing it checks that the
        // article text stays while the listed boxes, reply blocks, href attributes and styled
        // images are gone, anchors remain, and images get width 100%.
        Document html = Jsoup.parse(shadowOf(web).getLastLoadDataWithBaseURL().data);
        assertTrue(html.text().contains("识别完成后文字显示在编辑框里"));
        assertTrue(html.select("div.multi-box, .reply-read, a[href], img[style]").isEmpty());
        assertFalse(html.select("a").isEmpty());
        assertEquals("100%", html.selectFirst("img").attr("width"));
    }

    @Test
    public void homeButtonsOpenTheirScreens() {
        Fragment homeTab = tab(main, R.id.tab_home);
        View home = homeTab.requireView();
        open(home, R.id.fengmian, MydocActivity.class);
        open(home, R.id.yijian, DocumentAddActivity.class);
        open(home, R.id.my_mind, MyMindActivity.class);
        // With an external dir present and all-files access denied, the new-document click must
        // first start the all-files access settings instead of the editor.
        ShadowEnvironment.addExternalDir("ext");
        storageManager(AppOpsManager.MODE_ERRORED);
        shadowOf(Looper.getMainLooper()).idle();
        home.findViewById(R.id.newdoc).performClick();
        Intent ask = nextStarted(main);
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, ask.getAction());
        storageManager(AppOpsManager.MODE_ALLOWED);
        // Once access is allowed, the result for that settings request leads on to
        // RichEditorActivity.
        shadowOf(main).receiveResult(ask, Activity.RESULT_OK, null);
        assertEquals(RichEditorActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        open(home, R.id.entry_moban, MobanActivity.class);
        open(home, R.id.entry_download, DownloadActivity.class);
        open(home, R.id.entry_about, AboutActivity.class);
        // Without the camera permission the scan entry requests CAMERA instead of starting
        // ScanActivity; the request is read back from the shadow.
        home.findViewById(R.id.entry_scan).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.PermissionsRequest camera = shadowOf(main).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, camera.requestedPermissions);
        // After the denial the only started intent left is the permission-request action, and no
        // ScanActivity follows it.
        main.onRequestPermissionsResult(camera.requestCode, camera.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(main).getNextStartedActivity().getAction());
        assertNull(shadowOf(main).getNextStartedActivity());
        // With CAMERA granted, the same button opens ScanActivity directly.
        shadowOf(main).grantPermissions(Manifest.permission.CAMERA);
        open(home, R.id.entry_scan, ScanActivity.class);
        // A view recreated for the same fragment gets its buttons again.
        main.getSupportFragmentManager().beginTransaction().detach(homeTab).commitNow();
        main.getSupportFragmentManager().beginTransaction().attach(homeTab).commitNow();
        // home still points at the old view, so the recreated one is taken from
        // homeTab.requireView().
        open(homeTab.requireView(), R.id.fengmian, MydocActivity.class);
    }

    @Test
    public void mineTabTogglesAndOpensPages() {
        // Starts from enabled so the first click should turn recommendations off.
        RecommendConfig.setEnabled(true);
        View mine = tab(main, R.id.tab_mine).requireView();
        toggleFlips(mine.findViewById(R.id.qib_user_notice), true);
        // A second MainActivity built afterwards must already show the closed icon, so the
        // disabled state outlives the activity that changed it.
        ImageView restarted = tab(Robolectric.buildActivity(MainActivity.class).setup().get(), R.id.tab_mine)
                .requireView().findViewById(R.id.qib_user_notice);
        assertEquals(R.mipmap.icon_set_notice_close, shadowOf(restarted.getDrawable()).getCreatedFromResId());
        // qib_user opens PrivacyActivity with type 1 and qib_private with type 0; -1 would mean
        // the extra is missing.
        assertEquals(1, open(mine, R.id.qib_user, PrivacyActivity.class).getIntExtra("type", -1));
        assertEquals(0, open(mine, R.id.qib_private, PrivacyActivity.class).getIntExtra("type", -1));
        open(mine, R.id.qib_advice, AdviceActivity.class);
        View provider = mine.findViewById(R.id.tv_provider);
        // The provider entry is GONE yet still responds to performClick, showing the toast
        // asserted below.
        assertEquals(View.GONE, provider.getVisibility());
        shadowOf(Looper.getMainLooper()).idle();
        provider.performClick();
        assertEquals("备案号为空", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void settingTabOpensPagesAndToggles() {
        // Starts disabled, so toggleFlips expects the switch to turn recommendations on; here
        // layoutPrivacy carries type 0 and policy type 1.
        RecommendConfig.setEnabled(false);
        View setting = tab(main, R.id.tab_setting).requireView();
        open(setting, R.id.feedback, FeedbackActivity.class);
        assertEquals(0, open(setting, R.id.layoutPrivacy, PrivacyActivity.class).getIntExtra("type", -1));
        assertEquals(1, open(setting, R.id.policy, PrivacyActivity.class).getIntExtra("type", -1));
        ImageView toggle = setting.findViewById(R.id.qib_user_notice);
        assertEquals(View.VISIBLE, toggle.getVisibility());
        toggleFlips(toggle, false);
    }
}
