/*
 * Robolectric tests of the conversation screen, run against the test server from AppTestCase.
 * Before each test two users are seeded and the first is signed in. Each test then seeds message
 * or like rows and opens ChatDetailsActivity with her id in a "bundle" extra. The tests check two
 * things: the adapter rows with their left or right layouts, and the rows the server stored. The
 * place-picker tests set location system properties, and those properties are cleared after every
 * test.
 */
package com.syrotor.baodeng;

import static com.syrotor.baodeng.ReportTest.map;
import static com.syrotor.baodeng.ReportTest.rowView;
import static com.syrotor.baodeng.ReportTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;

import com.syrotor.baodeng.entitys.ChatDetailsEntity;
import com.syrotor.baodeng.main.tab1.adapter.ChatDetailsAdapter;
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
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The conversation (ChatDetailsActivity): history, sending, places and the menu. */
public class ChatDetailsTest extends AppTestCase {

    /**
     * User rows answered by server.addUser; their "id" entries decide sender and receiver of
     * seeded rows and are compared with the senders of adapter items.
     */
    private Map<String, Object> me;
    private Map<String, Object> her;
    /**
     * The screen under test, assigned by open and read by adapter and sent.
     */
    private ChatDetailsActivity chat;

    @Before
    public void users() {
        // The signed-in user; the other user is the one the conversation is with.
        me = server.addUser("13800000001", "小明", "男");
        her = server.addUser("13800000002", "小红", "女");
        ReportTest.signIn(me);
        // Permissions are granted up front so the photo, voice and location flows reach their
        // actions; the denied case revokes location itself.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @After
    public void forgetLocation() {
        // Clears what locateAtPeoplesSquare sets, so a position from one test does not carry into
        // the next; withoutAFix… also calls this to start with no position.
        System.clearProperty("baidu.location.latitude");
        System.clearProperty("baidu.location.longitude");
        System.clearProperty("baidu.location.district");
        System.clearProperty("baidu.location.address");
    }

    private static void locateAtPeoplesSquare() {
        // The picker's nearby list and the chat's place flow depend on these values being present;
        // clearing them makes locating fail.
        System.setProperty("baidu.location.latitude", "31.2304");
        System.setProperty("baidu.location.longitude", "121.4737");
        System.setProperty("baidu.location.district", "黄浦区");
        System.setProperty("baidu.location.address", "上海市黄浦区人民大道200号");
    }

    /** Her messages and mine in turn, oldest first, then the conversation opened. */
    private void open(int messages) throws Exception {
        for (int i = 1; i <= messages; i++) {
            // Odd i are from her and even i from me, so open(3) gives her, me, her.
            Object from = i % 2 == 0 ? me.get("id") : her.get("id");
            // The == check compares with the very object taken from me, so it picks the other user
            // as receiver.
            server.rows("messages").add(map("id", "m" + i, "user_id", from, "receive_user_id", from == me.get("id") ? her.get("id") : me.get("id"),
                    "types", "1", "contents", "消息" + i, "is_read", "0", "deleted_by", new ArrayList<String>(), "create_time", "2026-12-01 10:00:00"));
        }
        Bundle bundle = new Bundle();
        bundle.putString("to_user_id", (String) her.get("id"));
        chat = Robolectric.buildActivity(ChatDetailsActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                ChatDetailsActivity.class).putExtra("bundle", bundle)).setup().get();
        // The first page holds at most 30 rows, so with 33 seeded messages only 30 show until a
        // refresh loads older ones.
        waitUntil(() -> text(chat, R.id.mTvName).equals("小红") && adapter().getItemCount() == Math.min(30, messages));
    }

    /** Clicks, then lets the click debouncer take clicks again. */
    private static void tap(Activity activity, int id) {
        click(activity, id);
        // Running posted main-looper tasks after the click lets the next tap be accepted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ChatDetailsAdapter adapter() {
        return (ChatDetailsAdapter) ((RecyclerView) chat.findViewById(R.id.mRecyclerView)).getAdapter();
    }

