/*
 * Turns ads on with a 60000 ms interval and no suppression, then taps the first mind-map row three
 * times and reads AdActivity.lastAdTime after each tap. The first tap must stamp a time. The
 * second, inside the interval, must leave that stamp alone. Once ads are suppressed and the stamp
 * is reset to 0, a tap must leave it at 0.
 */
package com.prilaria.word;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import androidx.recyclerview.widget.RecyclerView;

import com.prilaria.word.activity.MyMindActivity;
import com.prilaria.word.ad.AdActivity;
import com.prilaria.word.ad.AdConfig;
import com.prilaria.word.entity.Document;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** AdActivity.showAdOrContinue on the mind-map list: an ad turn only when allowed and due; the item menu opens every time. */
public class AdStepTest extends JobTest {

    private static void tapFirst(RecyclerView list) {
        // The dialog showing before the click is kept so the wait needs a different one; without
        // it, the menu left open by the previous tap would satisfy the condition at once.
        Dialog before = ShadowDialog.getLatestDialog();
        list.getChildAt(0).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void adTurnFollowsSuppressionAndIntervalAndStepAlwaysContinues() {
        AdActivity.adEnabled = true;
        AdActivity.adIntervalMillis = 60000;
        AdConfig.adSuppressed = false;
        AdActivity.lastAdTime = 0;
        Document doc = new Document();
        doc.setTitle("计划");
        doc.save();
        RecyclerView list = Robolectric.buildActivity(MyMindActivity.class).setup().get().findViewById(R.id.list);
        waitFor(() -> list.getChildCount() > 0);

        tapFirst(list);
        long taken = AdActivity.lastAdTime;
        assertTrue(taken > 0);
        tapFirst(list);
        assertEquals(taken, AdActivity.lastAdTime);

        AdConfig.adSuppressed = true;
        AdActivity.lastAdTime = 0;
        tapFirst(list);
        assertEquals(0, AdActivity.lastAdTime);
    }
}
