/*
 * Drives phone sign-in and registration against the test server: number entry, the SMS code check
 * and, for a new number, the sex, avatar and name steps. enterNumber begins each flow and returns
 * the code screen once the server has issued a code and the countdown is showing. takePhoto fakes
 * the picker's camera step by writing a small JPEG to the file the camera intent names and handing
 * each result back by hand, because no real camera answers the intents. uploadedHead then taps
 * Next until the name step starts. The tests check the server's user rows and the ids stored in
 * PreferencesManager.
 */
package com.syrotor.baodeng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.syrotor.baodeng.entitys.StartEntity;
import com.syrotor.baodeng.main.start.login.LoginActivity;
import com.syrotor.baodeng.main.start.setName.SetNameActivity;
import com.syrotor.baodeng.main.start.sex.SelectSexActivity;
import com.syrotor.baodeng.main.start.uploadPhoto.UploadPhotoActivity;
import com.syrotor.baodeng.main.start.verifier.VerifierPhoneActivity;
import com.syrotor.baodeng.utils.PreferencesManager;
import com.syrotor.baodeng.widget.VerificationCodeView;
import com.syrotor.baodeng.widget.imagePicker.ImageGridActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Map;

public class PhoneSignInTest extends AppTestCase {

    private VerifierPhoneActivity enterNumber(String phone) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.mEtPhone)).setText(phone);
        click(login, R.id.mTvNext);
        VerifierPhoneActivity verifier = next(login, VerifierPhoneActivity.class);
        // A countdown text ending in " s" shows the resend timer has started.
        waitUntil(() -> server.smsCode(phone) != null
                && ((TextView) verifier.findViewById(R.id.mTvSecond)).getText().toString().endsWith(" s"));
        assertEquals(phone, ((TextView) verifier.findViewById(R.id.mTvPhone)).getText().toString());
        return verifier;
    }

    /** Shoots a photo in the picker and hands it back to the avatar step, which starts uploading it. */
    private static void takePhoto(UploadPhotoActivity upload) throws Exception {
        // Camera and storage permissions are granted first so that neither the shoot button nor
        // the picker stops to ask for them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(upload, R.id.mLayShoot);
        // The shoot button starts the picker for a result, and that same intent builds the
        // ImageGridActivity.
        Intent pick = shadowOf(upload).getNextStartedActivityForResult().intent;
        ImageGridActivity grid = Robolectric.buildActivity(ImageGridActivity.class, pick).setup().get();
        Intent camera = shadowOf(grid).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // A 64x64 JPEG written to the path in EXTRA_OUTPUT becomes the picture the camera returns.
        try (FileOutputStream out = new FileOutputStream(output.getPath())) {
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(grid).receiveResult(camera, Activity.RESULT_OK, null);
        // The picker answers with result code 1004, and the upload screen receives that same code
        // together with the picker's result intent.
        assertEquals(1004, shadowOf(grid).getResultCode());
        shadowOf(upload).receiveResult(pick, 1004, shadowOf(grid).getResultIntent());
        // Clearing the queue of started activities keeps peekNextStartedActivity null until Next
        // starts the name step, which both Next loops depend on.
        shadowOf(upload).clearNextStartedActivities();
    }

    /** Taps Next until the upload is done; returns the avatar URL handed to the name step. */
    private static String uploadedHead(UploadPhotoActivity upload) throws Exception {
        // Next is tapped again and again because it starts nothing until the upload has finished.
        waitUntil(() -> {
            click(upload, R.id.mTvNext);
            return shadowOf(upload).peekNextStartedActivity() != null;
        });
        // The data extra holds StartEntity JSON, and its head_img is the uploaded avatar URL.
        return new Gson().fromJson(shadowOf(upload).getNextStartedActivity().getStringExtra("data"), StartEntity.class).getHead_img();
    }

    @Test
    public void registeredNumberSignsInWithTheSmsCode() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.mEtPhone)).setText("2380000000");
        click(login, R.id.mTvNext);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());

        Map<String, Object> user = server.addUser("13800000001", "小红", "女");
        VerifierPhoneActivity verifier = enterNumber("13800000001");
        String code = server.smsCode("13800000001");
        VerificationCodeView codeView = verifier.findViewById(R.id.verificationcodeview);
        // Picks a code that cannot match the real one: "1111" if the real code is "0000",
        // otherwise "0000".
        codeView.setText(code.equals("0000") ? "1111" : "0000");
        waitForToast("验证码错误");
        // A wrong code stores no user id.
        assertEquals("", PreferencesManager.getInstance().getAppUserId());

        codeView.setText(code);
        // A number the server already knows goes straight to MainActivity, and its id and nickname
        // are stored.
        next(verifier, MainActivity.class);
        assertEquals(user.get("id"), PreferencesManager.getInstance().getAppUserId());
        assertEquals(user.get("id"), PreferencesManager.getInstance().getUserId());
        assertEquals("小红", PreferencesManager.getInstance().getNick_name());
    }

    @Test
    public void newNumberRegistersThroughSexPhotoAndName() throws Exception {
        VerifierPhoneActivity verifier = enterNumber("13900000002");
        String code = server.smsCode("13900000002");
        ((VerificationCodeView) verifier.findViewById(R.id.verificationcodeview)).setText(code);

        // A number the server does not know goes on to choose a sex.
        SelectSexActivity sex = next(verifier, SelectSexActivity.class);
        click(sex, R.id.mLayMen);
        click(sex, R.id.mTvNext);

        UploadPhotoActivity upload = next(sex, UploadPhotoActivity.class);
        // Next before any photo only shows a toast.
        click(upload, R.id.mTvNext);
        assertEquals("请先上传头像在点击下一步", ShadowToast.getTextOfLatestToast());
        takePhoto(upload);
        waitUntil(() -> {
            click(upload, R.id.mTvNext);
            return shadowOf(upload).peekNextStartedActivity() != null;
        });

        SetNameActivity name = next(upload, SetNameActivity.class);
        RecyclerView chips = name.findViewById(R.id.mRecyclerView);
        // Four purpose chips arrive from the server.
        waitUntil(() -> chips.getAdapter().getItemCount() == 4);
        click(name, R.id.mTvStart_BaoDeng);
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) name.findViewById(R.id.mEtName)).setText("阿明");
        ((EditText) name.findViewById(R.id.mEtSignature)).setText("你好");
        // Measuring and laying out the chip list by hand creates its view holders, so position 2
        // can be reached.
        chips.measure(0, 0);
        chips.layout(0, 0, 1000, 1000);
        // Chip 2 is saved on the server as the purpose 结婚.
        chips.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.mTvContent).performClick();
        // Waits 2.1 s of real time between the earlier empty-name tap and the second tap on start.
        Thread.sleep(2100);
        click(name, R.id.mTvStart_BaoDeng);
        next(name, MainActivity.class);

        Map<String, Object> user = server.userByMobile("13900000002");
        assertNotNull(user);
        assertEquals("阿明", user.get("nickname"));
        assertEquals("男", user.get("sex"));
        assertEquals("1990-10-18", user.get("birthday"));
        assertEquals("结婚", user.get("purpose"));
        assertEquals("你好", user.get("pesonal_sign"));
        // server.upload finds a stored file under the head_img URL.
        assertNotNull(server.upload((String) user.get("head_img")));
        assertEquals("0", server.lastRequest("user/do_register").get("type"));
        assertEquals(user.get("id"), PreferencesManager.getInstance().getAppUserId());
        // A phone registration leaves wx_openid unset.
        assertNull(user.get("wx_openid"));
    }

    @Test
    public void resendAfterTheCountdownAndNextGoOn() throws Exception {
        VerifierPhoneActivity verifier = enterNumber("13900000005");
        // Advancing the shadow clock by 61 s and idling runs the countdown to its end, which hides
        // mTvSecond.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(61));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, verifier.findViewById(R.id.mTvSecond).getVisibility());
        // Send asks for a new code and shows the countdown again.
        click(verifier, R.id.mTvSend);
        waitUntil(() -> verifier.findViewById(R.id.mTvSecond).getVisibility() == View.VISIBLE);
        click(verifier, R.id.mTvNext);
        // Next still leads a new number on to the sex step.
        next(verifier, SelectSexActivity.class);
    }

    @Test
    public void nextWaitsForTheUploadOfANewlyPickedPhoto() throws Exception {
        // The data extra "{}" is an empty StartEntity, which is enough to open this step without
        // the earlier ones.
        UploadPhotoActivity upload = Robolectric.buildActivity(UploadPhotoActivity.class,
                new Intent().putExtra("data", "{}")).setup().get();
        takePhoto(upload);
        String first = uploadedHead(upload);
        // A second photo restarts the upload: until it finishes, Next starts nothing, and the URL
        // it then passes on differs from the first.
        takePhoto(upload);
        click(upload, R.id.mTvNext);
        assertNull(shadowOf(upload).peekNextStartedActivity());
        assertNotEquals(first, uploadedHead(upload));
    }
}