    /** The last message is mine, of this type; its row is on the right. */
    private View sent(String types) throws Exception {
        waitUntil(() -> {
            // An empty list yields null, so the wait keeps polling instead of failing on index −1.
            ChatDetailsEntity m = adapter().getItemCount() == 0 ? null : adapter().getItem(adapter().getItemCount() - 1);
            return m != null && types.equals(m.getTypes()) && me.get("id").equals(m.getUser_id());
        });
        View row = rowView(chat.findViewById(R.id.mRecyclerView), adapter().getItemCount() - 1);
        // Rows of my messages show the right-hand layout and hide the left-hand one.
        assertTrue(row.findViewById(R.id.mLayRight).getVisibility() == View.VISIBLE && row.findViewById(R.id.mLayLeft).getVisibility() == View.GONE);
        return row;
    }

    @Test
    public void historyPagesAndTextPictureAndVoiceAreSentToTheRight() throws Exception {
        open(33);
        // Reads SwipeRefreshLayout's private listener by reflection and calls onRefresh, as a
        // pull-down would, without simulating the gesture.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(chat.findViewById(R.id.mSwipeRefreshLayout))).onRefresh();
        // 30 shown plus the 3 older ones make 33, oldest first, so m1 is at position 0.
        waitUntil(() -> adapter().getItemCount() == 33);
        assertEquals("消息1", adapter().getItem(0).getContents());

        ((EditText) chat.findViewById(R.id.mEtChatContent)).setText("你好");
        // Text messages have types "1".
        tap(chat, R.id.mBtnSend);
        assertEquals("你好", ((android.widget.TextView) sent("1").findViewById(R.id.mTvContentRight)).getText().toString());

        // Opens the extra panel and its photo entry; takePhoto answers the camera request, and the
        // picture is sent as types "2".
        tap(chat, R.id.mIvMore);
        tap(chat, R.id.mTvPhoto);
        ReportTest.takePhoto(chat);
        assertEquals(View.VISIBLE, sent("2").findViewById(R.id.mIvRight).getVisibility());

        // Voice mode; a long press starts recording, and idling 3 seconds makes the recorded
        // length 3, shown as "3 ''".
        tap(chat, R.id.mIvVoice);
        AudioRecordButton record = chat.findViewById(R.id.mAudioRecordButton);
        record.performLongClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // The recorder's file in cache/voice is overwritten with 9 bytes starting with the AMR
        // file header, so the upload has a known size.
        File[] files = new File(RuntimeEnvironment.getApplication().getCacheDir(), "voice").listFiles();
        try (FileOutputStream out = new FileOutputStream(files[0])) {
            out.write(new byte[] {'#', '!', 'A', 'M', 'R', '\n', 1, 2, 3});
        }
        // Releasing the button ends recording and sends the voice message (types "3").
        record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
        assertEquals("3 ''", ((android.widget.TextView) sent("3").findViewById(R.id.mTvVoiceTimeRight)).getText().toString());

        // Seeded rows take indexes 0 to 32, so the text, picture and voice messages are stored at
        // 33, 34 and 35; the voice row keeps its seconds and its audio under pic_url.
        List<Map<String, Object>> messages = server.rows("messages");
        assertEquals("你好", messages.get(33).get("contents"));
        assertTrue(server.upload((String) messages.get(34).get("pic_url")).length > 0);
        assertEquals("3", messages.get(35).get("second"));
        assertEquals(9, server.upload((String) messages.get(35).get("pic_url")).length);
    }

