/*
 * Reuses the library decoration's column spacing, with no outer edge gap, and replaces its
 * vertical offsets with one fixed gap below every item.
 */
package com.prilaria.word.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.decoration.GridSpacingItemDecoration;

/**
 * Grid spacing: equal gaps between columns (none at the outer edges) and a gap below each row.
 */
public class GridSpaceItemDecoration extends GridSpacingItemDecoration {

    private final int rowSpacing;

    public GridSpaceItemDecoration(int spanCount, int rowSpacing, int columnSpacing) {
        // The column gap goes to the parent decoration as its spacing; false leaves no spacing at
        // the outer edges.
        super(spanCount, columnSpacing, false);
        this.rowSpacing = rowSpacing;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Clears the top offset the parent may set for later rows, so the only vertical gap
        // between rows is rowSpacing below each item, the last row included.
        outRect.top = 0;
        outRect.bottom = rowSpacing;
    }
}
