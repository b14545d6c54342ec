/*
 * Exercises ScanNext1Activity, which takes an image path and a type through its intent extras. The
 * first test writes a 400x300 PNG to the cache, waits for the crop view to load it, rotates it to
 * 300x400, saves, and expects the success toast and one non-empty file under the save path; the
 * second checks the title for type 3 and that an intent without a path finishes at once.
 */
package com.prilaria.word;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prilaria.word.activity.ScanNext1Activity;

import me.pqpo.smartcropperlib.view.CropImageView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/** The crop screen titles itself by type, rotates 400x300 to 300x400, exports under the save path and closes. */
public class ScanNext1Test extends JobTest {

    private static ScanNext1Activity open(Intent intent) {
        return Robolectric.buildActivity(ScanNext1Activity.class, intent).setup().get();
    }

    /**
     * The title is the first child of the topBar view group.
     */
    private static CharSequence title(ScanNext1Activity crop) {
        return ((TextView) ((ViewGroup) crop.findViewById(R.id.topBar)).getChildAt(0)).getText();
    }

    @Test
    public void rotateThenSaveExportsAndCloses() throws Exception {
        File image = new File(App.getInstance().getCacheDir(), "page.png");
        ImageIO.write(new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB), "png", image);
        ScanNext1Activity crop = open(new Intent().putExtra("path", image.getPath()).putExtra("type", 1));
        assertEquals("文档扫描", title(crop));
        CropImageView view = crop.findViewById(R.id.iv_crop);
        waitFor(() -> view.getBitmap() != null);
        assertEquals(400, view.getBitmap().getWidth());
        crop.findViewById(R.id.qib_rotate).performClick();
        // The rotated bitmap appears after a wait, so width 300 is polled; height 400 then shows a
        // quarter turn rather than a resize.
        waitFor(() -> view.getBitmap().getWidth() == 300);
        assertEquals(400, view.getBitmap().getHeight());
        crop.findViewById(R.id.qib_save).performClick();
        waitFor(crop::isFinishing);
        assertEquals("导出成功！", ShadowToast.getTextOfLatestToast());
        // Exactly one file is expected, so the save path must hold nothing else when the test
        // runs.
        File[] saved = new File(App.getInstance().getSavePath()).listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].length() > 0);
    }

    @Test
    public void otherTypeTitleAndMissingPathCloses() {
        assertEquals("图片提取", title(open(new Intent().putExtra("path", "/none.png").putExtra("type", 3))));
        assertTrue(open(new Intent()).isFinishing());
    }
}
