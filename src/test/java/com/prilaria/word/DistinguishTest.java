/*
 * Draws two lines of large black text on a white image, saves it as a PNG in the cache directory
 * and opens the recognition screen on that path. Once the image and recognised text appear, the
 * test checks each word and copies the text to the clipboard. It then clears the box, copies again
 * and expects exactly one warning view in the latest dialog.
 */
package com.prilaria.word;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.prilaria.word.activity.DistinguishActivity;
import com.prilaria.word.util.PermissionHelper2;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;

import javax.imageio.ImageIO;

/** The image is shown and its two text lines are read by OCR into the box; copy fills the clipboard, empty text warns. */
public class DistinguishTest extends JobTest {

    @Test
    public void recognisesLinesAndCopies() throws Exception {
        // The 900 by 320 canvas holds both 72-point lines at baselines 120 and 250, far enough
        // apart that the glyphs do not overlap.
        BufferedImage img = new BufferedImage(900, 320, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 900, 320);
        g.setColor(Color.BLACK);
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 72));
        g.drawString("HELLO WORLD", 40, 120);
        g.drawString("SCAN TEXT", 40, 250);
        File file = new File(App.getInstance().getCacheDir(), "text.png");
        ImageIO.write(img, "png", file);
        // Four images were read before: the fifth is read too.
        new PermissionHelper2(App.getInstance(), "sp").putInt("times", 5);
        DistinguishActivity screen = Robolectric.buildActivity(DistinguishActivity.class, new Intent().putExtra("path", file.getPath())).setup().get();
        ImageView image = screen.findViewById(R.id.iv_image);
        EditText text = screen.findViewById(R.id.et_distinguish);
        // The wait covers both the shown image and the filled text box, so neither check runs
        // before its data is there.
        waitFor(() -> image.getDrawable() != null && text.length() > 0);
        String read = text.getText().toString();
        // Each word is checked with contains, so extra characters or line breaks in the recognised
        // text do not fail it; the full text is the failure message.
        for (String word : new String[]{"HELLO", "WORLD", "SCAN", "TEXT"}) {
            assertTrue(read, read.contains(word));
        }
        screen.findViewById(R.id.btn_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(read, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        text.setText("");
        screen.findViewById(R.id.btn_copy).performClick();
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText matches by case-insensitive containment, so a count of exactly 1 means
        // the warning text appears once in the dialog.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(found, "无内容可复制", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, found.size());
    }
}
