/*
 * Robolectric tests of MainActivity against the AppTestCase server: the tab bar and its unread
 * badge, the conversation list in the messages tab and the entries of the Mine tab. start signs in
 * a new user by writing its id into PreferencesManager. It then runs a seeding callback and only
 * after that builds the activity, so the first loads see the seeded rows. started drains the
 * screens started from an activity until one of the wanted class appears.
 */
package com.syrotor.baodeng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.syrotor.baodeng.main.tab1.ChatFragment;
import com.syrotor.baodeng.main.tab1.adapter.ChatAdapter;
import com.syrotor.baodeng.main.tab1.details.ChatDetailsActivity;
import com.syrotor.baodeng.main.tab2.CardFragment;
import com.syrotor.baodeng.main.tab2.details.DetailsActivity;
import com.syrotor.baodeng.main.tab3.MineFragment;
import com.syrotor.baodeng.main.tab3.award.AwardActivity;
import com.syrotor.baodeng.main.tab3.baodeng.BaoDengActivity;
import com.syrotor.baodeng.main.tab3.bullet.BulletActivity;
import com.syrotor.baodeng.main.tab3.buyMember.BuyMemberActivity;
import com.syrotor.baodeng.main.tab3.editLabel.EditLabelActivity;
import com.syrotor.baodeng.main.tab3.myLove.MyLoveActivity;
import com.syrotor.baodeng.main.tab3.person.PersonActivity;
import com.syrotor.baodeng.main.tab3.setting.SettingActivity;
import com.syrotor.baodeng.main.tab3.setting.blackList.BlackListActivity;
import com.syrotor.baodeng.utils.PreferencesManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * The main screen: its tabs with the unread count, the conversations (消息) and the Mine tab (我的).
 */
public class MainTabsTest extends AppTestCase {

    /**
     * Id of the signed-in user, used as receiver and liker in the seeded rows.
     */
    private String me;
    private MainActivity main;

