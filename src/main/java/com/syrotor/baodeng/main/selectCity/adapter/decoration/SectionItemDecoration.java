/*
 * startsSection decides which rows get a header. getItemOffsets reserves the header height as a
 * top offset, and onDraw paints the grey band and the letter into that gap; both must use the same
 * test, or headers will overlap rows. The list is held by reference, and setData swaps it, so call
 * setData whenever the adapter gets a new list.
 */
package com.syrotor.baodeng.main.selectCity.adapter.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.syrotor.baodeng.main.selectCity.model.CityEntity;

import java.util.List;

/**
 * Draws a section header (the city's letter, e.g. "A" or "当前城市") above every row whose letter
 * differs from the row before it. The list must be the one the adapter shows.
 */
public class SectionItemDecoration extends RecyclerView.ItemDecoration {

    private final Paint background = new Paint();
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int height;
    private final int padding;
    private List<CityEntity> mData;

    public SectionItemDecoration(Context context, List<CityEntity> data) {
        this.mData = data;
        float density = context.getResources().getDisplayMetrics().density;
        // A 28dp header and a 16dp text inset; at density 2 these are 56px and 32px.
        height = (int) (28 * density);
        padding = (int) (16 * density);
        background.setColor(Color.rgb(0xF5, 0xF5, 0xF5));
        text.setColor(Color.rgb(0x99, 0x99, 0x99));
        // Using scaledDensity makes the 14sp letter follow the user's font-size setting.
        text.setTextSize(14 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public void setData(List<CityEntity> data) {
        this.mData = data;
    }

    private boolean startsSection(int position) {
        // Out-of-range positions, including RecyclerView.NO_POSITION (-1) for a row being removed,
        // get no header instead of throwing.
        if (mData == null || position < 0 || position >= mData.size()) {
            return false;
        }
        // For example, letters A, A, B give headers at positions 0 and 2 only; TextUtils.equals
        // treats two null letters as equal, so they share one header.
        return position == 0 || !TextUtils.equals(mData.get(position).getLetter(), mData.get(position - 1).getLetter());
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Because the header lives in the row's top offset, the band fills the space just above
        // child.getTop().
        outRect.set(0, startsSection(parent.getChildAdapterPosition(view)) ? height : 0, 0, 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (startsSection(position)) {
                int bottom = child.getTop();
                c.drawRect(parent.getPaddingLeft(), bottom - height, parent.getWidth() - parent.getPaddingRight(), bottom, background);
                // Centres the text in the band. ascent is negative, so with height 56, ascent -30
                // and descent 8, the baseline sits (56 - 30 + 8) / 2 = 17px above the top of the
                // row.
                float baseline = bottom - (height + text.ascent() + text.descent()) / 2;
                c.drawText(mData.get(position).getLetter(), parent.getPaddingLeft() + padding, baseline, text);
            }
        }
    }
}
