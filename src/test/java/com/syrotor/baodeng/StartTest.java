/*
 * Robolectric tests of the launch path: the splash screen routing to login or main, the login
 * screen's agreement link, and how login answers permission results. splashTarget drives the main
 * looper clock by hand to pin down when the splash starts its next screen and finishes. The
 * permission test reuses one login activity through three stages, so each stage changes the shadow
 * package state before calling onRequestPermissionsResult again.
 */
package com.syrotor.baodeng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;

import com.syrotor.baodeng.main.start.login.LoginActivity;
import com.syrotor.baodeng.utils.PreferencesManager;
import com.syrotor.baodeng.web.MyWebViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class StartTest extends AppTestCase {

    /**
     * The four permissions the login screen requests on setup. They are passed to the shadow
     * application to grant or deny them, and used as the names in each permission result.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA};

    /**
     * Launches the splash as the launcher would and returns the intent it started. Nothing is
     * started after 1500 ms, but the splash is finishing after 2100 ms, so its delay lies in that
     * window.
     */
    private static Intent splashTarget() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void splashOpensLoginWithoutUserAndMainWithOne() {
        // This first check needs no user id stored yet; once one is saved, a fresh splash goes to
        // the main screen instead.
        assertEquals(LoginActivity.class.getName(), splashTarget().getComponent().getClassName());
        PreferencesManager.getInstance().setAppUserId("1001");
        assertEquals(MainActivity.class.getName(), splashTarget().getComponent().getClassName());
    }

    @Test
    public void agreementOpensInWebView() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.mTvAgreement);
        MyWebViewActivity web = next(login, MyWebViewActivity.class);
        assertEquals(server.hostH5() + "/h5/index/agree.html",
                shadowOf((android.webkit.WebView) web.findViewById(R.id.mWebView)).getLastLoadedUrl());
        assertEquals("爆灯用户协议", ((android.widget.TextView) web.findViewById(R.id.mTvTitle)).getText().toString());
    }

    @Test
    public void loginPermissionRequestGrantedDeniedAndNeverAskAgain() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(4, shadowOf(login).getLastRequestedPermission().requestedPermissions.length);
        int[] denied = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED,
                PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED};

        // Granted: nothing more is asked or shown.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        // new int[4] is all zeros, which equals PERMISSION_GRANTED, so this is a full grant under
        // request code 2.
        login.onRequestPermissionsResult(2, PERMISSIONS, new int[4]);
        assertNull(ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        // Denied while Android still offers a rationale: the toast.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(PERMISSIONS);
        // Only CAMERA gets a rationale flag here: true takes the toast path, and false below takes
        // the settings dialog.
        shadowOf(login.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        login.onRequestPermissionsResult(2, PERMISSIONS, denied);
        assertEquals("你拒绝了权限，该功能不可用", ShadowToast.getTextOfLatestToast());

        // Never ask again: the dialog leads to the app's settings page.
        shadowOf(login.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, false);
        // Cleared so that the next started activity read below is the settings intent and not an
        // earlier one.
        shadowOf(login).clearNextStartedActivities();
        login.onRequestPermissionsResult(2, PERMISSIONS, denied);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(login).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.syrotor.baodeng", settings.getDataString());
    }
}
