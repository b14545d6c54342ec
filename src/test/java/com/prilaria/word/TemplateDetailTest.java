/*
 * Tests MubanDetailActivity, which receives a template as a JSON entity extra whose image URL
 * points at the local backend; open() builds that JSON for an id and adds an external storage dir
 * before setup. The first test denies all-files access, so the download button first starts the
 * access settings; after access is allowed and the result delivered, the file is saved as the id
 * plus .docx in the download path, and one LitePal row records its path, flag and size. The second
 * expects a failure tip and no row for id 9999, and that a missing or truncated entity closes the
 * screen.
 */
package com.prilaria.word;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Intent;
import android.provider.Settings;
import android.widget.TextView;

import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;
import com.prilaria.word.activity.MubanDetailActivity;
import com.prilaria.word.ad.AdConfig;
import com.prilaria.word.entity.MubanEntityVo;
import com.qmuiteam.qmui.g.e_2;

import org.junit.Test;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

import pdfword.scanning.recognition.R;

/** The detail screen shows the preview and downloads the template file into the download folder. */
public class TemplateDetailTest extends JobTest {

    /**
     * The mode is set through the AppOpsManager shadow and applies to this app's uid and package.
     */
    private static void allFilesAccess(Activity activity, int mode) {
        shadowOf(activity.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                activity.getApplicationInfo().uid, activity.getPackageName(), mode);
    }

    private MubanDetailActivity open(String id) {
        // Read at call time so the image URL follows the port JobTest set for this test.
        String base = System.getProperty("api.base");
        String json = "{\"title\":\"入职登记表\",\"imgUrl\":\"" + base + "/files/" + id + ".png\",\"entityId\":\"" + id
                + "\",\"categoryItemId\":\"35\"}";
        ShadowEnvironment.addExternalDir("sdcard");
        return Robolectric.buildActivity(MubanDetailActivity.class, new Intent().putExtra("entity", json)).setup().get();
    }

    @Test
    public void previewThenDownloadAfterGrantSavesRecord() {
        AdConfig.adSuppressed = true;
        MubanDetailActivity detail = open("3501");
        allFilesAccess(detail, AppOpsManager.MODE_ERRORED);
        assertEquals("入职登记表", ((TextView) detail.findViewById(R.id.tvTitle)).getText().toString());
        SubsamplingScaleImageView iv = detail.findViewById(R.id.iv);
        // waitFor keeps advancing the looper until the preview's max scale equals the asserted
        // ratio, so the preview is set up before the download is tried.
        waitFor(() -> iv.getMaxScale() == e_2.h(detail) / 540f);

        detail.findViewById(R.id.topbar_right_btn).performClick();
        Intent settings = nextStarted(detail);
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, settings.getAction());
        allFilesAccess(detail, AppOpsManager.MODE_ALLOWED);
        shadowOf(detail).receiveResult(settings, Activity.RESULT_OK, null);
        // String.valueOf turns a missing toast into the text "null", so startsWith never throws
        // while polling.
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("下载成功,保存路径："));

        List<MubanEntityVo> rows = LitePal.findAll(MubanEntityVo.class);
        assertEquals(1, rows.size());
        // The file is named after the entity id, so 3501 gives 3501.docx; the stored size must
        // equal its length.
        File file = new File(App.getInstance().getDownloadPath(), "3501.docx");
        assertEquals(file.getPath(), rows.get(0).getLocalFilePath());
        assertEquals(1, rows.get(0).getDownloadFlag());
        assertTrue(file.length() > 0);
        assertEquals(file.length(), rows.get(0).getFileSize());
    }

    @Test
    public void unknownTemplateFailsAndBadEntityCloses() {
        AdConfig.adSuppressed = true;
        MubanDetailActivity detail = open("9999");
        allFilesAccess(detail, AppOpsManager.MODE_ALLOWED);
        detail.findViewById(R.id.topbar_right_btn).performClick();
        waitFor(() -> TemplateTabTest.tipShows("下载失败"));
        assertTrue(LitePal.findAll(MubanEntityVo.class).isEmpty());

        // With no entity extra, and with JSON cut off after the title key, setup must end with the
        // activity finishing.
        assertTrue(Robolectric.buildActivity(MubanDetailActivity.class).setup().get().isFinishing());
        Intent bad = new Intent().putExtra("entity", "{\"title\":");
        assertTrue(Robolectric.buildActivity(MubanDetailActivity.class, bad).setup().get().isFinishing());
    }
}