    @Test
    public void aPlaceIsSearchedPickedSentAndOpened() throws Exception {
        // The position is set before the picker opens so that it can list nearby places.
        locateAtPeoplesSquare();
        open(0);
        tap(chat, R.id.mIvMore);
        tap(chat, R.id.mTvLocation);
        // The chat starts the picker for a result; the test builds the picker from that same
        // intent.
        Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
        SelectLocationActivity select = Robolectric.buildActivity(SelectLocationActivity.class, pick).setup().get();
        RecyclerView places = select.findViewById(R.id.mRecyclerView);
        waitUntil(() -> places.getAdapter().getItemCount() > 3 && places.getVisibility() == View.VISIBLE);

        EditText search = select.findViewById(R.id.mEtSearch);
        search.setText("外滩");
        // The IME search action runs the search; the list then holds only the one matching place.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil(() -> places.getAdapter().getItemCount() == 1);
        rowView(places, 0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        click(select, R.id.mTvConfirm);
        waitUntil(select::isFinishing);
        // Hands the picker's result back to the chat as the system would, after which the chat
        // sends a place message with types "4".
        shadowOf(chat).receiveResult(pick, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());

        View row = sent("4");
        // Index 0 because open(0) seeded no messages.
        Map<String, Object> stored = server.rows("messages").get(0);
        assertEquals("外滩", stored.get("contents"));
        // The coordinates are the searched place's, not the position set above.
        assertEquals("31.24", stored.get("lat"));
        assertEquals("121.49", stored.get("lng"));
        assertTrue(server.upload((String) stored.get("pic_url")).length > 0);
        // Tapping the map on my row opens LocationActivity titled with the place name.
        row.findViewById(R.id.mLayMapRight).performClick();
        assertEquals("外滩", text(next(chat, LocationActivity.class), R.id.mTvLocation));
    }

    @Test
    public void theMenuReportsBlacklistsRelievesTheLikeAndClears() throws Exception {
        // A like from me to her, so the menu's relieve action has a row to delete.
        server.rows("likes").add(map("id", "l1", "user_id", me.get("id"), "to_user_id", her.get("id"), "is_like", "1"));
        open(3);
        // The menu is reopened before each action below.
        tap(chat, R.id.mIvRight);
        assertEquals(View.VISIBLE, chat.findViewById(R.id.mRlyPopupWindow).getVisibility());
        tap(chat, R.id.mTvReport);
        assertEquals("举报小红", text(next(chat, ReportActivity.class), R.id.mTvTitle));

        tap(chat, R.id.mIvRight);
        tap(chat, R.id.mTvGoBlack);
        waitForToast("已拉黑，可在黑名单列表解除黑名单");
        // Blacklisting stores a row naming her as to_user_id.
        assertEquals(her.get("id"), server.rows("blacks").get(0).get("to_user_id"));

        tap(chat, R.id.mIvRight);
        tap(chat, R.id.mTvRelieve);
        waitForToast("已解除喜欢");
        assertTrue(server.rows("likes").isEmpty());

        tap(chat, R.id.mIvRight);
        tap(chat, R.id.mTvClean);
        waitForToast("聊天记录已清空");
        assertEquals(0, adapter().getItemCount());
        // Clearing leaves every message row on the server and adds me to its deleted_by list; only
        // my view of the history becomes empty.
        assertTrue(server.rows("messages").stream().allMatch(m -> ((List<?>) m.get("deleted_by")).contains(me.get("id"))));
    }

    /** The place picker as the chat opens it (isChat) or as a plain place picker. */
    private static SelectLocationActivity pickPlace(boolean isChat) {
        // Both tests build the picker with the same title, varying only the isChat flag.
        Bundle bundle = new Bundle();
        bundle.putString("title", "位置");
        bundle.putBoolean("isChat", isChat);
        return Robolectric.buildActivity(SelectLocationActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                SelectLocationActivity.class).putExtra("bundle", bundle)).setup().get();
    }

