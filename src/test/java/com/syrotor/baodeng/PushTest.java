/*
 * Checks that JPush-style broadcasts open the right screens, both through the receiver the app
 * registers and through `MyReceiver` and `PushMessageService` called directly. `push` builds the
 * broadcast: the action is "cn.jpush.android.intent." plus a suffix, and the extra is a JSON
 * payload whose rtype picks the screen. `opened` sends that broadcast through the application,
 * drains the main looper so it is delivered, and collects what was started. The tests vary the
 * rtype ("1" match screen, "2" lamp screen, "3" popup) and whether a `MainActivity` is running,
 * which decides whether the main screen is started too.
 */
package com.syrotor.baodeng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.syrotor.baodeng.main.tab2.lamp.LampActivity;
import com.syrotor.baodeng.main.tab2.love.LoveEachOtherActivity;
import com.syrotor.baodeng.service.JpushMessageActivity;
import com.syrotor.baodeng.service.MyReceiver;
import com.syrotor.baodeng.service.PushMessageService;
import com.syrotor.baodeng.service.jPushEntity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PushTest extends AppTestCase {

    /**
     * Only rtype varies between pushes; the other user's id, nick name and lamp_num "3" are fixed,
     * and later assertions expect exactly those values on screen.
     */
    private static Intent push(String action, String rtype) {
        return new Intent("cn.jpush.android.intent." + action).putExtra("cn.jpush.android.EXTRA", "{\"rtype\":\"" + rtype
                + "\",\"to_user_id\":\"1002\",\"to_nick_name\":\"小美\",\"to_user_head\":\"\",\"lamp_num\":\"3\"}");
    }

    /** Sends a push as JPush's broadcast and returns the screens it started. */
    private static Intent[] opened(String rtype) {
        // The broadcast is only queued here; idling the main looper afterwards runs the receiver
        // before the started activities are read.
        RuntimeEnvironment.getApplication().sendBroadcast(push("NOTIFICATION_OPENED", rtype));
        shadowOf(Looper.getMainLooper()).idle();
        // Reads the first two activities in the order they were started; a slot is null when fewer
        // than two were started.
        return new Intent[] {shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()};
    }

    @Test
    public void openedMatchPushStartsMainThenTheMatchScreen() {
        // Precondition: no main screen is alive, so the receiver has to start `MainActivity` as
        // well as the match screen.
        assertNull(MainActivity.instence);
        Intent[] started = opened("1");
        // The test does not fix the order of the two starts, so `match` is the index of the
        // non-main intent. If started[0] is `MainActivity`, match = 1 and started[0] is checked as
        // main; otherwise match = 0 and started[1] must be main.
        int match = started[0].getComponent().getClassName().equals(MainActivity.class.getName()) ? 1 : 0;
        assertEquals(MainActivity.class.getName(), started[1 - match].getComponent().getClassName());
        // Building the match screen from the started intent proves its extras alone are enough to
        // render the nick name text.
        LoveEachOtherActivity love = Robolectric.buildActivity(LoveEachOtherActivity.class, started[match]).setup().get();
        assertEquals("你 与 小美 互相喜欢了对方", ((TextView) love.findViewById(R.id.mTextView2)).getText().toString());
        assertEquals("1002", started[match].getStringExtra("to_user_id"));
    }

    @Test
    public void openedLampPushSaysWhoLitHowMany() {
        // With a main screen running, the lamp push is expected to start the lamp screen first, so
        // index 0 of `opened` is used.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        Intent lamp = opened("2")[0];
        LampActivity screen = Robolectric.buildActivity(LampActivity.class, lamp).setup().get();
        assertEquals("小美  为你爆灯  3次", ((TextView) screen.findViewById(R.id.mTvnums)).getText().toString());
        // Tears the main screen down before the next test runs.
        main.destroy();
    }

    /** MyReceiver and PushMessageService are not in the manifest; handed the same pushes, they open the same screens. */
    @Test
    public void otherReceiversOpenTheScreensOfPushes() {
        Application app = RuntimeEnvironment.getApplication();
        // The receivers are invoked directly with `onReceive`, so manifest registration plays no
        // part. There are two rtype "1" pushes and two rtype "2" pushes, and one of them
        // (`NOTIFICATION_RECEIVED`) is not an "opened" action.
        new PushMessageService().onReceive(app, push("NOTIFICATION_OPENED", "1"));
        new PushMessageService().onReceive(app, push("NOTIFICATION_RECEIVED", "2"));
        new MyReceiver().onReceive(app, push("NOTIFICATION_OPENED", "2"));
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        new MyReceiver().onReceive(app, push("MESSAGE_RECEIVED", "1"));
        List<String> started = new ArrayList<>();
        // Drains the started-activity queue until it returns null, so every start is counted,
        // including any `MainActivity` starts.
        for (Intent intent; (intent = shadowOf(app).getNextStartedActivity()) != null; ) {
            started.add(intent.getComponent().getClassName());
        }
        // Counting by frequency rather than list size tolerates extra `MainActivity` starts among
        // the four pushes.
        assertEquals(2, Collections.frequency(started, LoveEachOtherActivity.class.getName()));
        assertEquals(2, Collections.frequency(started, LampActivity.class.getName()));
        main.destroy();
    }

    @Test
    public void customMessageShowsThePopupWhileMainRuns() throws Exception {
        // For a custom message the text travels in the MESSAGE extra, while rtype "3" and the
        // title travel in the JSON EXTRA.
        Intent push = new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED").putExtra("cn.jpush.android.MESSAGE", "你有一条新消息")
                .putExtra("cn.jpush.android.EXTRA", "{\"rtype\":\"3\",\"title\":\"系统通知\"}");
        RuntimeEnvironment.getApplication().sendBroadcast(push);
        shadowOf(Looper.getMainLooper()).idle();
        // Without a running main screen the popup push starts nothing.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        RuntimeEnvironment.getApplication().sendBroadcast(push);
        shadowOf(Looper.getMainLooper()).idle();
        JpushMessageActivity screen = next(main.get(), JpushMessageActivity.class);
        // The popup receives the push as a serialized `jPushEntity` under "entity", and its rtype
        // survives the round trip.
        assertEquals("3", ((jPushEntity) screen.getIntent().getSerializableExtra("entity")).getRtype());
        assertEquals("系统通知", ((TextView) screen.findViewById(R.id.mTvTitle)).getText().toString());
        assertEquals("你有一条新消息", ((TextView) screen.findViewById(R.id.mTvContent)).getText().toString());
        click(screen, R.id.mBtnClose);
        assertTrue(screen.isFinishing());
        main.destroy();
    }
}
