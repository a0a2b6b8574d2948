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
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.syrotor.baodeng.entitys.ChatEntity;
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
 * The main screen's tabs: the frame with its unread count, the conversations and the Mine tab.
 */
public class MainTabsTest extends AppTestCase {

    private String me;

    private void signIn() {
        me = (String) server.addUser("13800000001", "小明", "男").get("id");
        PreferencesManager.getInstance().setAppUserId(me);
        PreferencesManager.getInstance().setUserId(me);
    }

    private static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static Fragment tab(MainActivity main, String title) {
        return main.getSupportFragmentManager().findFragmentByTag(title);
    }

    /** Waits for the next screen started from activity and gives its intent. */
    static Intent started(Activity activity, Class<?> screen) throws Exception {
        final Intent[] found = new Intent[1];
        waitUntil(() -> {
            Intent intent;
            while ((intent = shadowOf(activity).getNextStartedActivity()) != null) {
                if (intent.getComponent() != null && screen.getName().equals(intent.getComponent().getClassName())) {
                    found[0] = intent;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    @Test
    public void tabsShowTheirScreensAndTheUnreadCount() throws Exception {
        signIn();
        server.sendMessage("2001", me, "1", "你好");
        server.sendMessage("2001", me, "1", "在吗");
        MainActivity main = start();
        TabLayout tabs = main.findViewById(R.id.mTabLayout);
        assertEquals(3, tabs.getTabCount());
        assertTrue(tab(main, "消息") instanceof ChatFragment && tab(main, "消息").isVisible());
        assertFalse(tab(main, "交友").isVisible());

        TextView badge = tabs.getTabAt(0).getCustomView().findViewById(R.id.mTvNumber);
        waitUntil(() -> badge.getVisibility() == View.VISIBLE);
        assertEquals("2", badge.getText().toString());

        tabs.getTabAt(1).select();
        assertTrue(tab(main, "交友") instanceof CardFragment && tab(main, "交友").isVisible());
        assertFalse(tab(main, "消息").isVisible());
        tabs.getTabAt(2).select();
        assertTrue(tab(main, "我的") instanceof MineFragment && tab(main, "我的").isVisible());
        assertFalse(tab(main, "交友").isVisible());
    }

    @Test
    public void conversationsListOpenDeleteAndBlacklist() throws Exception {
        signIn();
        server.sendMessage("9999", me, "1", "欢迎来到爆灯");
        server.sendMessage("2001", me, "1", "你好");
        MainActivity main = start();
        ChatFragment chat = (ChatFragment) tab(main, "消息");
        RecyclerView list = chat.getView().findViewById(R.id.mRecyclerView);
        ChatAdapter adapter = (ChatAdapter) list.getAdapter();
        waitUntil(() -> adapter.getData().size() == 2);
        assertEquals("2001", adapter.getData().get(0).getUser_id());
        assertEquals("小鹿", adapter.getData().get(0).getNickname());

        // The 30-second poll brings a new conversation.
        server.sendMessage("2002", me, "1", "周末打球吗");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        waitUntil(() -> adapter.getData().size() == 3);
        assertEquals("周末打球吗", adapter.getData().get(0).getContents());

        rowView(list, 1, R.id.mLayout).performClick();
        Intent open = started(main, ChatDetailsActivity.class);
        assertEquals("2001", open.getBundleExtra("bundle").getString("to_user_id"));

        rowView(list, 2, R.id.mTvDelete).performClick();
        waitForToast("该消息不可删除!");
        rowView(list, 1, R.id.mTvDelete).performClick();
        waitUntil(() -> adapter.getData().size() == 2);
        assertEquals("2001", server.lastRequest("message/delete_message").get("receive_user_id"));
        chat.onRefresh();
        waitUntil(() -> !chat.getView().<android.support.v4.widget.SwipeRefreshLayout>findViewById(R.id.mSwipeRefreshLayout).isRefreshing());
        for (ChatEntity.DatalistBean row : adapter.getData()) {
            assertFalse("2001".equals(row.getUser_id()));
        }

        chat.getView().findViewById(R.id.mTvConfirm).performClick();
        started(main, BlackListActivity.class);
    }

    private static View rowView(RecyclerView list, int position, int id) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    @Test
    public void mineShowsTheSummaryAndOpensEachEntry() throws Exception {
        signIn();
        server.like(me, "2001", "1");
        server.like("2002", me, "1");
        server.like("2003", me, "1");
        MainActivity main = start();
        ((TabLayout) main.findViewById(R.id.mTabLayout)).getTabAt(2).select();
        MineFragment mine = (MineFragment) tab(main, "我的");
        View page = mine.getView();
        waitUntil(() -> "2".equals(((TextView) page.findViewById(R.id.mTvLoveMy)).getText().toString()));
        assertEquals("小明", ((TextView) page.findViewById(R.id.mTvName)).getText().toString());
        assertEquals("1", ((TextView) page.findViewById(R.id.mTvMyLove)).getText().toString());
        assertEquals(me, ((TextView) page.findViewById(R.id.mTvBaodeng_id)).getText().toString());

        int[] ids = {R.id.mIvHead, R.id.mIvEdit, R.id.mIvSetting, R.id.mTvEdit, R.id.mTvOpenMember, R.id.mIvMember,
                R.id.mLayBaoDeng, R.id.mLayMyLike, R.id.mLayLikeMy, R.id.mLayBullet, R.id.mIvAward};
        Class<?>[] screens = {DetailsActivity.class, PersonActivity.class, SettingActivity.class, EditLabelActivity.class,
                BuyMemberActivity.class, BuyMemberActivity.class, BaoDengActivity.class, MyLoveActivity.class,
                MyLoveActivity.class, BulletActivity.class, AwardActivity.class};
        for (int i = 0; i < ids.length; i++) {
            page.findViewById(ids[i]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Intent intent = started(main, screens[i]);
            if (ids[i] == R.id.mIvHead) {
                assertEquals(me, intent.getStringExtra("user_id"));
            } else if (ids[i] == R.id.mLayLikeMy) {
                assertEquals("1", intent.getStringExtra("type"));
            }
        }

        page.findViewById(R.id.mIvCall).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("4008801234", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4008801234", dial.getDataString());
    }
}