    private static void search(SelectLocationActivity select, String name) {
        EditText search = select.findViewById(R.id.mEtSearch);
        search.setText(name);
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void withoutAFixOrThePermissionConfirmAsksForAPlace() throws Exception {
        // No position is set, so locating fails.
        forgetLocation();
        // With no position set, the picker opens with nothing picked.
        SelectLocationActivity noFix = pickPlace(true);
        // Lets the locating attempt finish before confirming.
        shadowOf(Looper.getMainLooper()).idle();
        click(noFix, R.id.mTvConfirm);
        waitForToast("请先选择位置");
        assertFalse(noFix.isFinishing());

        // With location denied, a place picked from a search still cannot be confirmed, in both
        // chat and plain mode.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        for (boolean isChat : new boolean[] {true, false}) {
            SelectLocationActivity denied = pickPlace(isChat);
            denied.onRequestPermissionsResult(shadowOf(denied).getLastRequestedPermission().requestCode,
                    new String[] {Manifest.permission.ACCESS_FINE_LOCATION}, new int[] {PackageManager.PERMISSION_DENIED});
            search(denied, "外滩");
            RecyclerView places = denied.findViewById(R.id.mRecyclerView);
            waitUntil(() -> places.getAdapter().getItemCount() == 1);
            rowView(places, 0).performClick();
            // Clears earlier toasts, so the wait matches the one raised by this confirm.
            ShadowToast.reset();
            click(denied, R.id.mTvConfirm);
            waitForToast("请先选择位置");
            assertFalse(denied.isFinishing());
        }
    }

    @Test
    public void aRowPickedBeforeASearchIsNotReturnedForTheSearchedPlace() throws Exception {
        locateAtPeoplesSquare();
        SelectLocationActivity select = pickPlace(false);
        RecyclerView places = select.findViewById(R.id.mRecyclerView);
        waitUntil(() -> places.getAdapter().getItemCount() > 3);
        // A row of the nearby list is picked first; the search then replaces the list with one
        // row.
        rowView(places, 2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        search(select, "外滩");
        waitUntil(() -> places.getAdapter().getItemCount() == 1);
        click(select, R.id.mTvConfirm);
        // Confirm returns the searched place, not the row picked before the search.
        assertEquals("外滩", shadowOf(select).getResultIntent().getStringExtra("name"));
        assertEquals("31.24", shadowOf(select).getResultIntent().getStringExtra("latitude"));
    }

    /** For each of her rows laid out: whether it shows the default head (the layout's, the placeholder or the error image). */
    private List<Boolean> herDefaultHeads(RecyclerView list) {
        // Gets the last row's view first; the loop then reads only rows attached as children, so
        // rows not laid out are not counted.
        rowView(list, adapter().getItemCount() - 1);
        List<Boolean> heads = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (row.findViewById(R.id.mLayLeft).getVisibility() == View.VISIBLE) {
                // A loaded image is not created from the icon_head resource, so this is true only
                // for a default head.
                heads.add(shadowOf(((ImageView) row.findViewById(R.id.mIvCoverLeft)).getDrawable()).getCreatedFromResId() == R.mipmap.icon_head);
            }
        }
        return heads;
    }

    @Test
    public void herHeadThatNoLongerLoadsIsNotLeftOnARecycledRow() throws Exception {
        // Her head points at a file the server serves, so her rows first show a loaded image.
        her.put("head_img", server.hostH5() + "/files/share_poster");
        open(4);
        RecyclerView list = chat.findViewById(R.id.mRecyclerView);
        waitUntil(() -> !herDefaultHeads(list).contains(true));

        // Her head now points at an address that does not load. After the send the list holds 5
        // rows, and the test waits until every laid-out row of hers shows the default head again,
        // so no row keeps the image loaded earlier.
        her.put("head_img", server.hostH5() + "/files/gone");
        ((EditText) chat.findViewById(R.id.mEtChatContent)).setText("你换头像了");
        tap(chat, R.id.mBtnSend);
        waitUntil(() -> adapter().getItemCount() == 5);
        waitUntil(() -> !herDefaultHeads(list).contains(false));
    }
}
