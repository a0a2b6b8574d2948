/*
 * Tests the card deck's filter screen `ScreenActivity`. `open` builds it with an empty intent and
 * waits for its options, `chip` taps an option in a given list, and `returns` submits the filters
 * and checks key/value pairs in the result intent. A user created with a third "/1" field gets
 * every filter, and the values survive into a newly opened screen. A user without that field sees
 * the "开通会员" label, and their member filters stay disabled or come back empty.
 */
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
import android.widget.TextView;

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
        // The screen is ready once row 3 of the `mT_RecyclerView` options exists, as this is
        // loaded asynchronously.
        settle(() -> item((RecyclerView) screen.findViewById(R.id.mT_RecyclerView), 3) != null);
        return screen;
    }

    private static void chip(ScreenActivity screen, int list, int position) {
        item((RecyclerView) screen.findViewById(list), position).findViewById(R.id.mTvContent).performClick();
    }

    /** Submits the filters and checks the extras returned to the card deck. */
    private static void returns(ScreenActivity screen, String... extras) {
        click(screen, R.id.mIvRight);
        // Submitting must finish with result code 1001.
        assertEquals(1001, shadowOf(screen).getResultCode());
        Intent result = shadowOf(screen).getResultIntent();
        // Extras are key, expected-value pairs; the key doubles as the assertion message, and an
        // odd count throws on `extras[i + 1]`.
        for (int i = 0; i < extras.length; i += 2) {
            assertEquals(extras[i], extras[i + 1], result.getStringExtra(extras[i]));
        }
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
        // The three chips are the rows whose values appear as purpose, constellation and
        // last_login in the expected extras.
        chip(screen, R.id.mP_RecyclerView, 2);
        chip(screen, R.id.mC_RecyclerView, 6);
        chip(screen, R.id.mT_RecyclerView, 2);

        click(screen, R.id.mTvSelect_city);
        // The city picker is started for a result, so its result code and intent are relayed back
        // to the filter screen by hand.
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        SelectCityActivity cities = Robolectric.buildActivity(SelectCityActivity.class, pick).setup().get();
        RecyclerView list = cities.findViewById(R.id.mRecyclerView);
        settle(() -> item(list, 2) != null);
        item(list, 2).performClick();
        shadowOf(screen).receiveResult(pick, shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());

        // Picking only a city returns its id "110100" with empty province and area.
        String[] expected = {"sex", "女", "distance", "30", "min_age", "20", "max_age", "30", "min_height", "160",
                "max_height", "175", "min_weight", "45", "max_weight", "60", "purpose", "交友", "constellation", "天枰座",
                "last_login", "3天内", "place_city", "110100", "place_province", "", "place_area", ""};
        returns(screen, expected);
        // Stored: the next visit shows and returns the same filters.
        returns(open(), expected);
    }

    @Test
    public void memberOnlyFiltersStayClosedToOthers() throws Exception {
        users(server, "阿明/男");
        ScreenActivity screen = open();
        assertEquals("开通会员", ((TextView) screen.findViewById(R.id.mTvMember)).getText().toString());
        assertFalse(screen.findViewById(R.id.mSebHeight).isEnabled());
        click(screen, R.id.mTvSelect_city);
        // Tapping the city field must start nothing for this user.
        assertNull(shadowOf(screen).getNextStartedActivityForResult());
        chip(screen, R.id.mC_RecyclerView, 6);
        ((RangeSeekBar) screen.findViewById(R.id.mSebAge)).setValue(16, 16);
        returns(screen, "constellation", "", "min_age", "");
    }
}
