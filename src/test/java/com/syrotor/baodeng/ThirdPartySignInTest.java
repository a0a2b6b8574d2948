/*
 * Tests WeChat and QQ sign-in from the login screen when the openid has no account yet: login
 * shows the not-registered toast and starts VerificationActivity for result 1001. Verifying a
 * phone that already has an account binds the openid, finishes with result 1002 and signs the user
 * in; after that the same button signs in at once. Verifying an unknown phone goes on to
 * SelectSexActivity carrying the registration data.
 */
package com.syrotor.baodeng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.google.gson.Gson;
import com.syrotor.baodeng.entitys.StartEntity;
import com.syrotor.baodeng.main.start.login.LoginActivity;
import com.syrotor.baodeng.main.start.login.verification.VerificationActivity;
import com.syrotor.baodeng.main.start.sex.SelectSexActivity;
import com.syrotor.baodeng.utils.PreferencesManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.util.Map;

public class ThirdPartySignInTest extends AppTestCase {

    /**
     * The for-result request from the last oauthUnknown call, kept so its intent can be handed
     * back together with the verification result.
     */
    private ShadowActivity.IntentForResult request;

    private VerificationActivity oauthUnknown(LoginActivity login, int button) throws Exception {
        click(login, button);
        waitForToast("您的帐号未注册，请先注册");
        request = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(1001, request.requestCode);
        // Builds the verification screen from the very intent login started, so its extras reach
        // it.
        return Robolectric.buildActivity(VerificationActivity.class, request.intent).setup().get();
    }

    private void sendCode(VerificationActivity verification, String phone) throws Exception {
        ((EditText) verification.findViewById(R.id.mEtPhone)).setText(phone);
        click(verification, R.id.mBtnSendCode);
        // Waits until the server has issued a code for this phone and the send button has turned
        // unclickable, then types that code and taps verify.
        waitUntil(() -> server.smsCode(phone) != null && !verification.findViewById(R.id.mBtnSendCode).isClickable());
        ((EditText) verification.findViewById(R.id.mEtCode)).setText(server.smsCode(phone));
        click(verification, R.id.mTvVerify);
    }

    @Test
    public void weChatBindsAKnownPhoneThenSignsInByOpenid() throws Exception {
        Map<String, Object> user = server.addUser("13700000003", "小李", "女");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        VerificationActivity verification = oauthUnknown(login, R.id.mTvWeChat);
        sendCode(verification, "13700000003");
        waitUntil(verification::isFinishing);
        assertEquals(1002, shadowOf(verification).getResultCode());
        assertNotNull(user.get("wx_openid"));
        assertEquals(user.get("id"), PreferencesManager.getInstance().getAppUserId());
        // Feeds the verification result back to login as an activity result, which must lead on to
        // the main screen.
        shadowOf(login).receiveResult(request.intent, 1002, shadowOf(verification).getResultIntent());
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());

        // Clearing preferences signs out; the second WeChat tap finds the openid bound above and
        // skips verification.
        PreferencesManager.getInstance().clear();
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(again, R.id.mTvWeChat);
        next(again, MainActivity.class);
        assertEquals("登录成功", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals(user.get("id"), PreferencesManager.getInstance().getAppUserId());
    }

    @Test
    public void qqWithAnUnregisteredPhoneLeadsIntoRegistration() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        VerificationActivity verification = oauthUnknown(login, R.id.mTvQQ);
        sendCode(verification, "13600000004");
        SelectSexActivity sex = next(verification, SelectSexActivity.class);
        StartEntity entity = new Gson().fromJson(sex.getIntent().getStringExtra("data"), StartEntity.class);
        assertEquals("2", entity.getType());
        assertEquals("13600000004", entity.getPhone());
        assertEquals(server.smsCode("13600000004"), entity.getCode());
        assertNotNull(entity.getOpenId());
        // The openid passed on matches the one login last looked up on the server.
        assertEquals(server.lastRequest("user/get_user_by_openid").get("openid"), entity.getOpenId());
    }
}
