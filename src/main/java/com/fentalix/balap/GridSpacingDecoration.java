/*
 * Item decoration that pads every side of each grid cell by one density-independent pixel,
 * converted to whole pixels once in the constructor.
 */
package com.fentalix.balap;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/** Leaves a thin gap around each cell of the thumbnail grid. */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    private static final int SPACING_DP = 1;

    private final int spacing;

    public GridSpacingDecoration(Context context) {
        // At density 1.5 this gives Math.round(1.5) = 2 px, and at density 1.0 it gives 1 px.
        spacing = Math.round(SPACING_DP * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Each cell gets the gap on all four sides, so adjacent cells end up two gaps apart.
        outRect.set(spacing, spacing, spacing, spacing);
    }
}