    /** Signs in a user, lets before seed the server, and starts the main screen. */
    private void start(Runnable before) {
        me = (String) server.addUser("13800000001", "小明", "男").get("id");
        // Both the app user id and the user id are set, as after a sign-in.
        PreferencesManager.getInstance().setAppUserId(me);
        PreferencesManager.getInstance().setUserId(me);
        // Runs after the user exists, so seeds can refer to me, and before the activity is built.
        before.run();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private View tab(String title) {
        // The tab fragments are found by tags equal to their tab titles.
        return main.getSupportFragmentManager().findFragmentByTag(title).getView();
    }

    /** Waits for the next screen started from activity and gives its intent. */
    static Intent started(Activity activity, Class<?> screen) throws Exception {
        // A one-element array lets the lambda keep the match. Intents of other screens, or without
        // a component, are consumed and skipped while polling.
        Intent[] found = new Intent[1];
        waitUntil(() -> {
            while ((found[0] = shadowOf(activity).getNextStartedActivity()) != null) {
                if (found[0].getComponent() != null && screen.getName().equals(found[0].getComponent().getClassName())) {
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    @Test
    public void tabsShowTheirScreensAndTheUnreadCount() throws Exception {
        start(() -> {
            // Two unread messages from one sender make the badge read "2".
            server.sendMessage("2001", me, "1", "你好");
            server.sendMessage("2001", me, "1", "在吗");
        });
        TabLayout tabs = main.findViewById(R.id.mTabLayout);
        TextView badge = tabs.getTabAt(0).getCustomView().findViewById(R.id.mTvNumber);
        waitUntil(() -> badge.getVisibility() == View.VISIBLE);
        assertEquals("2", badge.getText().toString());
        String[] titles = {"消息", "交友", "我的"};
        Class<?>[] screens = {ChatFragment.class, CardFragment.class, MineFragment.class};
        // Whichever tab is selected, all three fragments exist, but only the selected tab's view
        // is shown.
        for (int i = 0; i < 3; i++) {
            tabs.getTabAt(i).select();
            for (int j = 0; j < 3; j++) {
                assertTrue(screens[j].isInstance(main.getSupportFragmentManager().findFragmentByTag(titles[j])));
                assertEquals(i == j, tab(titles[j]).isShown());
            }
        }
    }

    @Test
    public void conversationsListOpenDeleteAndBlacklist() throws Exception {
        start(() -> {
            // Two senders give two conversations.
            server.sendMessage("9999", me, "1", "欢迎来到爆灯");
            server.sendMessage("2001", me, "1", "你好");
        });
        RecyclerView list = tab("消息").findViewById(R.id.mRecyclerView);
        ChatAdapter adapter = (ChatAdapter) list.getAdapter();
        waitUntil(() -> adapter.getData().size() == 2);
        assertEquals("小鹿", adapter.getData().get(0).getNickname());

        // The 30-second poll brings a new conversation to the top.
        server.sendMessage("2002", me, "1", "周末打球吗");
        // Advancing the clock 30 seconds lets the poll run; the new conversation goes to position
        // 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        waitUntil(() -> adapter.getData().size() == 3);
        assertEquals("周末打球吗", adapter.getData().get(0).getContents());

        // With the new conversation on top, row 1 is the one with 2001. Row 2's delete is refused
        // with a toast, and deleting row 1 leaves two conversations.
        rowView(list, 1, R.id.mLayout).performClick();
        assertEquals("2001", started(main, ChatDetailsActivity.class).getBundleExtra("bundle").getString("to_user_id"));
        rowView(list, 2, R.id.mTvDelete).performClick();
        waitForToast("该消息不可删除!");
        rowView(list, 1, R.id.mTvDelete).performClick();
        waitUntil(() -> adapter.getData().size() == 2);
        // Pulled again, the list comes without the deleted conversation.
        ((ChatFragment) main.getSupportFragmentManager().findFragmentByTag("消息")).onRefresh();
        waitUntil(() -> !((android.support.v4.widget.SwipeRefreshLayout) tab("消息").findViewById(R.id.mSwipeRefreshLayout)).isRefreshing());
        assertEquals(2, adapter.getData().size());
        assertFalse("2001".equals(adapter.getData().get(0).getUser_id()) || "2001".equals(adapter.getData().get(1).getUser_id()));

        // The tab's confirm view opens the blacklist.
        tab("消息").findViewById(R.id.mTvConfirm).performClick();
        started(main, BlackListActivity.class);
    }

    private static View rowView(RecyclerView list, int position, int id) {
        // Idling first lets the list lay out its holders; without a holder for the position,
        // findViewHolderForAdapterPosition returns null and this would throw.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    @Test
    public void mineShowsTheSummaryAndOpensEachEntry() throws Exception {
        start(() -> {
            // One like from me and two likes of me give "1" for my likes and "2" for likes of me.
            server.like(me, "2001", "1");
            server.like("2002", me, "1");
            server.like("2003", me, "1");
        });
        ((TabLayout) main.findViewById(R.id.mTabLayout)).getTabAt(2).select();
        View page = tab("我的");
        waitUntil(() -> "2".equals(((TextView) page.findViewById(R.id.mTvLoveMy)).getText().toString()));
        assertEquals("小明", ((TextView) page.findViewById(R.id.mTvName)).getText().toString());
        assertEquals("1", ((TextView) page.findViewById(R.id.mTvMyLove)).getText().toString());
        assertEquals(me, ((TextView) page.findViewById(R.id.mTvBaodeng_id)).getText().toString());

        // ids and screens are parallel arrays. Two entries lead to BuyMemberActivity and two to
        // MyLoveActivity. The head passes my id as user_id, and the likes-of-me entry passes type
        // "1".
        int[] ids = {R.id.mIvHead, R.id.mIvEdit, R.id.mIvSetting, R.id.mTvEdit, R.id.mTvOpenMember, R.id.mIvMember,
                R.id.mLayBaoDeng, R.id.mLayMyLike, R.id.mLayLikeMy, R.id.mLayBullet, R.id.mIvAward};
        Class<?>[] screens = {DetailsActivity.class, PersonActivity.class, SettingActivity.class, EditLabelActivity.class,
                BuyMemberActivity.class, BuyMemberActivity.class, BaoDengActivity.class, MyLoveActivity.class,
                MyLoveActivity.class, BulletActivity.class, AwardActivity.class};
        for (int i = 0; i < ids.length; i++) {
            page.findViewById(ids[i]).performClick();
            // Idling lets the next entry's click be accepted.
            shadowOf(Looper.getMainLooper()).idle();
            Intent intent = started(main, screens[i]);
            if (ids[i] == R.id.mIvHead || ids[i] == R.id.mLayLikeMy) {
                assertEquals(ids[i] == R.id.mIvHead ? me : "1", intent.getStringExtra(ids[i] == R.id.mIvHead ? "user_id" : "type"));
            }
        }

        // 联系客服 offers the call.
        page.findViewById(R.id.mIvCall).performClick();
        // Tapping the call entry shows a dialog with the service number. Its positive button
        // starts ACTION_DIAL with a tel: URI of that number.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("4008801234", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4008801234", dial.getDataString());
    }
}
