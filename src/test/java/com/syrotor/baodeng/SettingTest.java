/*
 * Tests `SettingActivity` and the screens it opens: cache cleaning, the about page, the
 * hidden-footprint switch, sign-out, account cancellation, blacklist paging and removal, feedback,
 * phone change and the share reward. Each test signs in a server user and opens the settings with
 * the extras `getData` yields through the app's own API. It then checks results both on screen and
 * in the test server's records. `waitUntil`, `waitForToast`, `next` and `click` come from the base
 * class.
 */
package com.syrotor.baodeng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.syrotor.baodeng.api.Api;
import com.syrotor.baodeng.entitys.UserEntity;
import com.syrotor.baodeng.main.start.login.LoginActivity;
import com.syrotor.baodeng.main.tab1.share.ShareActivity;
import com.syrotor.baodeng.main.tab3.setting.SettingActivity;
import com.syrotor.baodeng.main.tab3.setting.blackList.BlackListActivity;
import com.syrotor.baodeng.main.tab3.setting.changePhone.ChangePhoneActivity;
import com.syrotor.baodeng.main.tab3.setting.feedback.FeedbackActivity;
import com.syrotor.baodeng.utils.PreferencesManager;
import com.syrotor.baodeng.web.MyWebViewActivity;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class SettingTest extends AppTestCase {

    /**
     * Reuses the account with this mobile or creates it, then saves it as the signed-in person.
     * Calling it again rebuilds the saved person from whatever map the server returns at that
     * moment.
     */
    private Map<String, Object> signIn(String mobile) {
        Map<String, Object> user = server.userByMobile(mobile);
        if (user == null) {
            user = server.addUser(mobile, "小红", "女");
        }
        App.saveAsPerson(new Gson().fromJson(new Gson().toJson(user), UserEntity.class));
        return user;
    }

    /** The own profile as user/get_data answers it, read with the app's own service. */
    private UserEntity getData() {
        String id = PreferencesManager.getInstance().getAppUserId();
        List<NameValuePair> p = Collections.singletonList(new BasicNameValuePair("app_user_id", id));
        // `blockingFirst` makes the call synchronous, so the profile is read before the activity
        // is built.
        String json = Api.getApiService().user_get_data(Api.getUrl(Api.WsMethod.user_get_data, p), id).blockingFirst();
        // Only the "data" object of the reply is turned into a `UserEntity`.
        return new Gson().fromJson(new JsonParser().parse(json).getAsJsonObject().get("data"), UserEntity.class);
    }

    /** Opens the settings with the extras MineFragment passes after its user_get_data. */
    private SettingActivity openSettings() {
        UserEntity me = getData();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class)
                .putExtra("is_hidden", me.getIs_hidden()).putExtra("about_url", me.getAbout_url());
        return Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
    }

    private static void confirmDialog() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * An exact 1080x20000 size lays out every loaded row at once; in the blacklist tests this
     * layout comes after the first page and is followed by the wait for the next page.
     */
    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 20000);
    }

    @Test
    public void settingsCleanCacheOpenAboutSwitchFootprintAndSignOut() throws Exception {
        Map<String, Object> user = signIn("13800000001");
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "img/a.bin");
        cached.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(cached)) {
            // 2048 bytes in the cache are expected to show as "2KB".
            out.write(new byte[2048]);
        }
        SettingActivity setting = openSettings();
        assertEquals("2KB", text(setting, R.id.mTvCache));
        click(setting, R.id.mLayClean);
        // Cleaning must both update the label and delete the file, then show a notice that
        // `mBtnKnow` closes.
        assertEquals("0KB", text(setting, R.id.mTvCache));
        assertFalse(cached.exists());
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());
        notice.findViewById(R.id.mBtnKnow).performClick();
        assertFalse(notice.isShowing());

        click(setting, R.id.mLayAbout);
        MyWebViewActivity about = next(setting, MyWebViewActivity.class);
        String aboutUrl = server.hostH5() + "/h5/index/about_us.html";
        assertEquals(aboutUrl, shadowOf((WebView) about.findViewById(R.id.mWebView)).getLastLoadedUrl());

        click(setting, R.id.mIvOpen);
        // Idling and a short sleep give any request time to reach the server before checking that
        // the first toggle, made without is_vip, sent none.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Thread.sleep(300);
        assertNull(server.lastRequest("user/set_hidden"));
        // After the account gets is_vip "1" and is signed in again, the same toggle must set
        // is_hidden "1" on the server.
        user.put("is_vip", "1");
        signIn("13800000001");
        click(setting, R.id.mIvOpen);
        waitUntil(() -> "1".equals(server.userById((String) user.get("id")).get("is_hidden")));

        click(setting, R.id.mTvEdit);
        confirmDialog();
        // Confirming sign-out must lead to the login screen and leave the stored user id empty.
        next(setting, LoginActivity.class);
        assertEquals("", PreferencesManager.getInstance().getAppUserId());
    }

    @Test
    public void cancellationDeletesTheUserOnTheServerAndSignsOut() throws Exception {
        String id = (String) signIn("13800000001").get("id");
        SettingActivity setting = openSettings();
        click(setting, R.id.mLayCancellation);
        confirmDialog();
        next(setting, LoginActivity.class);
        // Cancellation removes the account from the server, not only locally.
        assertNull(server.userById(id));
        assertEquals("", PreferencesManager.getInstance().getAppUserId());
    }

    /** Puts 21 new users (用户0 ... 用户20) on the signed-in user's blacklist through the app's own API. */
    private void blackList21(Map<String, Object> user) {
        // Each added account gets mobile "139" plus eight digits (i = 20 gives "13900000020") and
        // is blacklisted with an empty "id" parameter.
        String me = (String) user.get("id");
        for (int i = 0; i < 21; i++) {
            String other = (String) server.addUser(String.format("139%08d", i), "用户" + i, "男").get("id");
            List<NameValuePair> p = java.util.Arrays.asList(new BasicNameValuePair("to_user_id", other),
                    new BasicNameValuePair("id", ""), new BasicNameValuePair("app_user_id", me));
            Api.getApiService().user_add_black(Api.getUrl(Api.WsMethod.user_add_black, p), other, "", me).blockingFirst();
        }
    }

    @Test
    public void blacklistPagesInAndRemovesARow() throws Exception {
        blackList21(signIn("13800000001"));
        SettingActivity setting = openSettings();
        click(setting, R.id.mLayBlackList);
        BlackListActivity black = next(setting, BlackListActivity.class);
        RecyclerView list = black.findViewById(R.id.mRecyclerView);
        BaseQuickAdapter adapter = (BaseQuickAdapter) list.getAdapter();
        // The first page holds 20 rows; laying the list out then fetches the 21st row.
        waitUntil(() -> adapter.getData().size() == 20);
        layout(list);
        waitUntil(() -> adapter.getData().size() == 21);

        layout(list);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        // Row 0 holds the last account added, so the list is newest first.
        assertEquals("用户20", ((TextView) row.findViewById(R.id.mTvName)).getText().toString());
        row.findViewById(R.id.mTvDelete).performClick();
        waitUntil(() -> adapter.getData().size() == 20);
        // Removal must drop the row both in the adapter and on the server, with no remaining entry
        // pointing at that account.
        assertEquals(20, server.blacks().size());
        for (Map<String, Object> r : server.blacks()) {
            assertFalse(server.userByMobile("13900000020").get("id").equals(r.get("to_user_id")));
        }
    }

    @Test
    public void blacklistKeepsItsRowsWhenTheNextPageTurnsOutEmpty() throws Exception {
        blackList21(signIn("13800000001"));
        BlackListActivity black = Robolectric.buildActivity(BlackListActivity.class).setup().get();
        RecyclerView list = black.findViewById(R.id.mRecyclerView);
        BaseQuickAdapter adapter = (BaseQuickAdapter) list.getAdapter();
        waitUntil(() -> adapter.getData().size() == 20);
        // A removal on page one leaves the 20 remaining rows on one page, so page two is empty.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.mTvDelete).performClick();
        waitUntil(() -> adapter.getData().size() == 19);
        layout(list);
        // Waits for the page-two request to complete, then checks that the empty page left the 19
        // shown rows untouched.
        waitUntil(() -> "2".equals(server.lastRequest("user/get_black_list").get("page_no")) && !adapter.isLoading());
        assertEquals(19, adapter.getData().size());
    }

    @Test
    public void feedbackIsRefusedEmptyAndStoredOtherwise() throws Exception {
        String id = (String) signIn("13800000001").get("id");
        SettingActivity setting = openSettings();
        click(setting, R.id.mLayFeedBack);
        FeedbackActivity feedback = next(setting, FeedbackActivity.class);
        // Submitting empty text must be refused with a toast; the later submit stores the text
        // under the signed-in user's id.
        click(feedback, R.id.mTvSubmit);
        waitForToast("内容不能为空");
        ((EditText) feedback.findViewById(R.id.mEtContent)).setText("希望能加上语音聊天");
        click(feedback, R.id.mTvSubmit);
        waitForToast("感谢您的反馈！");
        assertTrue(feedback.isFinishing());
        assertEquals(1, server.feedbacks().size());
        assertEquals("希望能加上语音聊天", server.feedbacks().get(0).get("contents"));
        assertEquals(id, server.feedbacks().get(0).get("user_id"));
    }

    @Test
    public void changeOfPhoneNeedsTheCodeSentToTheNewNumber() throws Exception {
        String id = (String) signIn("13800000001").get("id");
        SettingActivity setting = openSettings();
        click(setting, R.id.mLayChangePhone);
        ChangePhoneActivity change = next(setting, ChangePhoneActivity.class);
        assertEquals("13800000001", text(change, R.id.mTvPhone));
        ((EditText) change.findViewById(R.id.mEtPhone)).setText("13900000009");
        click(change, R.id.mBtnSendCode);
        // The code must reach the new number and the button must switch to a seconds countdown;
        // the request's sms_type must be "2".
        waitUntil(() -> server.smsCode("13900000009") != null && text(change, R.id.mBtnSendCode).matches("\\d+s"));
        assertEquals("2", server.lastRequest("sms/send_sms").get("sms_type"));

        String code = server.smsCode("13900000009");
        ((EditText) change.findViewById(R.id.mEtCode)).setText(code.equals("0000") ? "1111" : "0000");
        click(change, R.id.mTvFinish);
        waitForToast("验证码错误");
        // A wrong code leaves the server's mobile unchanged.
        assertEquals("13800000001", server.userById(id).get("mobile"));

        ((EditText) change.findViewById(R.id.mEtCode)).setText(code);
        click(change, R.id.mTvFinish);
        waitForToast("修改成功");
        assertEquals("13900000009", server.userById(id).get("mobile"));
        // A correct code updates both the server record and the locally stored phone.
        assertEquals("13900000009", PreferencesManager.getInstance().getPhone());
        assertTrue(change.isFinishing());
    }

    @Test
    public void sharePosterLoadsAndTheShareRewardIsGrantedOnce() throws Exception {
        String id = (String) signIn("13800000001").get("id");
        SettingActivity setting = openSettings();
        click(setting, R.id.mLayShare);
        ShareActivity share = next(setting, ShareActivity.class);
        ImageView poster = share.findViewById(R.id.mIvPic);
        // The poster counts as loaded once it is a bitmap whose pixel at (1, 1) has the expected
        // ARGB value.
        waitUntil(() -> poster.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) poster.getDrawable()).getBitmap().getPixel(1, 1) == 0xffff4f7b);

        click(share, R.id.mTvWeChat);
        waitUntil(() -> "1".equals(server.userById(id).get("share_status")));
        // The first share sets share_status "1" and grants one lamp.
        assertEquals(1, server.userById(id).get("lamp_balance"));
        Map<String, String> first = server.lastRequest("lamp/share_send_lamp");
        click(share, R.id.mTvWeChatCircle);
        // The request maps are compared by reference, so any newer share_send_lamp request passes;
        // the balance must still be 1, so the reward is granted once.
        waitUntil(() -> server.lastRequest("lamp/share_send_lamp") != first);
        assertEquals(1, server.userById(id).get("lamp_balance"));
    }
}
