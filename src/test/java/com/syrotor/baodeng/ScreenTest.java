package com.syrotor.baodeng;

import static com.syrotor.baodeng.ListTestSupport.item;
import static com.syrotor.baodeng.ListTestSupport.settle;
import static com.syrotor.baodeng.ListTestSupport.users;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.syrotor.baodeng.main.selectCity.SelectCityActivity;
import com.syrotor.baodeng.main.tab2.screen.ScreenActivity;
import com.syrotor.baodeng.widget.seekbar.RangeSeekBar;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Job 6: the filters of the card deck. */
public class ScreenTest extends AppTestCase {

    /** Opens the filters as the card deck does and waits for their options. */
    private static ScreenActivity open() throws Exception {
        ScreenActivity screen = Robolectric.buildActivity(ScreenActivity.class, new Intent()).setup().get();
        settle(() -> item((RecyclerView) screen.findViewById(R.id.mT_RecyclerView), 3) != null);
        return screen;
    }

    private static void chip(ScreenActivity screen, int list, int position) {
        item((RecyclerView) screen.findViewById(list), position).findViewById(R.id.mTvContent).performClick();
    }

    private static String text(ScreenActivity screen, int id) {
        return ListTestSupport.text(screen.getWindow().getDecorView(), id);
    }

    private static Intent submit(ScreenActivity screen) {
        click(screen, R.id.mIvRight);
        assertEquals(1001, shadowOf(screen).getResultCode());
        return shadowOf(screen).getResultIntent();
    }

    @Test
    public void memberFiltersAreStoredAndReturned() throws Exception {
        users(server, "阿明/男/1");
        ScreenActivity screen = open();
        click(screen, R.id.mLayWoMan);
        ((RangeSeekBar) screen.findViewById(R.id.mSebDistance)).setValue(30);
        ((RangeSeekBar) screen.findViewById(R.id.mSebAge)).setValue(20, 30);
        ((RangeSeekBar) screen.findViewById(R.id.mSebHeight)).setValue(160, 175);
        ((RangeSeekBar) screen.findViewById(R.id.mSebWeight)).setValue(45, 60);
        chip(screen, R.id.mP_RecyclerView, 2);
        chip(screen, R.id.mC_RecyclerView, 6);
        chip(screen, R.id.mT_RecyclerView, 2);

        click(screen, R.id.mTvSelect_city);
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        SelectCityActivity cities = Robolectric.buildActivity(SelectCityActivity.class, pick).setup().get();
        RecyclerView list = cities.findViewById(R.id.mRecyclerView);
        settle(() -> item(list, 2) != null);
        item(list, 2).performClick();
        shadowOf(screen).receiveResult(pick, shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());
        assertEquals("北京", text(screen, R.id.mTvSelect_city));

        String[] expected = {"sex", "女", "distance", "30", "min_age", "20", "max_age", "30", "min_height", "160",
                "max_height", "175", "min_weight", "45", "max_weight", "60", "purpose", "交友", "constellation", "天秤座",
                "last_login", "3天内", "place_city", "110100", "place_province", "", "place_area", ""};
        Intent result = submit(screen);
        for (int i = 0; i < expected.length; i += 2) {
            assertEquals(expected[i], expected[i + 1], result.getStringExtra(expected[i]));
        }

        // Stored: the next visit shows and returns the same filters.
        ScreenActivity again = open();
        assertEquals("30km", text(again, R.id.mTvDistance));
        result = submit(again);
        for (int i = 0; i < expected.length; i += 2) {
            assertEquals(expected[i], expected[i + 1], result.getStringExtra(expected[i]));
        }
    }

    @Test
    public void memberOnlyFiltersStayClosedToOthers() throws Exception {
        users(server, "阿明/男");
        ScreenActivity screen = open();
        assertEquals("开通会员", text(screen, R.id.mTvMember));
        assertFalse(screen.findViewById(R.id.mSebHeight).isEnabled());
        click(screen, R.id.mTvSelect_city);
        assertNull(shadowOf(screen).getNextStartedActivityForResult());
        chip(screen, R.id.mC_RecyclerView, 6);
        ((RangeSeekBar) screen.findViewById(R.id.mSebAge)).setValue(16, 16);
        Intent result = submit(screen);
        assertEquals("", result.getStringExtra("constellation"));
        assertEquals("", result.getStringExtra("min_age"));
    }
}
