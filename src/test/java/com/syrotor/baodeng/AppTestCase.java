/*
 * Runs each test against the replacement server with a reset data store, fresh preferences, no
 * open screens and clicks passing the debounce check. Its helpers poll the main looper until a
 * condition holds, take a screen from its caller's started intents, and close a screen while an
 * answer is still queued. Each helper returns or fails within about ten seconds.
 */
package com.syrotor.baodeng;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.syrotor.baodeng.api.Api;
import com.syrotor.baodeng.base.ActivityCollector;
import com.syrotor.baodeng.server.ApiServer;
import com.syrotor.baodeng.utils.PreferencesManager;

import butterknife.internal.DebouncingOnClickListener;

import io.reactivex.plugins.RxJavaPlugins;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Runs the app against the replacement server: a fresh store and fresh preferences each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    protected ApiServer server;

    @Before
    public void setUpApp() throws Exception {
        // The server is a shared instance, so reset is what gives each test empty data.
        server = ApiServer.get();
        server.reset();
        Api.HOST = server.host();
        Api.HOST_H5 = server.hostH5();
        // Screens from an earlier test must not stay in the collector or in MainActivity.instence.
        ActivityCollector.removeAllActivity();
        MainActivity.instence = null;
        Field field = PreferencesManager.class.getDeclaredField("sInstance");
        field.setAccessible(true);
        // Clearing the static instance lets the next line build preferences for this test's
        // application.
        field.set(null, null);
        PreferencesManager.initializeInstance(RuntimeEnvironment.getApplication());
        Field debounce = DebouncingOnClickListener.class.getDeclaredField("enabled");
        debounce.setAccessible(true);
        // Turns the debounce back on so a first click in this test is not dropped by a click from
        // an earlier test.
        debounce.set(null, true);
    }

    /** Idles the main looper until the condition holds, for at most ten seconds. */
    protected static void waitUntil(Callable<Boolean> condition) throws Exception {
        // Ten-second deadline; an AssertionError ends the test if the condition still fails.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            // Queued main-thread work, such as posted server answers, runs between checks.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    protected static void waitForToast(final String text) throws Exception {
        // A test with no toast yet waits, since text.equals(null) is false.
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Waits until the given screen is started (intents to other screens are passed over), then creates it. */
    protected static <T extends Activity> T next(final Activity from, final Class<T> screen) throws Exception {
        final Intent[] started = new Intent[1];
        waitUntil(() -> {
            Intent intent;
            // Intents before the matching one are consumed, so a later call only sees screens
            // started after it.
            while ((intent = shadowOf(from).getNextStartedActivity()) != null) {
                if (intent.getComponent() != null && screen.getName().equals(intent.getComponent().getClassName())) {
                    started[0] = intent;
                    return true;
                }
            }
            return false;
        });
        return Robolectric.buildActivity(screen, started[0]).setup().get();
    }

    /** Closes the screen once an answer is queued for the main thread, then runs it: answers what the app threw. */
    protected static List<Throwable> closeWithAnswerQueued(ActivityController<?> screen) throws InterruptedException {
        List<Throwable> errors = new ArrayList<>();
        // Errors that RxJava could not deliver go into the list instead of failing the test.
        RxJavaPlugins.setErrorHandler(errors::add);
        try {
            long end = System.currentTimeMillis() + 10000;
            // While the looper has nothing queued, keep waiting for an answer; after ten seconds
            // the screen closes anyway.
            while (shadowOf(Looper.getMainLooper()).isIdle() && System.currentTimeMillis() < end) {
                Thread.sleep(10);
            }
            screen.pause().stop().destroy();
            // The queued answer runs after destroy, so any error it throws is caught here.
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            RxJavaPlugins.reset();
        }
        return errors;
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull(view);
        view.performClick();
    }
}
