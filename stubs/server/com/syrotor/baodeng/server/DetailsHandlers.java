// Replacement of the app's API server, for the tests and the start: other users' profiles, likes,
// barrages, blacklist, reports and lamps (balance and lamps received on the user record).
package com.syrotor.baodeng.server;

import static com.syrotor.baodeng.server.ApiServer.fail;
import static com.syrotor.baodeng.server.ApiServer.ok;
import static com.syrotor.baodeng.server.ApiServer.str;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

class DetailsHandlers {

    /** The price of one lamp outside the packages, in yuan. */
    private static final int LAMP_PRICE = 6;

    static void register(ApiServer s) {
        Store st = s.store;

        s.route("user/get_user_by_id", f -> {
            Map<String, Object> u = user(st, str(f, "id"));
            String me = str(f, "app_user_id");
            Map<String, Object> out = new LinkedHashMap<>(u);
            out.put("is_like", liked(st, me, str(f, "id")) ? "1" : "0");
            out.put("distance", MainHandlers.distanceText(st.users.get(me), u));
            out.put("all_like", liked(st, me, str(f, "id")) && liked(st, str(f, "id"), me) ? "1" : "0");
            List<Map<String, Object>> subs = new ArrayList<>();
            for (Map<String, Object> row : st.subs) {
                if (u.get("id").equals(row.get("to_user_id"))) {
                    Map<String, Object> writer = st.users.get(row.get("user_id"));
                    Map<String, Object> sub = new LinkedHashMap<>();
                    sub.put("contents", row.get("contents"));
                    sub.put("nickname", writer == null ? "" : writer.get("nickname"));
                    sub.put("head_img", writer == null ? "" : writer.get("head_img"));
                    subs.add(0, sub);
                }
            }
            out.put("sub_list", subs);
            return ok(out);
        });

        s.route("user/add_sub", f -> {
            String me = str(f, "app_user_id");
            String to = user(st, str(f, "to_user_id")).get("id").toString();
            if (str(f, "contents").trim().isEmpty()) {
                return fail("请输入弹幕内容");
            }
            st.addRow(st.subs, "user_id", me, "to_user_id", to, "contents", str(f, "contents").trim());
            st.users.get(to).put("sub_count", String.valueOf(st.subs.stream().filter(r -> to.equals(r.get("to_user_id"))).count()));
            return ok("发送成功", null);
        });

        s.route("user/add_black", f -> {
            String me = str(f, "app_user_id");
            if (!str(f, "id").isEmpty()) {
                boolean removed = st.blacks.removeIf(r -> str(f, "id").equals(r.get("id")) && me.equals(r.get("user_id")));
                return removed ? ok("已移出黑名单", null) : fail("该用户不在黑名单中");
            }
            String to = other(st, me, str(f, "to_user_id"));
            if (st.blacks.stream().noneMatch(r -> me.equals(r.get("user_id")) && to.equals(r.get("to_user_id")))) {
                st.addRow(st.blacks, "user_id", me, "to_user_id", to);
            }
            return ok("拉黑成功", null);
        });

        s.route("user/add_report", f -> {
            String to = user(st, str(f, "to_user_id")).get("id").toString();
            if (str(f, "contents").trim().isEmpty()) {
                return fail("举报内容不能为空");
            }
            st.addRow(st.reports, "user_id", str(f, "app_user_id"), "to_user_id", to, "reason", str(f, "reason"),
                    "contents", str(f, "contents").trim(), "pic_url", str(f, "pic_url"));
            return ok("举报成功，我们会尽快处理", null);
        });

        s.route("lamp/get_lamp_buyinfo", f -> {
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("lamp_balance", balance(st.users.get(str(f, "app_user_id"))));
            out.put("list", st.lampPackages);
            return ok(out);
        });

        s.route("lamp/get_real_amount", f -> {
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("total", price(st, count(f)));
            return ok(out);
        });

        s.route("lamp/buy_lamp", f -> {
            String me = str(f, "app_user_id");
            String to = other(st, me, str(f, "to_user_id"));
            int nums = count(f);
            Map<String, Object> user = st.users.get(me);
            Map<String, Object> out = new LinkedHashMap<>();
            if (balance(user) >= nums) {
                user.put("lamp_balance", balance(user) - nums);
                Map<String, Object> target = st.users.get(to);
                target.put("get_lamp", String.valueOf(Integer.parseInt(String.valueOf(target.get("get_lamp"))) + nums));
                st.addRow(st.lamps, "user_id", me, "to_user_id", to, "lamp_num", String.valueOf(nums));
                out.put("is_pay", "1");
                return ok("爆灯成功", out);
            }
            Map<String, Object> order = st.addRow(st.orders, "user_id", me, "to_user_id", to, "type", "lamp",
                    "nums", String.valueOf(nums), "title", "爆灯" + nums + "盏", "order_amount", price(st, nums),
                    "pay_type", str(f, "pay_type"), "status", "0");
            out.put("is_pay", "0");
            out.put("ali_sign", "out_trade_no=" + order.get("id") + "&total_amount=" + order.get("order_amount") + "&subject=爆灯");
            out.put("app_id", "");
            out.put("partner", "");
            out.put("prepayid", "wx" + order.get("id"));
            out.put("noncestr", UUID.randomUUID().toString().replace("-", ""));
            out.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            out.put("sign", "");
            return ok(out);
        });

        s.pages.put("/h5/index/about.html", "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<title>爆灯购买协议</title></head><body><h1>爆灯购买协议</h1>"
                + "<p>爆灯一经送出不可撤回；余额足够时从余额扣除，不足时按页面所示价格支付。</p></body></html>");
    }

