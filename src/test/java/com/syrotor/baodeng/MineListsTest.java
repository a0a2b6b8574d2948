/*
 * Checks three list screens of the mine tab against the test server: likes grouped by day, lamps
 * received and sent, and the barrage with its delete mode. Each test creates users and rows
 * through the server, builds the screen, and reads it through the ListTestSupport helpers. item
 * reaches a row, or an entry nested inside a day group when given two indexes. settle waits for a
 * condition to hold. opened gives the intent a screen started, or null if it started none. Rows
 * aimed at id[0] show up as received, so the screens act as that first user.
 */
package com.syrotor.baodeng;

import static com.syrotor.baodeng.ListTestSupport.item;
import static com.syrotor.baodeng.ListTestSupport.opened;
import static com.syrotor.baodeng.ListTestSupport.settle;
import static com.syrotor.baodeng.ListTestSupport.text;
import static com.syrotor.baodeng.ListTestSupport.users;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syrotor.baodeng.main.tab1.details.ChatDetailsActivity;
import com.syrotor.baodeng.main.tab2.details.DetailsActivity;
import com.syrotor.baodeng.main.tab3.baodeng.BaoDengActivity;
import com.syrotor.baodeng.main.tab3.bullet.BulletActivity;
import com.syrotor.baodeng.main.tab3.myLove.MyLoveActivity;
import com.syrotor.baodeng.main.tab3.myLove.more.MoreLoveActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/** Jobs 1 to 3: the likes, the lamps and the barrage of the mine tab. */
public class MineListsTest extends AppTestCase {

