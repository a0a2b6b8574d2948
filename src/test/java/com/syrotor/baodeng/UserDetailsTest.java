/*
 * Robolectric tests of another user's profile screen against the test server. Before each test two
 * users are added and the first is signed in; open() shows the second user's profile and waits for
 * its ID line to load. The user maps are the server's own rows and are changed in place, so puts
 * before open() shape what the screen loads, and reads afterwards see what the screen wrote. Each
 * test leaves the screen it built in details, where stopTimeline runs the barrage timeline out so
 * its play threads end before the next test.
 */
package com.syrotor.baodeng;

import static com.syrotor.baodeng.ReportTest.find;
import static com.syrotor.baodeng.ReportTest.map;
import static com.syrotor.baodeng.ReportTest.rowView;
import static com.syrotor.baodeng.ReportTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.syrotor.baodeng.main.tab1.details.ChatDetailsActivity;
import com.syrotor.baodeng.main.tab2.details.DetailsActivity;
import com.syrotor.baodeng.main.tab2.lamp.LampActivity;
import com.syrotor.baodeng.main.tab2.love.LoveEachOtherActivity;
import com.syrotor.baodeng.widget.danmu.DanmuContainerView;
import com.syrotor.baodeng.widget.danmu.DanmuEntity;
import com.syrotor.baodeng.widget.danmu.DanmuModel;
import com.syrotor.baodeng.widget.pictureView.ImagePagerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** Another user's profile (DetailsActivity): photos, labels, barrage, like, blacklist and lamps. */
public class UserDetailsTest extends AppTestCase {

    private Map<String, Object> me;
    private Map<String, Object> her;
    private DetailsActivity details;

    @Before
    public void users() {
        me = server.addUser("13800000001", "小明", "男");
        her = server.addUser("13800000002", "小红", "女");
        ReportTest.signIn(me);
    }

    /** Runs the barrage timeline to its end, which ends the profile's play threads. */
    @After
    public void stopTimeline() throws Exception {
        if (details != null) {
            ((SeekBar) details.findViewById(R.id.progress)).setProgress(100000);
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private void open() throws Exception {
        details = Robolectric.buildActivity(DetailsActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                DetailsActivity.class).putExtra("user_id", (String) her.get("id"))).setup().get();
        // The profile loads over the network, so tests wait for the ID line before reading any
        // other field.
        waitUntil(() -> text(details, R.id.txtID).equals("爆灯ID: " + her.get("id")));
    }

    /** The barrage waits on the timeline or is crossing the container. */
    private static boolean barrageHas(DanmuContainerView container, String text) {
        // Spans still queued on the timeline are matched by their content first, then views
        // already on screen by the text in their mTvDanmu.
        for (DanmuModel model : container.getSpanList()) {
            if (text.equals(((DanmuEntity) model).getContent())) {
                return true;
            }
        }
        for (int i = 0; i < container.getChildCount(); i++) {
            if (text.equals(((TextView) container.getChildAt(i).findViewById(R.id.mTvDanmu)).getText().toString())) {
                return true;
            }
        }
        return false;
    }

    private boolean stored(List<Map<String, Object>> rows, Object from, Object to) {
        // True if any row goes from the first user id to the second; from must not be null.
        return rows.stream().anyMatch(r -> from.equals(r.get("user_id")) && to.equals(r.get("to_user_id")));
    }

    @Test
    public void profileShowsPhotosLabelsAndBarrageAndStoresASentBarrage() throws Exception {
        her.put("pesonal_sign", "爱旅行");
        // The two points differ by 0.04° of latitude, about 4.45 km, and by 0.03° of longitude,
        // about 2.86 km at this latitude. That gives about 5.29 km, shown as 5.3km.
        me.put("lat", "31.23");
        me.put("lng", "121.47");
        her.put("lat", "31.19");
        her.put("lng", "121.44");
        her.put("img_list", Arrays.asList(map("id", "1", "file_url", server.hostH5() + "/files/a.jpg"),
                map("id", "2", "file_url", server.hostH5() + "/files/b.jpg")));
        her.put("label_list", Arrays.asList(map("id", "1", "title", "吃货"), map("id", "2", "title", "旅行")));
        // Seeded barrage row 0, which the profile must show; the barrage sent later lands at index
        // 1.
        server.rows("subs").add(map("id", "90", "user_id", me.get("id"), "to_user_id", her.get("id"), "contents", "你好呀"));
        open();
        assertEquals("小红", text(details, R.id.txtName));
        assertEquals("个性签名：爱旅行", text(details, R.id.txtPesonalSign));
        assertEquals("5.3km", text(details, R.id.mTvDistance));
        assertEquals(2, ((RecyclerView) details.findViewById(R.id.mRecyclerView)).getAdapter().getItemCount());
        DanmuContainerView barrage = details.findViewById(R.id.mDanmuContainerView);
        assertTrue(barrageHas(barrage, "你好呀"));

        View banner = details.findViewById(R.id.mBanner);
        // The banner is measured and laid out by hand so its ViewPager builds its first page. That
        // page is then clicked to open the picture viewer with both photos.
        banner.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1500, View.MeasureSpec.EXACTLY));
        banner.layout(0, 0, 1080, 1500);
        find(banner, ViewPager.class).getChildAt(0).performClick();
        ImagePagerActivity pictures = next(details, ImagePagerActivity.class);
        assertEquals(2, find(pictures.getWindow().getDecorView(), ViewPager.class).getAdapter().getCount());

