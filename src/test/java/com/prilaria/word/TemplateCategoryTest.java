/*
 * Covers the template categories in MobanActivity and the per-category TemplateListActivity, with
 * ads suppressed through AdConfig in both. The first test checks twelve preview images in a
 * three-column grid and that tapping position 2 opens the list with that category's id and title
 * extras. The second opens the list for category 38, waits for its four templates from the
 * backend, and checks that tapping one passes its entity as JSON to MubanDetailActivity.
 */
package com.prilaria.word;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.prilaria.word.activity.MobanActivity;
import com.prilaria.word.activity.MubanDetailActivity;
import com.prilaria.word.activity.TemplateListActivity;
import com.prilaria.word.ad.AdConfig;
import com.prilaria.word.adapter.TemplateAdapter;
import com.prilaria.word.entity.MubanEntityVo;

import org.junit.Test;
import org.robolectric.Robolectric;

import pdfword.scanning.recognition.R;

/** The category previews open a category's template list, whose templates open their detail. */
public class TemplateCategoryTest extends JobTest {

    @Test
    public void categoryPreviewsOpenTemplateList() {
        AdConfig.adSuppressed = true;
        MobanActivity moban = Robolectric.buildActivity(MobanActivity.class).setup().get();
        RecyclerView list = moban.findViewById(R.id.list);
        TemplateAdapter adapter = (TemplateAdapter) list.getAdapter();
        // The adapter items are drawable ids, moban01 first and moban12 last.
        assertEquals(12, adapter.getItemCount());
        assertEquals(R.mipmap.moban01, (int) adapter.getItem(0));
        assertEquals(R.mipmap.moban12, (int) adapter.getItem(11));
        assertEquals(3, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());

        // Position 2 is the third preview; the id and title extras it must send are asserted
        // below.
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent next = nextStarted(moban);
        assertEquals(TemplateListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("40", next.getStringExtra("id"));
        assertEquals("工作计划", next.getStringExtra("title"));
    }

    @Test
    public void categoryListShowsTemplatesAndOpensDetail() {
        AdConfig.adSuppressed = true;
        Intent intent = new Intent().putExtra("id", "38").putExtra("title", "商务合同");
        TemplateListActivity screen = Robolectric.buildActivity(TemplateListActivity.class, intent).setup().get();
        assertEquals("商务合同", ((TextView) ((ViewGroup) screen.findViewById(R.id.topbar)).getChildAt(0)).getText());
        RecyclerView list = screen.findViewById(R.id.list);
        // Templates arrive from the backend, so it waits for all four and for position 2 to have a
        // bound view holder before reading its text.
        waitFor(() -> list.getAdapter().getItemCount() == 4 && list.findViewHolderForAdapterPosition(2) != null);
        assertEquals("采购合同", TemplateTabTest.text(list, 2, R.id.text));

        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent detail = nextStarted(screen);
        assertEquals(MubanDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The entity travels as a JSON string extra and is decoded here with Gson.
        MubanEntityVo entity = new Gson().fromJson(detail.getStringExtra("entity"), MubanEntityVo.class);
        assertEquals("采购合同", entity.getTitle());
        assertEquals("3803", entity.getEntityId());
    }
}
