package com.syrotor.baodeng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.syrotor.baodeng.entitys.ChatDetailsEntity;
import com.syrotor.baodeng.main.tab1.details.ChatDetailsActivity;
import com.syrotor.baodeng.main.tab1.details.LocationActivity;
import com.syrotor.baodeng.main.tab1.location.SelectLocationActivity;
import com.syrotor.baodeng.main.tab2.report.ReportActivity;
import com.syrotor.baodeng.utils.voice.AudioRecordButton;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The conversation (ChatDetailsActivity): history, sending, places and the menu. */
public class ChatDetailsTest extends AppTestCase {

    private Map<String, Object> me;
    private Map<String, Object> her;

    @Before
    public void users() {
        me = server.addUser("13800000001", "小明", "男");
        her = server.addUser("13800000002", "小红", "女");
        ReportTest.signIn(me);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @After
    public void forgetLocation() {
        for (String key : new String[] {"latitude", "longitude", "district", "address"}) {
            System.clearProperty("baidu.location." + key);
        }
    }

    /** Messages from her and me in turn, the oldest first. */
    private void history(int count) {
        for (int i = 1; i <= count; i++) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", "m" + i);
            m.put("user_id", i % 2 == 0 ? me.get("id") : her.get("id"));
            m.put("receive_user_id", i % 2 == 0 ? her.get("id") : me.get("id"));
            m.put("types", "1");
            m.put("contents", "消息" + i);
            m.put("is_read", "0");
            m.put("deleted_by", new ArrayList<String>());
            m.put("create_time", "2026-12-01 10:00:00");
            server.rows("messages").add(m);
        }
    }

