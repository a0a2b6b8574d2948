package com.syrotor.baodeng;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.Gson;
import com.syrotor.baodeng.entitys.UserEntity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

/**
 * The start: launches SplashActivity as the launcher intent does, against the replacement server,
 * opens the screen it leads to and prints it. With -Dstart.mobile=NUMBER a user with that number is
 * registered on the server and stored, as after a sign-in. Run it as the README says.
 */
public class LaunchApp extends AppTestCase {

    @Test
    @SuppressWarnings("unchecked")
    public void launch() throws Exception {
        System.out.println("API server: " + server.host());
        String mobile = System.getProperty("start.mobile");
        if (mobile != null) {
            App.saveAsPerson(new Gson().fromJson(new Gson().toJson(server.addUser(mobile, "爆灯用户", "女")), UserEntity.class));
        }
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(splash).getNextStartedActivity();
        Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
        Activity reached = Robolectric.buildActivity(screen, next).setup().get();
        System.out.println("Reached screen: " + reached.getClass().getSimpleName());
    }
}
