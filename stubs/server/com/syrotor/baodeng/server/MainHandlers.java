// Replacement of the app's API server, for the tests and the start: the main screen's tabs — the
// conversation list, the card deck with its likes, quotas and barrage, the new-lamp banner and the
// user's own summary.
package com.syrotor.baodeng.server;

import static com.syrotor.baodeng.server.ApiServer.fail;
import static com.syrotor.baodeng.server.ApiServer.list;
import static com.syrotor.baodeng.server.ApiServer.ok;
import static com.syrotor.baodeng.server.ApiServer.str;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

class MainHandlers {

    /** Likes and dislikes a user who is not a member has each day. */
    static final int DAILY_LIKES = 20;
    static final int DAILY_UNLIKES = 20;
    /** What a member is told is left: members swipe without limit. */
    static final int UNLIMITED = 9999;
    /** The sender of system messages, whose conversation the app keeps. */
    static final String SYSTEM_ID = "9999";
    /** How long a lamp counts as new for the banner. */
    static final int NEW_LAMP_MINUTES = 10;
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final Pattern NUMBER = Pattern.compile("^\\s*(-?\\d+(\\.\\d+)?)");
    private static final Pattern SINCE = Pattern.compile("(\\d+)\\s*(小时|天|周|个月|月)");

    static void register(ApiServer s) {
        Store st = s.store;

        s.route("message/get_list", f -> {
            String me = str(f, "app_user_id");
            Map<String, Map<String, Object>> last = new LinkedHashMap<>();
            Map<String, Integer> unread = new LinkedHashMap<>();
            for (Map<String, Object> m : st.messages) {
                String partner = partner(m, me);
                if (partner == null || deletedBy(m).contains(me)) {
                    continue;
                }
                last.remove(partner);
                last.put(partner, m);
                int n = unread.containsKey(partner) ? unread.get(partner) : 0;
                unread.put(partner, n + (me.equals(m.get("receive_user_id")) && "0".equals(m.get("is_read")) ? 1 : 0));
            }
            List<Map<String, Object>> rows = new ArrayList<>();
            int total = 0;
            for (Map.Entry<String, Map<String, Object>> e : last.entrySet()) {
                Map<String, Object> u = st.users.get(e.getKey());
                Map<String, Object> m = e.getValue();
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("user_id", e.getKey());
                row.put("nickname", u != null ? u.get("nickname") : SYSTEM_ID.equals(e.getKey()) ? "系统消息" : "");
                row.put("head_img", u != null ? u.get("head_img") : "");
                row.put("is_vip", u != null ? u.get("is_vip") : "0");
                row.put("contents", preview(m));
                row.put("create_time", m.get("create_time"));
                row.put("types", m.get("types"));
                row.put("count", String.valueOf(unread.get(e.getKey())));
                total += unread.get(e.getKey());
                rows.add(0, row);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("count", total);
            data.put("datalist", rows);
            return ok(data);
        });

        s.route("user/update_position", f -> {
            Map<String, Object> me = st.users.get(str(f, "app_user_id"));
            me.put("lat", str(f, "lat"));
            me.put("lng", str(f, "lng"));
            return ok(null);
        });

        s.route("user/get_list", f -> {
            Map<String, Object> me = st.users.get(str(f, "app_user_id"));
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> u : st.users.values()) {
                if (u != me && matches(f, me, u)) {
                    found.add(card(st, me, u));
                }
            }
            int size = Math.max(1, (int) number(str(f, "page_size"), 10));
            int page = Math.max(1, (int) number(str(f, "page_no"), 1));
            List<Map<String, Object>> rows = new ArrayList<>(found.subList(Math.min(found.size(), (page - 1) * size),
                    Math.min(found.size(), page * size)));
            if (rows.size() >= 2 && !st.ads.isEmpty()) {
                rows.add(2, adCard(st.ads.get((page - 1) % st.ads.size())));
            }
            return list(rows, (found.size() + size - 1) / size);
        });

        s.route("user/get_like_count", f -> {
            Map<String, Object> me = st.users.get(str(f, "app_user_id"));
            Map<String, Object> data = counts(st, me);
            data.put("head_status", me.containsKey("head_status") ? me.get("head_status") : "1");
            return ok(data);
        });

        s.route("user/add_like", f -> {
            Map<String, Object> me = st.users.get(str(f, "app_user_id"));
            String to = str(f, "to_user_id");
            String isLike = str(f, "is_like");
            boolean ad = false;
            for (Map<String, Object> a : st.ads) {
                ad |= to.equals(a.get("id"));
            }
            if (!ad) {
                if (!st.users.containsKey(to) || to.equals(me.get("id"))) {
                    return fail("该用户不存在");
                }
                if (!"1".equals(isLike) && !"2".equals(isLike)) {
                    return fail("参数错误");
                }
                Map<String, Object> before = counts(st, me);
                if ((int) before.get("1".equals(isLike) ? "like_count" : "unlike_count") <= 0) {
                    return fail("1".equals(isLike) ? "当日喜欢次数已达上限" : "当日不喜欢次数已达上限");
                }
                judge(st, (String) me.get("id"), to, isLike);
            }
            Map<String, Object> back = findLike(st, to, (String) me.get("id"));
            Map<String, Object> data = counts(st, me);
            data.put("is_like", isLike);
            data.put("all_like", !ad && "1".equals(isLike) && back != null && "1".equals(back.get("is_like")) ? "1" : "0");
            return ok(data);
        });

        s.route("lamp/get_new_lamp2", f -> {
            String since = LocalDateTime.now().minusMinutes(NEW_LAMP_MINUTES).format(TIME);
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> lamp : st.lamps) {
                if (String.valueOf(lamp.get("create_time")).compareTo(since) < 0) {
                    continue;
                }
                Map<String, Object> from = st.users.get(lamp.get("user_id"));
                Map<String, Object> to = st.users.get(lamp.get("to_user_id"));
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("to_user_id", lamp.get("to_user_id"));
                row.put("user_head_img", from == null ? "" : from.get("head_img"));
                row.put("user_nickname", from == null ? "" : from.get("nickname"));
                row.put("to_user_head_img", to == null ? "" : to.get("head_img"));
                row.put("to_user_nickname", to == null ? "" : to.get("nickname"));
                row.put("lamp_num", String.valueOf(lamp.get("lamp_num")));
                rows.add(0, row);
            }
            return list(rows, 1);
        });

