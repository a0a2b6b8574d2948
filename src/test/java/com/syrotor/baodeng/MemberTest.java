/*
 * Drives the membership purchase screen and the purchase record screen under Robolectric against
 * the test server, checking both what the screens show and the rows the server keeps. Each test
 * signs a user in first by turning the server's user map into a UserEntity and saving it, so every
 * request the screens make acts as that user. The first test runs one fixed sequence: choose a
 * package, pay twice, change the server's own rows by hand, and open fresh screens to read the
 * result. The second test checks that a record list answered after its screen closed adds no rows.
 */
package com.syrotor.baodeng;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.syrotor.baodeng.entitys.UserEntity;
import com.syrotor.baodeng.main.tab3.adapter.BuyRecordAdapter;
import com.syrotor.baodeng.main.tab3.buyMember.BuyMemberActivity;
import com.syrotor.baodeng.main.tab3.buyMember.buyRecord.BuyRecordActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;
import java.util.Map;

public class MemberTest extends AppTestCase {

    /**
     * Returns the current text of the TextView with this id; a view of any other kind makes the
     * cast throw ClassCastException.
     */
    private static String text(BuyMemberActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void payingLeavesTheUserUnpaidAndRecordsListPaidOrders() throws Exception {
        // The returned map is the server's live row for this user, so later put calls on it change
        // what the server answers.
        Map<String, Object> user = server.addUser("13400000006", "阿强", "男");
        // The Gson round trip turns the server map into the UserEntity that App.saveAsPerson
        // takes.
        App.saveAsPerson(new Gson().fromJson(new Gson().toJson(user), UserEntity.class));
        // This screen gets is_hidden "0" as an extra; the screen built further down gets no extra
        // at all.
        BuyMemberActivity screen = Robolectric.buildActivity(BuyMemberActivity.class,
                new Intent().putExtra("is_hidden", "0")).setup().get();
        RecyclerView packages = screen.findViewById(R.id.mRecyclerView);
        // The package list must hold all three packages from the server before position 1 can be
        // tapped.
        waitUntil(() -> packages.getAdapter().getItemCount() == 3);
        assertEquals("暂未开通会员", text(screen, R.id.mTvContent));
        assertEquals("开通会员 享受特权", text(screen, R.id.mTvOpenMember));
        assertEquals(server.hostH5() + "/h5/index/member.html",
                shadowOf((WebView) screen.findViewById(R.id.mWebView)).getLastLoadedUrl());

        click(screen, R.id.mTvOpenMember);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.mRlyPopupWindow).getVisibility());
        // Idling the main looper lets the popup's list lay out, so
        // findViewHolderForAdapterPosition(1) returns a holder instead of null.
        shadowOf(Looper.getMainLooper()).idle();
        packages.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.mLayout).performClick();
        // Position 1 is the 78.00 package, and the pay button shows that price.
        assertEquals("立即支付: ¥78.00", text(screen, R.id.mTvPay));
        click(screen, R.id.mTvPay);
        // The first payment fails, yet the server has already stored one order, with nums "3".
        waitForToast("支付失败");
        assertEquals(1, server.orders().size());
        assertEquals("3", server.orders().get(0).get("nums"));

        click(screen, R.id.mTvOpenMember);
        // The second attempt uses the WeiXin option, which the server records as pay_type "2".
        click(screen, R.id.mLayWeiXin);
        click(screen, R.id.mTvPay);
        // Waits until the screen has set itself as App.fromActivity before reading the popup and
        // the orders.
        waitUntil(() -> App.fromActivity == screen);
        assertEquals(View.GONE, screen.findViewById(R.id.mRlyPopupWindow).getVisibility());
        assertEquals("2", server.orders().get(1).get("pay_type"));
        // Both orders are still at status "0" and the user is still not a VIP, so paying through
        // the screen changed neither.
        assertEquals("00", server.orders().get(0).get("status") + "" + server.orders().get(1).get("status"));
        assertEquals("0", user.get("is_vip"));

        // Only the server's own data makes an order paid and the user a member.
        server.orders().get(0).put("status", "1");
        user.put("is_vip", "1");
        user.put("vip_end_time", "2030-01-01");
        // A fresh screen reads the membership state from the server, so the user row edited above
        // decides its text.
        BuyMemberActivity member = Robolectric.buildActivity(BuyMemberActivity.class).setup().get();
        waitUntil(() -> "会员到期时间: 2030-01-01".equals(text(member, R.id.mTvContent)));
        assertEquals("续费会员 继续享受特权", text(member, R.id.mTvOpenMember));
        // Opened without the footprint extra, the switch starts from "0": a tap hides the footprint.
        click(member, R.id.mIvOpen);
        waitUntil(() -> "1".equals(user.get("is_hidden")));
        click(member, R.id.mTvConfirm);
        // Confirm opens the purchase record list.
        BuyRecordActivity records = next(member, BuyRecordActivity.class);
        RecyclerView rows = records.findViewById(R.id.mRecyclerView);
        BuyRecordAdapter adapter = (BuyRecordAdapter) rows.getAdapter();
        // Only order 0, now at status "1", is listed, which gives one row; order 1 stays at status
        // "0" and is left out.
        waitUntil(() -> adapter.getData().size() == 1 && rows.findViewHolderForAdapterPosition(0) != null);
        View row = rows.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("3个月会员", ((TextView) row.findViewById(R.id.txtTitle)).getText().toString());
        assertEquals("78.00", ((TextView) row.findViewById(R.id.txtPrice)).getText().toString());
    }

    @Test
    public void recordsAnsweredAfterTheScreenClosedAreDropped() throws Exception {
        App.saveAsPerson(new Gson().fromJson(new Gson().toJson(server.addUser("13400000007", "阿亮", "男")), UserEntity.class));
        // The controller is kept, not just the activity, because closeWithAnswerQueued needs it to
        // close the screen.
        ActivityController<BuyRecordActivity> screen = Robolectric.buildActivity(BuyRecordActivity.class).setup();
        SwipeRefreshLayout refresh = screen.get().findViewById(R.id.mSwipeRefresh);
        // Waits for the first load to finish so that the onRefresh below starts a request of its
        // own.
        waitUntil(() -> !refresh.isRefreshing());
        screen.get().onRefresh();
        // The answer to that refresh arrives after the close and leaves no rows behind.
        assertEquals(Collections.emptyList(), closeWithAnswerQueued(screen));
    }
}
