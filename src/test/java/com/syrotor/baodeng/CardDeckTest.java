package com.syrotor.baodeng;

import static com.syrotor.baodeng.ListTestSupport.settle;
import static com.syrotor.baodeng.MainTabsTest.started;
import static com.syrotor.baodeng.ReportTest.rowView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.syrotor.baodeng.main.tab2.advertising.AdvertisingActivity;
import com.syrotor.baodeng.main.tab2.details.DetailsActivity;
import com.syrotor.baodeng.main.tab2.love.LoveEachOtherActivity;
import com.syrotor.baodeng.main.tab2.screen.ScreenActivity;
import com.syrotor.baodeng.main.tab3.buyMember.BuyMemberActivity;
import com.syrotor.baodeng.utils.PreferencesManager;
import com.syrotor.baodeng.widget.barrage.BarrageView;
import com.syrotor.baodeng.widget.swipeFlingView.SwipeFlingView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The card deck of the 交友 tab (the deck users 2001 小鹿 ... 2006 of the server's data, an ad card
 * third on each page).
 */
public class CardDeckTest extends AppTestCase {

    private String me;
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    private View page;
    private SwipeFlingView deck;

    /** Signs in, starts the main screen on the 交友 tab and waits for the cards and the quotas. */
    private void startDeck(int cards, Runnable before) throws Exception {
        me = (String) server.addUser("13800000001", "小明", "男").get("id");
        PreferencesManager.getInstance().setAppUserId(me);
        PreferencesManager.getInstance().setNick_name("小明");
        before.run();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        ((TabLayout) main.findViewById(R.id.mTabLayout)).getTabAt(1).select();
        page = main.getSupportFragmentManager().findFragmentByTag("交友").getView();
        deck = page.findViewById(R.id.mSwipeFlingView);
        waitUntil(() -> deck.getAdapter().getCount() == cards && server.lastRequest("user/get_like_count") != null);
        idle(200);
    }

