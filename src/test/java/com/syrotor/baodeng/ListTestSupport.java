package com.syrotor.baodeng;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.syrotor.baodeng.entitys.UserEntity;
import com.syrotor.baodeng.server.ApiServer;

import java.time.Duration;
import java.util.Map;
import java.util.concurrent.Callable;

/** Helpers for the tests of the list screens. */
final class ListTestSupport {

    private ListTestSupport() {
    }

    /** Adds users "name/sex[/is_vip]", signs the first in and answers their ids. */
    static String[] users(ApiServer server, String... people) {
        String[] ids = new String[people.length];
        for (int i = 0; i < people.length; i++) {
            String[] p = people[i].split("/");
            Map<String, Object> user = server.addUser("138000000" + (10 + i), p[0], p[1]);
            user.put("is_vip", p.length > 2 ? p[2] : "0");
            if (i == 0) {
                App.saveAsPerson(new Gson().fromJson(new Gson().toJson(user), UserEntity.class));
            }
            ids[i] = (String) user.get("id");
        }
        return ids;
    }

    /** Idles the main looper, layout frames included, until the condition holds. */
    static void settle(Callable<Boolean> condition) throws Exception {
        AppTestCase.waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return condition.call();
        });
    }

    /** The item view at a position of a list, null while it is not laid out. */
    static View item(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    /** The item view at a position of the list nested in a row of a list. */
    static View item(RecyclerView list, int row, int position) {
        View outer = item(list, row);
        return outer == null ? null : item((RecyclerView) outer.findViewById(R.id.mRecyclerView), position);
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The next screen started that is the given one (others passed over), or null. */
    static Intent opened(Activity from, Class<? extends Activity> screen) {
        Intent intent;
        while ((intent = shadowOf(from).getNextStartedActivity()) != null) {
            if (screen.getName().equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
        return null;
    }
}