        s.pages.put("/h5/ad/1.html", "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<title>爆灯会员季</title></head><body><h1>爆灯会员季</h1>"
                + "<p>开通会员，不限次数滑动，高级筛选随心用。</p></body></html>");
    }

    // ---- records shared with the test accessors ----

    static void addMessage(Store st, String from, String to, String types, String contents) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", st.nextRowId());
        m.put("user_id", from);
        m.put("receive_user_id", to);
        m.put("types", types);
        m.put("contents", contents);
        m.put("pic_url", "");
        m.put("second", "");
        m.put("lng", "");
        m.put("lat", "");
        m.put("create_time", Store.now());
        m.put("is_read", "0");
        m.put("deleted_by", new ArrayList<String>());
        st.messages.add(m);
    }

    /** Records fromId's like or dislike of toId, replacing an earlier one. */
    static void judge(Store st, String from, String to, String isLike) {
        Map<String, Object> like = findLike(st, from, to);
        if (like == null) {
            like = new LinkedHashMap<>();
            like.put("user_id", from);
            like.put("to_user_id", to);
            st.likes.add(like);
        }
        like.put("is_like", isLike);
        like.put("create_time", Store.now());
    }

    static Map<String, Object> findLike(Store st, String from, String to) {
        for (Map<String, Object> like : st.likes) {
            if (from.equals(like.get("user_id")) && to.equals(like.get("to_user_id"))) {
                return like;
            }
        }
        return null;
    }

    /** The barrage on a user's card, newest first, with each writer's head and nickname. */
    static List<Map<String, Object>> subList(Store st, String toId) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> sub : st.subs) {
            if (toId.equals(sub.get("to_user_id"))) {
                Map<String, Object> writer = st.users.get(sub.get("user_id"));
                Map<String, Object> row = new LinkedHashMap<>(sub);
                row.put("head_img", writer == null ? "" : writer.get("head_img"));
                row.put("nickname", writer == null ? "" : writer.get("nickname"));
                rows.add(0, row);
            }
        }
        return rows;
    }

    // ---- helpers ----

    @SuppressWarnings("unchecked")
    private static List<String> deletedBy(Map<String, Object> m) {
        return (List<String>) m.get("deleted_by");
    }

    /** The other side of a message for user me, or null if me is on neither side. */
    private static String partner(Map<String, Object> m, String me) {
        return me.equals(m.get("user_id")) ? (String) m.get("receive_user_id")
                : me.equals(m.get("receive_user_id")) ? (String) m.get("user_id") : null;
    }

    private static String preview(Map<String, Object> m) {
        switch (String.valueOf(m.get("types"))) {
            case "2":
                return "[图片]";
            case "3":
                return "[语音]";
            case "4":
                return "[位置]";
            default:
                return String.valueOf(m.get("contents"));
        }
    }

    /** The likes and dislikes left to user u today. */
    private static Map<String, Object> counts(Store st, Map<String, Object> u) {
        int likes = 0;
        int unlikes = 0;
        String today = LocalDate.now().toString();
        for (Map<String, Object> like : st.likes) {
            if (u.get("id").equals(like.get("user_id")) && String.valueOf(like.get("create_time")).startsWith(today)) {
                likes += "1".equals(like.get("is_like")) ? 1 : 0;
                unlikes += "2".equals(like.get("is_like")) ? 1 : 0;
            }
        }
        boolean vip = "1".equals(u.get("is_vip"));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("like_count", vip ? UNLIMITED : Math.max(0, DAILY_LIKES - likes));
        data.put("unlike_count", vip ? UNLIMITED : Math.max(0, DAILY_UNLIKES - unlikes));
        return data;
    }

    private static Map<String, Object> card(Store st, Map<String, Object> me, Map<String, Object> u) {
        Map<String, Object> c = new LinkedHashMap<>();
        for (String k : new String[] {"id", "nickname", "head_img", "age", "sex", "constellation", "last_login",
                "address", "height", "weight"}) {
            c.put(k, u.get(k) == null ? "" : String.valueOf(u.get(k)));
        }
        c.put("distance", distanceText(me, u));
        c.put("img_count", String.valueOf(((List<?>) u.get("img_list")).size()));
        Map<String, Object> like = findLike(st, (String) me.get("id"), (String) u.get("id"));
        c.put("is_like", like == null ? "0" : like.get("is_like"));
        c.put("get_lamp", (int) number(String.valueOf(u.get("get_lamp")), 0));
        c.put("view_type", "0");
        List<Map<String, Object>> subs = new ArrayList<>();
        for (Map<String, Object> sub : subList(st, (String) u.get("id"))) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("head_img", sub.get("head_img"));
            row.put("nickname", sub.get("nickname"));
            row.put("contents", sub.get("contents"));
            subs.add(row);
        }
        c.put("sub_list", subs);
        return c;
    }

    private static Map<String, Object> adCard(Map<String, Object> ad) {
        Map<String, Object> c = new LinkedHashMap<>();
        for (String k : new String[] {"nickname", "head_img", "age", "sex", "constellation", "last_login", "address",
                "height", "weight", "distance", "img_count"}) {
            c.put(k, "");
        }
        c.putAll(ad);
        c.put("is_like", "0");
        c.put("get_lamp", 0);
        c.put("sub_list", new ArrayList<Object>());
        return c;
    }

    /** Whether user u passes the filters user/get_list was sent (empty ones pass everyone). */
    private static boolean matches(Map<String, String> f, Map<String, Object> me, Map<String, Object> u) {
        String sex = str(f, "sex");
        if (("男".equals(sex) || "女".equals(sex)) && !sex.equals(u.get("sex"))) {
            return false;
        }
        if (!within(f, "min_age", "max_age", u.get("age")) || !within(f, "min_height", "max_height", u.get("height"))
                || !within(f, "min_weight", "max_weight", u.get("weight"))) {
            return false;
        }
        String purpose = str(f, "purpose");
        if (!purpose.isEmpty() && !"不限".equals(purpose) && !purpose.equals(u.get("purpose_str"))) {
            return false;
        }
        if (!str(f, "distance").isEmpty()) {
            double km = distance(me, u);
            if (km < 0 || km > number(str(f, "distance"), 0)) {
                return false;
            }
        }
        for (String k : new String[] {"constellation", "province", "city", "area", "id"}) {
            if (!str(f, k).isEmpty() && !"不限".equals(str(f, k)) && !str(f, k).equals(u.get(k))) {
                return false;
            }
        }
        Matcher since = SINCE.matcher(str(f, "last_login"));
        if (since.find()) {
            int n = Integer.parseInt(since.group(1));
            String unit = since.group(2);
            LocalDateTime from = LocalDateTime.now().minusHours("小时".equals(unit) ? n : 0).minusDays("天".equals(unit) ? n : 0)
                    .minusWeeks("周".equals(unit) ? n : 0).minusMonths(unit.endsWith("月") ? n : 0);
            String last = String.valueOf(u.get("last_login"));
            if (last.length() < 19 || LocalDateTime.parse(last.substring(0, 19), TIME).isBefore(from)) {
                return false;
            }
        }
        return true;
    }

    /** Whether the value's number lies within the filter's min and max (an empty bound is open). */
    private static boolean within(Map<String, String> f, String min, String max, Object value) {
        if (str(f, min).isEmpty() && str(f, max).isEmpty()) {
            return true;
        }
        double v = number(String.valueOf(value), -1);
        return v >= 0 && (str(f, min).isEmpty() || v >= number(str(f, min), 0))
                && (str(f, max).isEmpty() || v <= number(str(f, max), Double.MAX_VALUE));
    }

    /** The leading number of text such as "170.5cm", or otherwise. */
    private static double number(String text, double otherwise) {
        Matcher m = NUMBER.matcher(text == null ? "" : text);
        return m.find() ? Double.parseDouble(m.group(1)) : otherwise;
    }

    /** The distance between two users as a card shows it ("5.5km"), "" if either has no position. */
    static String distanceText(Map<String, Object> a, Map<String, Object> b) {
        double km = distance(a, b);
        return km < 0 ? "" : String.format("%.1fkm", km);
    }

    /** Kilometres between two users' last positions, -1 if either has none. */
    private static double distance(Map<String, Object> a, Map<String, Object> b) {
        double lat1 = number((String) a.get("lat"), 0);
        double lng1 = number((String) a.get("lng"), 0);
        double lat2 = number((String) b.get("lat"), 0);
        double lng2 = number((String) b.get("lng"), 0);
        if ((lat1 == 0 && lng1 == 0) || (lat2 == 0 && lng2 == 0)) {
            return -1;
        }
        double p1 = Math.toRadians(lat1);
        double p2 = Math.toRadians(lat2);
        double h = Math.pow(Math.sin((p2 - p1) / 2), 2)
                + Math.cos(p1) * Math.cos(p2) * Math.pow(Math.sin(Math.toRadians(lng2 - lng1) / 2), 2);
        return 2 * 6371 * Math.asin(Math.sqrt(h));
    }
}