    private ChatDetailsActivity open() throws Exception {
        Bundle bundle = new Bundle();
        bundle.putString("to_user_id", (String) her.get("id"));
        ChatDetailsActivity chat = Robolectric.buildActivity(ChatDetailsActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                ChatDetailsActivity.class).putExtra("bundle", bundle)).setup().get();
        waitUntil(() -> ((TextView) chat.findViewById(R.id.mTvName)).getText().toString().equals("小红"));
        return chat;
    }

    /** Clicks, then lets the click debouncer take clicks again. */
    private static void tap(Activity activity, int id) {
        click(activity, id);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static RecyclerView list(Activity chat) {
        return chat.findViewById(R.id.mRecyclerView);
    }

    private static ChatDetailsEntity last(Activity chat) {
        RecyclerView list = list(chat);
        int count = list.getAdapter().getItemCount();
        return count == 0 ? null : ((com.syrotor.baodeng.main.tab1.adapter.ChatDetailsAdapter) list.getAdapter()).getItem(count - 1);
    }

    /** Lays the list out at its end and returns the view of its last row. */
    private static View lastRow(Activity chat) {
        RecyclerView list = list(chat);
        int last = list.getAdapter().getItemCount() - 1;
        list.scrollToPosition(last);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1800);
        return list.findViewHolderForAdapterPosition(last).itemView;
    }

    private static boolean shown(View row, int id) {
        return row.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private boolean sentLast(Activity chat, String types) {
        ChatDetailsEntity m = last(chat);
        return m != null && types.equals(m.getTypes()) && me.get("id").equals(m.getUser_id());
    }

    @Test
    public void historyPagesAndTextPictureAndVoiceAreSentToTheRight() throws Exception {
        history(33);
        ChatDetailsActivity chat = open();
        waitUntil(() -> list(chat).getAdapter().getItemCount() == 30);
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(chat.findViewById(R.id.mSwipeRefreshLayout))).onRefresh();
        waitUntil(() -> list(chat).getAdapter().getItemCount() == 33);
        assertEquals("消息1", ((com.syrotor.baodeng.main.tab1.adapter.ChatDetailsAdapter) list(chat).getAdapter()).getItem(0).getContents());

        ((EditText) chat.findViewById(R.id.mEtChatContent)).setText("你好");
        tap(chat, R.id.mBtnSend);
        waitUntil(() -> sentLast(chat, "1"));
        View row = lastRow(chat);
        assertTrue(shown(row, R.id.mLayRight) && !shown(row, R.id.mLayLeft));
        assertEquals("你好", ((TextView) row.findViewById(R.id.mTvContentRight)).getText().toString());

        tap(chat, R.id.mIvMore);
        tap(chat, R.id.mTvPhoto);
        ReportTest.takePhoto(chat);
        waitUntil(() -> sentLast(chat, "2"));
        assertTrue(shown(lastRow(chat), R.id.mIvRight));

        tap(chat, R.id.mIvVoice);
        AudioRecordButton record = chat.findViewById(R.id.mAudioRecordButton);
        assertEquals(View.VISIBLE, record.getVisibility());
        record.performLongClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        File[] files = new File(RuntimeEnvironment.getApplication().getCacheDir(), "voice").listFiles();
        try (FileOutputStream out = new FileOutputStream(files[0])) {
            out.write(new byte[] {'#', '!', 'A', 'M', 'R', '\n', 1, 2, 3});
        }
        record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
        waitUntil(() -> sentLast(chat, "3"));
        row = lastRow(chat);
        assertTrue(shown(row, R.id.mLayVoiceRight));
        assertEquals("3 ''", ((TextView) row.findViewById(R.id.mTvVoiceTimeRight)).getText().toString());

        List<Map<String, Object>> messages = server.rows("messages");
        assertEquals(36, messages.size());
        assertEquals("你好", messages.get(33).get("contents"));
        assertTrue(server.upload((String) messages.get(34).get("pic_url")).length > 0);
        assertEquals("3", messages.get(35).get("second"));
        assertTrue(server.upload((String) messages.get(35).get("pic_url")).length == 9);
    }

    @Test
    public void aPlaceIsSearchedPickedSentAndOpened() throws Exception {
        System.setProperty("baidu.location.latitude", "31.2304");
        System.setProperty("baidu.location.longitude", "121.4737");
        System.setProperty("baidu.location.district", "黄浦区");
        System.setProperty("baidu.location.address", "上海市黄浦区人民大道200号");
        ChatDetailsActivity chat = open();
        tap(chat, R.id.mIvMore);
        tap(chat, R.id.mTvLocation);
        Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
        SelectLocationActivity select = Robolectric.buildActivity(SelectLocationActivity.class, pick).setup().get();
        RecyclerView places = select.findViewById(R.id.mRecyclerView);
        waitUntil(() -> places.getAdapter().getItemCount() > 3);
        assertEquals(View.VISIBLE, places.getVisibility());

        EditText search = select.findViewById(R.id.mEtSearch);
        search.setText("外滩");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil(() -> places.getAdapter().getItemCount() == 1);
        places.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        places.layout(0, 0, 1080, 600);
        places.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        click(select, R.id.mTvConfirm);
        waitUntil(select::isFinishing);
        shadowOf(chat).receiveResult(pick, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());

        waitUntil(() -> sentLast(chat, "4"));
        View row = lastRow(chat);
        assertTrue(shown(row, R.id.mLayMapRight));
        assertEquals("外滩", ((TextView) row.findViewById(R.id.mTvLocationRight)).getText().toString());
        Map<String, Object> sent = server.rows("messages").get(0);
        assertEquals("31.24", sent.get("lat"));
        assertEquals("121.49", sent.get("lng"));
        assertTrue(server.upload((String) sent.get("pic_url")).length > 0);

        row.findViewById(R.id.mLayMapRight).performClick();
        LocationActivity map = next(chat, LocationActivity.class);
        assertEquals("外滩", ((TextView) map.findViewById(R.id.mTvLocation)).getText().toString());
    }

    @Test
    public void theMenuReportsBlacklistsRelievesTheLikeAndClears() throws Exception {
        Map<String, Object> like = new LinkedHashMap<>();
        like.put("id", "l1");
        like.put("user_id", me.get("id"));
        like.put("to_user_id", her.get("id"));
        like.put("is_like", "1");
        server.rows("likes").add(like);
        history(3);
        ChatDetailsActivity chat = open();
        waitUntil(() -> list(chat).getAdapter().getItemCount() == 3);

        tap(chat, R.id.mIvRight);
        assertEquals(View.VISIBLE, chat.findViewById(R.id.mRlyPopupWindow).getVisibility());
        tap(chat, R.id.mTvReport);
        ReportActivity report = next(chat, ReportActivity.class);
        assertEquals("举报小红", ((TextView) report.findViewById(R.id.mTvTitle)).getText().toString());

        tap(chat, R.id.mIvRight);
        tap(chat, R.id.mTvGoBlack);
        waitForToast("已拉黑，可在黑名单列表解除黑名单");
        assertTrue(server.rows("blacks").stream().anyMatch(r -> me.get("id").equals(r.get("user_id"))
                && her.get("id").equals(r.get("to_user_id"))));

        tap(chat, R.id.mIvRight);
        tap(chat, R.id.mTvRelieve);
        waitForToast("已解除喜欢");
        assertTrue(server.rows("likes").isEmpty());

        tap(chat, R.id.mIvRight);
        tap(chat, R.id.mTvClean);
        waitForToast("聊天记录已清空");
        assertEquals(0, list(chat).getAdapter().getItemCount());
        assertTrue(server.rows("messages").stream().allMatch(m -> ((List<?>) m.get("deleted_by")).contains(me.get("id"))));
    }
}