    @Test
    public void likesByDayOpenMoreProfileAndChat() throws Exception {
        // users returns the new user ids in the same order as its arguments.
        String[] id = users(server, "阿明/男", "小红/女", "小美/女");
        // 86400000 ms is one day, so this is yesterday's date in yyyy-MM-dd.
        String yesterday = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - 86400000L));
        // Only 小美's like is dated yesterday; the other two get no time and land in a newer day
        // group.
        server.addLike(id[2], id[0], yesterday + " 10:00:00");
        // 小红 and 阿明 like each other, but 小美's like is one-way; the chat button acts only on the
        // mutual like.
        server.addLike(id[1], id[0]);
        server.addLike(id[0], id[1]);

        MyLoveActivity likes = Robolectric.buildActivity(MyLoveActivity.class,
                new Intent().putExtra("title", "喜欢我").putExtra("type", "1")).setup().get();
        RecyclerView days = likes.findViewById(R.id.mRecyclerView);
        // Day group 0 holds the newest day and group 1 holds yesterday.
        settle(() -> item(days, 0, 0) != null && item(days, 1, 0) != null);
        // substring(8) keeps the last two characters of yyyy-MM-dd, the day of the month that the
        // header shows.
        assertEquals(yesterday.substring(8), text(item(days, 1), R.id.mTvDay));
        assertEquals("小美", text(item(days, 1, 0), R.id.mTvName));
        item(days, 1, 0).findViewById(R.id.mIvAll_like).performClick();
        // On 小美's one-way like, the like button starts no chat.
        assertNull(opened(likes, ChatDetailsActivity.class));
        item(days, 1, 0).findViewById(R.id.mLayout).performClick();
        // Tapping the row opens DetailsActivity with the liker's id as user_id.
        assertEquals(id[2], opened(likes, DetailsActivity.class).getStringExtra("user_id"));

        item(days, 0).findViewById(R.id.mTvMore).performClick();
        // More on day group 0 opens MoreLoveActivity, which lists only 小红 from that day.
        MoreLoveActivity more = next(likes, MoreLoveActivity.class);
        RecyclerView grid = more.findViewById(R.id.mRecyclerView);
        settle(() -> item(grid, 0) != null);
        assertEquals(1, ((BaseQuickAdapter) grid.getAdapter()).getData().size());
        assertEquals("小红", text(item(grid, 0), R.id.mTvName));
        item(grid, 0).findViewById(R.id.mIvAll_like).performClick();
        // The chat target travels inside a Bundle extra named bundle, under the key to_user_id.
        assertEquals(id[1], opened(more, ChatDetailsActivity.class).getBundleExtra("bundle").getString("to_user_id"));
    }

    @Test
    public void lampsReceivedAndSentByDay() throws Exception {
        String[] id = users(server, "阿明/男", "小红/女", "小美/女");
        // 小红 sends lamps twice, 2 then 1, which should add up to 3 on one row; 阿明's 5 lamps to 小美
        // make the only sent row.
        server.addLamp(id[1], id[0], 2);
        server.addLamp(id[1], id[0], 1);
        server.addLamp(id[2], id[0], 1);
        server.addLamp(id[0], id[2], 5);

        BaoDengActivity lamps = Robolectric.buildActivity(BaoDengActivity.class).setup().get();
        // Fragment 0 is the received tab and fragment 1 the sent tab; both exist after setup, so
        // both lists load at once.
        List<Fragment> tabs = lamps.getSupportFragmentManager().getFragments();
        RecyclerView in = tabs.get(0).getView().findViewById(R.id.mRecyclerView);
        RecyclerView out = tabs.get(1).getView().findViewById(R.id.mRecyclerView);
        settle(() -> item(in, 0, 1) != null && item(out, 0, 0) != null);
        // In the received day group, 小美 with 1 lamp comes first and 小红 with the summed 3 second.
        assertEquals("小美", text(item(in, 0, 0), R.id.mTvName));
        assertEquals("3", text(item(in, 0, 1), R.id.mTvBaodeng_num));

        // Tapping the right tab shows its indicator, and the sent list shows 5.
        click(lamps, R.id.mLayRight);
        assertEquals(View.VISIBLE, lamps.findViewById(R.id.mViewRight).getVisibility());
        assertEquals("5", text(item(out, 0, 0), R.id.mTvBaodeng_num));
    }

    @Test
    public void lampsKeepTheirRowsWhenALaterPageFails() throws Exception {
        String[] id = users(server, "阿明/男", "小红/女");
        // Adding 21 lamps, one more than the 20-row first page, makes a second page necessary.
        for (int day = 1; day <= 21; day++) {
            server.addLamp(id[1], id[0], 1);
            // rows("lamps") is the server's live table; index day - 1 is the lamp just added, and
            // each gets its own day.
            server.rows("lamps").get(day - 1).put("create_time", String.format("2024-01-%02d 10:00:00", day));
        }
        BaoDengActivity lamps = Robolectric.buildActivity(BaoDengActivity.class).setup().get();
        List<Fragment> tabs = lamps.getSupportFragmentManager().getFragments();
        RecyclerView in = tabs.get(0).getView().findViewById(R.id.mRecyclerView);
        SwipeRefreshLayout out = tabs.get(1).getView().findViewById(R.id.mSwipeRefresh);
        BaseQuickAdapter rows = (BaseQuickAdapter) in.getAdapter();
        // Waiting for the sent tab to finish too means its request cannot be the one that failNext
        // fails.
        settle(() -> rows.getData().size() == 20 && !out.isRefreshing());

        server.failNext("lamp/get_list");
        // Position 20, just past the 20 loaded rows, is the load-more footer; showing it asks for
        // page 2, which fails.
        in.scrollToPosition(20);
        // At position 20, item returns the footer view itself, and the footer shows the retry
        // text.
        settle(() -> item(in, 20) != null && "加载失败，请点我重试".equals(((TextView) item(in, 20)).getText().toString()));
        // The failed page leaves the 20 loaded rows in place.
        assertEquals(20, rows.getData().size());
        // Tapping the footer retries, and the retry asks for page_no "2" again.
        item(in, 20).performClick();
        settle(() -> rows.getData().size() == 21);
        assertEquals("2", server.lastRequest("lamp/get_list").get("page_no"));
    }

    /**
     * Clicks a button of the newest AlertDialog, given as a DialogInterface.BUTTON_* constant, and
     * waits until the dialog closes.
     */
    private static void answer(int button) throws Exception {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        settle(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void barrageDeletesTheSelectedOrAll() throws Exception {
        String[] id = users(server, "阿明/男", "小红/女");
        server.addSub(id[1], id[0], "你好");
        String second = server.addSub(id[1], id[0], "加油");
        server.addSub(id[1], id[0], "晚安");

        BulletActivity barrage = Robolectric.buildActivity(BulletActivity.class).setup().get();
        RecyclerView days = barrage.findViewById(R.id.mRecyclerView);
        // All three barrage entries fall in day group 0, at inner positions 0 to 2.
        settle(() -> item(days, 0, 2) != null);

        // The first Confirm enters delete mode; the second, with nothing selected, only shows a
        // toast.
        click(barrage, R.id.mTvConfirm);
        click(barrage, R.id.mTvConfirm);
        waitForToast("至少要选择一条弹幕");

        // Select all, then change one's mind: the next delete mode starts with nothing selected.
        click(barrage, R.id.mTvConfirm);
        click(barrage, R.id.mTvAll);
        click(barrage, R.id.mTvConfirm);
        // The negative button cancels the delete of all entries.
        answer(DialogInterface.BUTTON_NEGATIVE);
        click(barrage, R.id.mTvConfirm);
        // Entering delete mode again resets the select-all toggle to its 全选 label.
        assertEquals("全选", text(barrage.getWindow().getDecorView(), R.id.mTvAll));
        settle(() -> item(days, 0, 1) != null);
        // The list shows the newest entry first (晚安, 加油, 你好), so inner position 1 is 加油, the id
        // kept in second.
        item(days, 0, 1).findViewById(R.id.mLayout).performClick();
        click(barrage, R.id.mTvConfirm);
        answer(DialogInterface.BUTTON_POSITIVE);
        settle(() -> item(days, 0, 1) != null && item(days, 0, 2) == null);
        // The delete request sends only the selected id.
        assertEquals(second, server.lastRequest("sub/delete_sub_byids").get("ids"));
        // After the delete, 你好 moves up to position 1.
        assertEquals("你好", text(item(days, 0, 1), R.id.mTvContents));

        click(barrage, R.id.mTvConfirm);
        click(barrage, R.id.mTvAll);
        click(barrage, R.id.mTvConfirm);
        answer(DialogInterface.BUTTON_POSITIVE);
        // Once every entry is deleted, the adapter holds a single item without a nested list
        // instead of a day group.
        settle(() -> days.getAdapter().getItemCount() == 1 && item(days, 0) != null
                && item(days, 0).findViewById(R.id.mRecyclerView) == null);
    }
}
