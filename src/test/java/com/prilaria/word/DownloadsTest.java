/*
 * Seeds two template records backed by 1229-byte files in the download directory, one with
 * download flag 1 and one with flag 0, and opens the downloads screen with ads suppressed. Only
 * the flagged record may appear, with its title and size. Its menu's first item must share the
 * file through FileOpener's authority. Its second item must delete the file and leave one record,
 * after which the list shows its empty-state text.
 */
package com.prilaria.word;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prilaria.word.activity.DownloadActivity;
import com.prilaria.word.ad.AdConfig;
import com.prilaria.word.entity.MubanEntityVo;
import com.prilaria.word.util.FileOpener;

import org.junit.Test;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;

import pdfword.scanning.recognition.R;

/** The downloads list shows downloaded templates, shares one through FileOpener and deletes one. */
public class DownloadsTest extends JobTest {

    private static void save(String title, int flag, File file) throws Exception {
        // 1229 bytes is 1229 / 1024 ≈ 1.2 KB, the size text the list must show.
        Files.write(file.toPath(), new byte[1229]);
        MubanEntityVo vo = new MubanEntityVo();
        vo.setTitle(title);
        vo.setDownloadFlag(flag);
        vo.setLocalFilePath(file.getPath());
        vo.setFileSize(file.length());
        vo.save();
    }

    /**
     * Taps the first row and picks the given item of the latest menu dialog: 0 shares, 1 deletes.
     */
    private static void choose(RecyclerView list, int action) {
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(action);
        waitFor(() -> true);
    }

    @Test
    public void listsDownloadedSharesAndDeletes() throws Exception {
        AdConfig.adSuppressed = true;
        File dir = new File(App.getInstance().getDownloadPath()), docx = new File(dir, "3501.docx");
        save("入职登记表", 1, docx);
        save("员工请假单", 0, new File(dir, "3502.docx"));
        DownloadActivity downloads = Robolectric.buildActivity(DownloadActivity.class).setup().get();
        RecyclerView list = downloads.findViewById(R.id.list);
        waitFor(() -> list.getChildCount() == 1);
        assertEquals("入职登记表", TemplateTabTest.text(list, 0, R.id.tvTitle));
        assertEquals("1.2 KB", TemplateTabTest.text(list, 0, R.id.tvSize));

        choose(list, 0);
        Intent view = nextStarted(downloads);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(FileOpener.AUTHORITY, view.getData().getAuthority());
        assertEquals("3501.docx", view.getData().getLastPathSegment());

        choose(list, 1);
        assertFalse(docx.exists());
        assertEquals(1, LitePal.findAll(MubanEntityVo.class).size());
        // The empty-state row is a bare TextView without tvTitle, so the wait ends once the list
        // has redrawn without the deleted template.
        waitFor(() -> list.getChildAt(0).findViewById(R.id.tvTitle) == null);
        assertEquals("暂无内容", ((TextView) list.getChildAt(0)).getText().toString());
    }
}
