/*
 * Checks the award screen for a user who has shared, has 12 of 99 lamps and has invited one user.
 * The test expects the perfect, share and invite tasks to show their state and open their screens.
 */
package com.syrotor.baodeng;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.google.gson.Gson;
import com.syrotor.baodeng.entitys.UserEntity;
import com.syrotor.baodeng.main.tab1.share.ShareActivity;
import com.syrotor.baodeng.main.tab3.award.AwardActivity;
import com.syrotor.baodeng.main.tab3.person.PersonActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Map;

public class AwardTest extends AppTestCase {

    private static String text(AwardActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void tasksShowTheirStateAndOpenTheirScreens() throws Exception {
        Map<String, Object> user = server.addUser("13300000007", "阿芳", "女");
        user.put("share_status", "1");
        user.put("get_lamp", "12");
        // This user's invite_from points at the first user, so the invite count shown is expected
        // to be 1.
        server.addUser("13300000008", "阿东", "男").put("invite_from", user.get("id"));
        // The Gson round trip turns the server's map into the UserEntity the app saves as the
        // signed-in person.
        App.saveAsPerson(new Gson().fromJson(new Gson().toJson(user), UserEntity.class));

        AwardActivity award = Robolectric.buildActivity(AwardActivity.class).setup().get();
        waitUntil(() -> text(award, R.id.mTvShare).equals("已完成"));
        assertEquals("去完善", text(award, R.id.mTvPerfect));
        assertEquals("已获得一次爆灯", text(award, R.id.mTv2));
        assertEquals("1", text(award, R.id.mTv3));
        assertEquals("去邀请", text(award, R.id.mTvInvite));
        // The two views are joined, so the count and its limit are checked in one string.
        assertEquals("12/99)", text(award, R.id.mTvBaodeng2) + text(award, R.id.mTvBaodeng3));

        click(award, R.id.mTvPerfect);
        next(award, PersonActivity.class);
        // Because next took the earlier intents, each wait sees only the screen this click starts.
        click(award, R.id.mTvShare);
        next(award, ShareActivity.class);
        click(award, R.id.mTvInvite);
        next(award, ShareActivity.class);
    }
}
