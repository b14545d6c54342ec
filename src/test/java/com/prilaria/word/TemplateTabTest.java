/*
 * Tests the template tab inside MainActivity, whose category row and template grid load from the
 * backend. text() reads a text view from the holder at a position and tipShows() searches the
 * latest dialog for a text; TemplateCategoryTest and TemplateDetailTest use them too. The test
 * checks that the first category is selected and loaded at start, that tapping another moves the
 * selection and reloads the grid, that a template opens MubanDetailActivity with its entity JSON,
 * and that a failed request leaves the previous grid in place.
 */
package com.prilaria.word;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prilaria.word.activity.MubanDetailActivity;
import com.prilaria.word.ad.AdConfig;
import com.prilaria.word.entity.MubanEntityVo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import pdfword.scanning.recognition.R;

/** The template tab shows the categories, loads the selected one's templates and opens a template. */
public class TemplateTabTest extends JobTest {

    /**
     * Throws NullPointerException if the position has no bound holder, so callers wait for the
     * holder first.
     */
    static String text(RecyclerView list, int position, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    /**
     * Returns false when no dialog has been shown yet, so waitFor can poll it without throwing.
     */
    static boolean tipShows(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ArrayList<View> found = new ArrayList<>();
        if (dialog != null) {
            dialog.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        }
        return !found.isEmpty();
    }

    @Test
    public void categoryRowLoadsGridAndTemplateOpensDetail() {
        AdConfig.adSuppressed = true;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_template).performClick();
        // Fragment index 1 is taken as the template tab, which depends on the order the fragments
        // were added.
        View tab = main.getSupportFragmentManager().getFragments().get(1).getView();
        RecyclerView buttons = tab.findViewById(R.id.listButton), grid = tab.findViewById(R.id.list);
        waitFor(() -> grid.getAdapter().getItemCount() == 4 && grid.findViewHolderForAdapterPosition(0) != null);
        assertEquals(12, buttons.getAdapter().getItemCount());
        assertEquals("人事行政", text(buttons, 0, R.id.title));
        assertTrue(buttons.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.title).isSelected());
        assertEquals("入职登记表", text(grid, 0, R.id.text));

        buttons.findViewHolderForAdapterPosition(2).itemView.performClick();
        waitFor(() -> grid.findViewHolderForAdapterPosition(0) != null && text(grid, 0, R.id.text).equals("年度工作计划"));
        assertTrue(buttons.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.title).isSelected());
        assertFalse(buttons.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.title).isSelected());

        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent detail = nextStarted(main);
        assertEquals(MubanDetailActivity.class.getName(), detail.getComponent().getClassName());
        MubanEntityVo entity = new com.google.gson.Gson().fromJson(detail.getStringExtra("entity"), MubanEntityVo.class);
        assertEquals("周工作计划", entity.getTitle());
        assertEquals("4002", entity.getEntityId());

        // Nothing listens on port 1, so the category request fails; the error tip must show and
        // the grid must still hold category 2's first template.
        System.setProperty("api.base", "http://127.0.0.1:1");
        buttons.findViewHolderForAdapterPosition(1).itemView.performClick();
        waitFor(() -> tipShows("请求失败，请重试"));
        assertEquals("年度工作计划", text(grid, 0, R.id.text));
    }
}