    /** The user of this id; refuses the call if there is none. */
    static Map<String, Object> user(Store st, String id) {
        Map<String, Object> u = st.users.get(id);
        if (u == null) {
            throw new ApiServer.Refused("用户不存在");
        }
        return u;
    }

    /** The id of another existing user; refuses the call for oneself or an unknown id. */
    static String other(Store st, String me, String id) {
        user(st, id);
        if (id.equals(me)) {
            throw new ApiServer.Refused("不能对自己操作");
        }
        return id;
    }

    static boolean liked(Store st, String from, String to) {
        return st.likes.stream().anyMatch(r -> from.equals(r.get("user_id")) && to.equals(r.get("to_user_id")) && "1".equals(r.get("is_like")));
    }

    /** Keeps i_like and like_me of a user in step with the likes. */
    static void countLikes(Store st, String id) {
        st.users.get(id).put("i_like", String.valueOf(st.likes.stream().filter(r -> id.equals(r.get("user_id")) && "1".equals(r.get("is_like"))).count()));
        st.users.get(id).put("like_me", String.valueOf(st.likes.stream().filter(r -> id.equals(r.get("to_user_id")) && "1".equals(r.get("is_like"))).count()));
    }

    private static int balance(Map<String, Object> user) {
        Object v = user.get("lamp_balance");
        return v == null ? 0 : v instanceof Number ? ((Number) v).intValue() : Integer.parseInt(v.toString());
    }

    private static int count(Map<String, String> f) {
        try {
            int nums = Integer.parseInt(str(f, "nums"));
            if (nums > 0) {
                return nums;
            }
        } catch (NumberFormatException e) {
            // refused below
        }
        throw new ApiServer.Refused("请输入正确的爆灯次数");
    }

    /** A package's amount for its count, else the count at the single price. */
    private static String price(Store st, int nums) {
        for (Map<String, Object> p : st.lampPackages) {
            if (String.valueOf(nums).equals(p.get("nums"))) {
                return p.get("amount").toString();
            }
        }
        return String.valueOf(nums * LAMP_PRICE);
    }
}
