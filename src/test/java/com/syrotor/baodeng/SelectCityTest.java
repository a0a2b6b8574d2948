/*
 * Tests the city picker `SelectCityActivity`: its location row, the full list, letter search, the
 * empty state, the side index jump and the final pick. `deviceAt` sets `baidu.location.*` system
 * properties that the test expects `App.initLocation` and the location row to report. `leavePlace`
 * clears them and `App.city` after each test. The single test moves the device from one city to
 * another and expects the location row and the server request to follow.
 */
package com.syrotor.baodeng;

import static com.syrotor.baodeng.ListTestSupport.item;
import static com.syrotor.baodeng.ListTestSupport.settle;
import static com.syrotor.baodeng.ListTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.syrotor.baodeng.main.selectCity.SelectCityActivity;
import com.syrotor.baodeng.utils.PreferencesManager;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

/** Job 7: the city picker. */
public class SelectCityTest extends AppTestCase {

    /**
     * The order here fixes the order of `deviceAt`'s arguments.
     */
    private static final String[] FIELDS = {"latitude", "longitude", "province", "city", "district", "address"};

    /** Puts the device (the Baidu location stand-in) at a place, or nowhere with no values. */
    private static void deviceAt(String... values) {
        // Properties without a value are cleared, so calling with no arguments removes every
        // location property.
        for (int i = 0; i < FIELDS.length; i++) {
            if (i < values.length) {
                System.setProperty("baidu.location." + FIELDS[i], values[i]);
            } else {
                System.clearProperty("baidu.location." + FIELDS[i]);
            }
        }
    }

    @After
    public void leavePlace() {
        deviceAt();
        App.city = "";
    }

    /**
     * Row 0 is the location row, which shows its name in a different view; the result is null
     * while the row is not laid out.
     */
    private static String name(RecyclerView list, int position) {
        View item = item(list, position);
        return item == null ? null : text(item, position == 0 ? R.id.cp_list_item_location : R.id.cp_list_item_name);
    }

    @Test
    public void listsSearchesJumpsLocatesAndPicksCities() throws Exception {
        // At the start the device is in Hangzhou, the city picked last time.
        deviceAt("30.25", "120.16", "浙江省", "杭州市", "西湖区", "杭州市西湖区龙井路1号");
        App.initLocation();
        // The reported "杭州市" appears in `App.city` as "杭州".
        settle(() -> "杭州".equals(App.city));
        PreferencesManager.getInstance().setCity("杭州");

        SelectCityActivity picker = Robolectric.buildActivity(SelectCityActivity.class).setup().get();
        RecyclerView list = picker.findViewById(R.id.mRecyclerView);
        // The full list has 44 rows, with row 0 for location and "北京" at row 2.
        settle(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 44 && "北京".equals(name(list, 2)));
        assertEquals("杭州", name(list, 0));

        // The device has moved: the location row locates through App and the server's city list.
        deviceAt("31.30", "120.62", "江苏省", "苏州市", "姑苏区", "苏州市姑苏区人民路1号");
        item(list, 0).findViewById(R.id.mTvLocation).performClick();
        settle(() -> "苏州".equals(name(list, 0)));
        // The server must receive the full reported city name, "苏州市", while the row shows "苏州".
        assertEquals("苏州市", server.lastRequest("Location/get_data").get("city"));

        EditText search = picker.findViewById(R.id.mEtSearch);
        // The letters "bj" match only one city, "北京"; "xyz" matches none and shows the empty
        // layout; clearing the text brings back all 44 rows.
        search.setText("bj");
        settle(() -> list.getAdapter().getItemCount() == 1 && "北京".equals(text(item(list, 0), R.id.cp_list_item_name)));
        search.setText("xyz");
        assertEquals(View.VISIBLE, picker.findViewById(R.id.mLayEmpty).getVisibility());
        search.setText("");
        settle(() -> list.getAdapter().getItemCount() == 44);

        View index = picker.findViewById(R.id.mSideIndexBar);
        // The touch lands in the middle of slot 19 (counting from 0) of 27 equal slots in the
        // index's padded height, which the overlay must show as "S".
        float y = index.getPaddingTop() + (index.getHeight() - index.getPaddingTop() - index.getPaddingBottom()) / 27f * 19.5f;
        long now = SystemClock.uptimeMillis();
        index.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, y, 0));
        assertEquals("S", text(picker.getWindow().getDecorView(), R.id.mTvOverlay));
        index.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, y, 0));
        LinearLayoutManager rows = (LinearLayoutManager) list.getLayoutManager();
        // After the touch is released, the list has scrolled so that its first visible row is
        // "上海".
        settle(() -> "上海".equals(name(list, rows.findFirstVisibleItemPosition())));

        item(list, rows.findFirstVisibleItemPosition()).performClick();
        // The pick returns result code 1026 with id and name, and also stores the id in
        // preferences.
        assertEquals(1026, shadowOf(picker).getResultCode());
        assertEquals("310100", shadowOf(picker).getResultIntent().getStringExtra("id"));
        assertEquals("上海", shadowOf(picker).getResultIntent().getStringExtra("name"));
        assertEquals("310100", PreferencesManager.getInstance().getCityId());
    }
}