    /** Lets millis pass on the main looper in steps, so that answers on their way are taken in. */
    private static void idle(long millis) throws Exception {
        for (int i = 0; i < 10; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis / 10));
        }
    }

    private String topName() {
        return ((TextView) deck.getSelectedView().findViewById(R.id.mTvName)).getText().toString();
    }

    /** Drags the top card sideways by dx (0: a tap) and lets go. */
    private void drag(float dx) throws Exception {
        float x = deck.getWidth() / 2f;
        float y = deck.getHeight() / 3f;
        long t = SystemClock.uptimeMillis();
        deck.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 5 && dx != 0; i++) {
            deck.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x + dx * i / 5, y, 0));
        }
        deck.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x + dx, y, 0));
        idle(1100);
    }

    @Test
    public void likesDislikesQuotasPagingAndFilter() throws Exception {
        List<String> others = new ArrayList<>(Arrays.asList("2001", "2002", "2003", "2004", "2005", "2006"));
        startDeck(11, () -> {
            for (int i = 0; i < 14; i++) {
                others.add((String) server.addUser(String.format("139000000%02d", i), "用户" + i, "男").get("id"));
            }
            server.like("2001", me, "1");
        });
        assertEquals("小鹿", topName());

        // A like back, swiped to the right, opens the match screen.
        drag(deck.getWidth() * 0.6f);
        waitUntil(() -> "1".equals(server.liked(me, "2001")));
        Intent love = started(main, LoveEachOtherActivity.class);
        assertEquals("2001", love.getStringExtra("to_user_id"));
        assertEquals("小鹿", love.getStringExtra("nick_name"));

        // Dislikes by the card's button and by swipes to the left (the ad card among them) page in more;
        // a page that fails to load is asked for again, not page 1.
        server.failNext("user/get_list");
        deck.getSelectedView().findViewById(R.id.mIvNext).performClick();
        idle(1100);
        for (int i = 0; i < 6; i++) {
            drag(-deck.getWidth() * 0.6f);
        }
        waitUntil(() -> "2".equals(server.liked(me, "2002")) && "2".equals(server.liked(me, others.get(6))));
        waitUntil(() -> deck.getAdapter().getCount() == 22);
        assertEquals("2", server.lastRequest("user/get_list").get("page_no"));

        // With the day's dislikes spent the swipe is refused with the member offer; likes still go.
        for (String other : others) {
            server.like(me, other, "2");
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(40));
        idle(300);
        drag(-deck.getWidth() * 0.6f);
        waitForToast("当日不喜欢次数已达上限");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        started(main, BuyMemberActivity.class);
        Thread.sleep(1000);
        deck.getSelectedView().findViewById(R.id.mIvLike).performClick();
        waitUntil(() -> "1".equals(server.liked(me, others.get(7))));
        // A like on the profile comes back as 1026 and likes the card.
        drag(0);
        shadowOf(main).receiveResult(started(main, DetailsActivity.class), 1026, null);
        waitUntil(() -> "1".equals(server.liked(me, others.get(8))));

        // 筛选: ScreenActivity's result reloads the deck from page 1.
        page.findViewById(R.id.mTvScreen).performClick();
        Intent result = new Intent().putExtra("sex", "女").putExtra("purpose", "恋爱");
        for (String k : new String[] {"distance", "min_age", "max_age", "constellation", "last_login",
                "min_height", "max_height", "min_weight", "max_weight", "place_province", "place_city", "place_area"}) {
            result.putExtra(k, "");
        }
        shadowOf(main).receiveResult(started(main, ScreenActivity.class), 1001, result);
        waitUntil(() -> deck.getAdapter().getCount() == 3);
        assertEquals("女", server.lastRequest("user/get_list").get("sex"));
        assertEquals("1", server.lastRequest("user/get_list").get("page_no"));
        assertEquals("小鹿", topName());
    }

    @Test
    public void profileBarrageLampSheetAndNewLampBanner() throws Exception {
        startDeck(7, () -> {
            server.addLamp("2002", "2003", 3);
            server.like("2003", me, "1");
            server.userById(me).put("lamp_balance", 2);
        });

        // The new-lamp banner shows the latest lamp and opens that profile.
        waitUntil(() -> page.findViewById(R.id.mLayBaoDeng).getVisibility() == View.VISIBLE);
        assertEquals("阿杰", ((TextView) page.findViewById(R.id.tv1)).getText().toString());
        assertEquals("糖糖", ((TextView) page.findViewById(R.id.tv2)).getText().toString());
        assertEquals("爆灯3次", ((TextView) page.findViewById(R.id.tv3)).getText().toString());
        // A like there is the profile's own: it makes the match, and the top card stays unliked.
        page.findViewById(R.id.mLayPao).performClick();
        DetailsActivity banner = Robolectric.buildActivity(DetailsActivity.class, started(main, DetailsActivity.class)).setup().get();
        waitUntil(() -> "爆灯ID: 2003".equals(((TextView) banner.findViewById(R.id.txtID)).getText().toString()));
        banner.findViewById(R.id.mIvLike).performClick();
        assertEquals("糖糖", started(banner, LoveEachOtherActivity.class).getStringExtra("nick_name"));
        assertEquals("1", server.liked(me, "2003"));
        assertNull(server.liked(me, "2001"));
        // Back on the deck with no new lamp left, the banner goes: it has nothing to open.
        server.rows("lamps").clear();
        controller.pause().resume();
        waitUntil(() -> page.findViewById(R.id.mLayBaoDeng).getVisibility() == View.GONE);

        // A tap on the card opens its profile.
        drag(0);
        Intent profile = started(main, DetailsActivity.class);
        assertEquals("2001", profile.getStringExtra("user_id"));
        assertEquals("1", profile.getStringExtra("is_card"));

        // Barrage: written on the card, stored and shown; hidden and shown again.
        deck.getSelectedView().findViewById(R.id.mIvGoChat).performClick();
        assertEquals(View.VISIBLE, page.findViewById(R.id.mLayDanmu).getVisibility());
        ((EditText) page.findViewById(R.id.mEtDanmu)).setText("你好呀");
        // Animation frames then wait for the looper's clock, so the line is still on its way.
        ShadowChoreographer.setPaused(true);
        page.findViewById(R.id.mTvSend).performClick();
        waitUntil(() -> server.subsTo("2001").contains("你好呀"));
        BarrageView barrage = page.findViewById(R.id.mBarrageView);
        idle(100);
        assertEquals("小明：你好呀", ((TextView) barrage.getChildAt(0).findViewById(R.id.mTvBarrage)).getText().toString());
        deck.getSelectedView().findViewById(R.id.mIvOpen_danmn).performClick();
        assertEquals(View.GONE, barrage.getVisibility());
        deck.getSelectedView().findViewById(R.id.mIvOpen_danmn).performClick();
        assertEquals(View.VISIBLE, barrage.getVisibility());

        // The lamp sheet opens for this card and closes.
        deck.getSelectedView().findViewById(R.id.mIvBaodeng).performClick();
        assertEquals(View.VISIBLE, page.findViewById(R.id.mRlyBaodengPopupWindow).getVisibility());
        assertEquals("2001", App.to_user_id);
        // A package above the balance of 2 is priced and ordered as that package.
        RecyclerView packages = page.findViewById(R.id.mBaodengRecyclerView);
        waitUntil(() -> packages.getAdapter().getItemCount() == 4);
        rowView(packages, 1).findViewById(R.id.mLayout).performClick();
        settle(() -> ((TextView) page.findViewById(R.id.mTvPay)).getText().toString().equals("立即支付: ¥16"));
        page.findViewById(R.id.mTvPay).performClick();
        settle(() -> server.orders().size() == 1);
        assertEquals("3", server.orders().get(0).get("nums"));
        page.findViewById(R.id.mIvClose).performClick();
        assertEquals(View.GONE, page.findViewById(R.id.mRlyBaodengPopupWindow).getVisibility());
        idle(100);
    }

    @Test
    public void cardsAndCustomLampCountAfterFailedStartCalls() throws Exception {
        startDeck(7, () -> {
            server.failNext("user/update_position");
            server.failNext("lamp/get_lamp_buyinfo");
        });
        deck.getSelectedView().findViewById(R.id.mIvBaodeng).performClick();
        page.findViewById(R.id.mNumberLayout).performClick();
        ((EditText) page.findViewById(R.id.mEtNumber)).setText("2");
        settle(() -> ((TextView) page.findViewById(R.id.mTvPay)).getText().toString().equals("立即支付: ¥12"));
        page.findViewById(R.id.mTvPay).performClick();
        settle(() -> server.orders().size() == 1);
        assertEquals("2", server.orders().get(0).get("nums"));
    }

    @Test
    public void deckKeepsWorkingAfterASecondMainScreenCloses() throws Exception {
        startDeck(7, () -> { });
        // A push opens another main screen above this one, and back closes it.
        Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
        drag(-deck.getWidth() * 0.6f);
        assertEquals("阿杰", topName());
    }

    @Test
    public void adCardOpensItsPage() throws Exception {
        startDeck(7, () -> { });
        drag(-deck.getWidth() * 0.6f);
        drag(-deck.getWidth() * 0.6f);
        drag(0);
        AdvertisingActivity ad = next(main, AdvertisingActivity.class);
        assertEquals(server.hostH5() + "/h5/ad/1.html", shadowOf((WebView) ad.findViewById(R.id.mWebView)).getLastLoadedUrl());
        assertEquals("爆灯会员季", ((TextView) ad.findViewById(R.id.mTvTitle)).getText().toString());
        click(ad, R.id.mIvShare);
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    }
}