        click(details, R.id.mIvSendMessage);
        ((EditText) details.findViewById(R.id.mEtDanmu)).setText("加油");
        click(details, R.id.mTvSend);
        waitUntil(() -> barrageHas(barrage, "加油"));
        Map<String, Object> sub = server.rows("subs").get(1);
        assertEquals("加油", sub.get("contents"));
        assertEquals(me.get("id"), sub.get("user_id"));
    }

    @Test
    public void seekBarAndCustomLampCountWithoutTheProfileAndPackages() throws Exception {
        // Neither the profile nor the lamp packages load; the seek bar and the custom count still work.
        server.failNext("user/get_user_by_id");
        server.failNext("lamp/get_lamp_buyinfo");
        details = Robolectric.buildActivity(DetailsActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                DetailsActivity.class).putExtra("user_id", (String) her.get("id"))).setup().get();
        // The seek handlers are called directly through the shadow's listener; they must keep
        // working with no profile loaded.
        SeekBar bar = details.findViewById(R.id.progress);
        shadowOf(bar).getOnSeekBarChangeListener().onStartTrackingTouch(bar);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        click(details, R.id.mIvBoDeng);
        click(details, R.id.mNumberLayout);
        ((EditText) details.findViewById(R.id.mEtNumber)).setText("2");
        // Two custom lamps cost ¥12, so the custom price is ¥6 a lamp, which matches five costing
        // ¥30 in the lamp test.
        waitUntil(() -> text(details, R.id.mTvPay).equals("立即支付: ¥12"));
    }

    @Test
    public void likeBackOpensTheMatchWhoseChatButtonOpensTheChat() throws Exception {
        // Her earlier like of me makes my like mutual, which opens the match screen.
        server.rows("likes").add(map("id", "91", "user_id", her.get("id"), "to_user_id", me.get("id"), "is_like", "1"));
        open();
        click(details, R.id.mIvLike);
        LoveEachOtherActivity love = next(details, LoveEachOtherActivity.class);
        assertEquals("你 与 小红 互相喜欢了对方", text(love, R.id.mTextView2));
        assertTrue(stored(server.rows("likes"), me.get("id"), her.get("id")));

        click(love, R.id.mTvGoChat);
        ChatDetailsActivity chat = next(love, ChatDetailsActivity.class);
        waitUntil(() -> text(chat, R.id.mTvTitle).equals("小红"));
    }

    @Test
    public void blacklistFromTheMenuDialog() throws Exception {
        open();
        click(details, R.id.mIvMore);
        click(details, R.id.mTvGoBlack);
        // Confirms the blacklist in the dialog that the menu item opens.
        ShadowDialog.getLatestDialog().findViewById(R.id.mBtnKnow).performClick();
        waitForToast("已拉黑，可在黑名单列表解除黑名单");
        assertTrue(stored(server.rows("blacks"), me.get("id"), her.get("id")));
    }

    @Test
    public void lampsFromTheBalanceAreSentAndBeyondItLeaveAnUnpaidOrder() throws Exception {
        // A balance of 3 makes the pay button read 立即送出, and paying then sends one lamp from the
        // balance without creating an order.
        me.put("lamp_balance", 3);
        open();
        click(details, R.id.mIvBoDeng);
        waitUntil(() -> text(details, R.id.mTvLamp_nums).equals("当前剩余爆灯数量：3")
                && ((RecyclerView) details.findViewById(R.id.mBaodengRecyclerView)).getAdapter().getItemCount() == 4);
        assertEquals("立即送出", text(details, R.id.mTvPay));
        click(details, R.id.mTvPay);
        LampActivity lamp = next(details, LampActivity.class);
        assertEquals("你已成功为 小红 爆灯 1次", text(lamp, R.id.mTvnums));
        assertEquals("1", her.get("get_lamp"));
        assertEquals(2, me.get("lamp_balance"));

        // A package above the balance is priced and ordered as that package.
        rowView(details.findViewById(R.id.mBaodengRecyclerView), 2).findViewById(R.id.mLayout).performClick();
        waitUntil(() -> text(details, R.id.mTvPay).equals("立即支付: ¥50"));
        click(details, R.id.mTvPay);
        waitForToast("支付失败");
        assertEquals("10", server.rows("orders").get(0).get("nums"));

        // A custom count of 5 exceeds the balance of 2 and costs ¥30 at ¥6 a lamp.
        click(details, R.id.mNumberLayout);
        ((EditText) details.findViewById(R.id.mEtNumber)).setText("5");
        waitUntil(() -> text(details, R.id.mTvPay).equals("立即支付: ¥30"));
        click(details, R.id.mTvPay);
        waitUntil(() -> server.rows("orders").size() == 2);
        Map<String, Object> order = server.rows("orders").get(1);
        assertEquals("5", order.get("nums"));
        // The order stays at status 0 and no lamp is sent: her count is still 1, and only the
        // first lamp row exists.
        assertEquals("0", order.get("status"));
        assertEquals("1", her.get("get_lamp"));
        assertEquals(1, server.rows("lamps").size());
    }
}
