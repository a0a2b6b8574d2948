// Replacement of the app's API server, for the tests and the start: own profile, settings,
// blacklist, feedback, change of phone and the share reward.
package com.syrotor.baodeng.server;

import static com.syrotor.baodeng.server.ApiServer.fail;
import static com.syrotor.baodeng.server.ApiServer.list;
import static com.syrotor.baodeng.server.ApiServer.ok;
import static com.syrotor.baodeng.server.ApiServer.str;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class SettingHandlers {

    /** The customer service number the mine tab dials. */
    static final String SERVER_MOBILE = "4008801234";

    static void register(ApiServer s) {
        Store st = s.store;

        s.route("user/get_data", signedIn(st, (f, me) -> {
            ProfileHandlers.photos(me);
            Map<String, Object> data = new LinkedHashMap<>(me);
            data.put("share_title", "爆灯，遇见心动的人");
            data.put("share_img", s.hostH5() + "/files/share_poster");
            data.put("share_content", me.get("nickname") + " 邀请你一起来爆灯交友");
            data.put("share_url", s.hostH5() + "/h5/index/share.html?invite=" + me.get("id"));
            data.put("about_url", s.hostH5() + "/h5/index/about_us.html");
            data.put("server_mobile", SERVER_MOBILE);
            String id = (String) me.get("id");
            data.put("i_like", String.valueOf(st.likes.stream().filter(r -> id.equals(r.get("user_id")) && "1".equals(r.get("is_like"))).count()));
            data.put("like_me", String.valueOf(st.likes.stream().filter(r -> id.equals(r.get("to_user_id")) && "1".equals(r.get("is_like"))).count()));
            data.put("sub_count", String.valueOf(st.subs.stream().filter(r -> id.equals(r.get("to_user_id"))).count()));
            return ok(data);
        }));

        s.route("user/set_hidden", signedIn(st, (f, me) -> {
            if (!"1".equals(me.get("is_vip"))) {
                return fail("开通会员后才能隐藏足迹");
            }
            if (!str(f, "is_hidden").matches("[01]")) {
                return fail("参数错误");
            }
            me.put("is_hidden", str(f, "is_hidden"));
            return ok("设置成功", null);
        }));

        s.route("user/log_off", signedIn(st, (f, me) -> {
            String id = (String) me.get("id");
            st.users.remove(id);
            st.blacks.removeIf(row -> id.equals(row.get("user_id")) || id.equals(row.get("to_user_id")));
            return ok("注销成功", null);
        }));

        s.route("user/get_black_list", signedIn(st, (f, me) -> {
            String id = (String) me.get("id");
            List<Map<String, Object>> mine = new ArrayList<>();
            for (int i = st.blacks.size() - 1; i >= 0; i--) {
                Map<String, Object> row = st.blacks.get(i);
                Map<String, Object> to = st.users.get(row.get("to_user_id"));
                if (id.equals(row.get("user_id")) && to != null) {
                    Map<String, Object> item = new LinkedHashMap<>(row);
                    for (String k : new String[] {"head_img", "nickname", "sex", "age", "constellation", "is_vip"}) {
                        item.put(k, to.get(k));
                    }
                    mine.add(item);
                }
            }
            int size = Math.max(1, number(str(f, "page_size"), 20));
            int page = Math.max(1, number(str(f, "page_no"), 1));
            int from = Math.min(mine.size(), (page - 1) * size);
            return list(mine.subList(from, Math.min(mine.size(), from + size)), (mine.size() + size - 1) / size);
        }));

        s.route("feedback/add_feedback", signedIn(st, (f, me) -> {
            String contents = str(f, "contents").trim();
            if (contents.isEmpty()) {
                return fail("内容不能为空");
            }
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("id", String.valueOf(st.nextId++));
            row.put("user_id", me.get("id"));
            row.put("contents", contents);
            row.put("create_time", Store.now());
            st.feedbacks.add(row);
            return ok("提交成功", null);
        }));

        s.route("user/update_phone", signedIn(st, (f, me) -> {
            String mobile = str(f, "mobile");
            String code = st.codes.get(mobile);
            if (code == null || !code.equals(str(f, "code"))) {
                return fail("验证码错误");
            }
            Map<String, Object> owner = st.userByMobile(mobile);
            if (owner != null && owner != me) {
                return fail("该手机号已被使用");
            }
            st.codes.remove(mobile);
            me.put("mobile", mobile);
            return ok("修改成功", null);
        }));

        // The share task's reward: one lamp to the balance, once per user.
        s.route("lamp/share_send_lamp", signedIn(st, (f, me) -> {
            if ("1".equals(me.get("share_status"))) {
                return ok("分享成功", null);
            }
            me.put("share_status", "1");
            me.put("lamp_balance", number(String.valueOf(me.get("lamp_balance")), 0) + 1);
            return ok("分享成功，获得一次爆灯", null);
        }));

        s.pages.put("/h5/index/about_us.html", "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<title>关于我们</title></head><body><h1>关于爆灯</h1>"
                + "<p>爆灯是一款交友应用：遇见心动的人，为TA爆灯。</p></body></html>");
        s.pages.put("/h5/index/share.html", "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<title>爆灯</title></head><body><h1>爆灯，遇见心动的人</h1>"
                + "<p>下载爆灯，和好友一起交友。</p></body></html>");
    }

    interface SignedIn {
        Map<String, Object> handle(Map<String, String> form, Map<String, Object> me);
    }

    /** A call of the signed-in user app_user_id names; "2" when it names none. */
    static ApiServer.Handler signedIn(Store st, SignedIn handler) {
        return f -> {
            Map<String, Object> me = st.users.get(str(f, "app_user_id"));
            return me == null ? fail("2", "请重新登录") : handler.handle(f, me);
        };
    }

    static int number(String value, int otherwise) {
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }
}
