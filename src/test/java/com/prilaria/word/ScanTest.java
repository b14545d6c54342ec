package com.prilaria.word;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prilaria.word.activity.DistinguishActivity;
import com.prilaria.word.activity.ScanActivity;
import com.prilaria.word.activity.ScanNext1Activity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;

import javax.imageio.ImageIO;

/** Type tabs follow taps, the album button shows the last saved image, a pick opens DistinguishActivity (type 2) or ScanNext1Activity. */
public class ScanTest extends JobTest {

    private static final int[] TABS = {R.id.tv_scan_type1, R.id.tv_scan_type2, R.id.tv_scan_type3};
    private static final int[] CHECKS = {R.id.iv_scan_check1, R.id.iv_scan_check2, R.id.iv_scan_check3};

    private static void assertTab(Activity scan, int type) {
        // i runs 0 to 2 while types are 1 to 3, so with type 2 only index 1 must be VISIBLE and
        // #007AFF; the other two are INVISIBLE and black.
        for (int i = 0; i < 3; i++) {
            assertEquals(i + 1 == type ? View.VISIBLE : View.INVISIBLE, scan.findViewById(CHECKS[i]).getVisibility());
            assertEquals(i + 1 == type ? Color.parseColor("#007AFF") : Color.BLACK, ((TextView) scan.findViewById(TABS[i])).getCurrentTextColor());
        }
    }

    private static Intent pick(ScanActivity scan, File image) {
        scan.findViewById(R.id.qib_album).performClick();
        Intent request = shadowOf(scan).getNextStartedActivityForResult().intent;
        assertEquals("image/*", request.getType());
        // The result goes straight to the pending request through the shadow, with the picked file
        // as its data.
        shadowOf(scan).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        Intent next = nextStarted(scan);
        assertEquals(image.getPath(), next.getStringExtra("path"));
        assertTrue(scan.isFinishing());
        return next;
    }

    @Test
    public void tabsFollowTapsAndAlbumPickOpensNextScreenByType() throws Exception {
        // A 90x30 image is written into the save path so the album button has a saved picture to
        // show.
        File image = new File(App.getInstance().getSavePath(), "last.png");
        ImageIO.write(new BufferedImage(90, 30, BufferedImage.TYPE_INT_RGB), "png", image);
        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class, new Intent().putExtra("type", 3)).setup().get();
        assertTab(scan, 3);
        ImageView album = scan.findViewById(R.id.qib_album);
        // The width check holds for the 90x30 image (90 > 2 × 30 = 60), so it passes only once the
        // thumbnail has that shape rather than for any drawable.
        waitFor(() -> album.getDrawable() != null && album.getDrawable().getIntrinsicWidth() > 2 * album.getDrawable().getIntrinsicHeight());
        scan.findViewById(R.id.tv_scan_type2).performClick();
        assertTab(scan, 2);
        assertEquals(DistinguishActivity.class.getName(), pick(scan, image).getComponent().getClassName());

        // A launch without the type extra starts on tab 1, and a pick there opens
        // ScanNext1Activity with type 1.
        scan = Robolectric.buildActivity(ScanActivity.class).setup().get();
        assertTab(scan, 1);
        Intent next = pick(scan, image);
        assertEquals(ScanNext1Activity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("type", 0));
    }

    /** The TextureView gets no surface under Robolectric, so the camera never opens: capture reports 拍摄异常！. */
    @Test
    public void captureWithoutCameraReportsError() {
        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class).setup().get();
        scan.findViewById(R.id.qib_capture).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ArrayList<View> found = new ArrayList<>();
        // The error text is searched for in the latest dialog's views; exactly one match is
        // expected.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(found, "拍摄异常！", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, found.size());
    }
}
