// Replacement of the app's API server, for the tests and the start: the likes, lamps and barrage
// lists of the mine tab, the rankings, search by user id and the filter options.
package com.syrotor.baodeng.server;

import static com.syrotor.baodeng.server.ApiServer.fail;
import static com.syrotor.baodeng.server.ApiServer.list;
import static com.syrotor.baodeng.server.ApiServer.ok;
import static com.syrotor.baodeng.server.ApiServer.str;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

class ListHandlers {

    /** Filter options besides the purposes (category parent 2); the deck reads them back. The signs
     *  are Store's, from 白羊座 on. */
    static final String[] CONSTELLATIONS = Stream.concat(Arrays.stream(Store.SIGNS, 3, 12),
            Arrays.stream(Store.SIGNS, 0, 3)).toArray(String[]::new);
    static final String[] LAST_LOGIN = {"1小时内", "1天内", "3天内", "7天内"};
    /** Users shown for each day of like/get_list; the rest via like/get_list_day. */
    private static final int DAY_PREVIEW = 6;

    static void register(ApiServer s) {
        Store st = s.store;

        // type "1": others liked me, "2": I liked others; grouped by day, newest first.
        s.route("like/get_list", f -> {
            String me = str(f, "app_user_id");
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map.Entry<String, Map<String, Integer>> day : byDay(st, st.likes, me, str(f, "type")).entrySet()) {
                Map<String, Object> row = dayRow(day.getKey());
                List<Map<String, Object>> users = new ArrayList<>();
                for (String other : day.getValue().keySet()) {
                    if (users.size() < DAY_PREVIEW) {
                        users.add(likeRow(st, me, other));
                    }
                }
                row.put("like_list", users);
                rows.add(row);
            }
            return page(rows, f);
        });

        s.route("like/get_list_day", f -> {
            String me = str(f, "app_user_id");
            Map<String, Integer> day = byDay(st, st.likes, me, str(f, "type")).get(str(f, "date"));
            List<Map<String, Object>> rows = new ArrayList<>();
            for (String other : day == null ? Collections.<String>emptySet() : day.keySet()) {
                rows.add(likeRow(st, me, other));
            }
            return page(rows, f);
        });

        // type "1": lamps others lit for me, "2": lamps I lit; per day and user, summed.
        s.route("lamp/get_list", f -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map.Entry<String, Map<String, Integer>> day
                    : byDay(st, st.lamps, str(f, "app_user_id"), str(f, "type")).entrySet()) {
                Map<String, Object> row = dayRow(day.getKey());
                List<Map<String, Object>> users = new ArrayList<>();
                for (Map.Entry<String, Integer> lamp : day.getValue().entrySet()) {
                    Map<String, Object> user = person(st, lamp.getKey());
                    user.put("lamp_num", String.valueOf(lamp.getValue()));
                    users.add(user);
                }
                row.put("lamp_list", users);
                rows.add(row);
            }
            return page(rows, f);
        });

        // The barrage others left on my profile, per day.
        s.route("sub/get_list", f -> {
            Map<String, List<Map<String, Object>>> days = new LinkedHashMap<>();
            for (Map<String, Object> sub : mine(st, st.subs, str(f, "app_user_id"), "1")) {
                Map<String, Object> row = person(st, (String) sub.get("user_id"));
                row.put("user_id", row.get("id"));
                row.put("id", sub.get("id"));
                row.put("contents", sub.get("contents"));
                days.computeIfAbsent(date(sub), k -> new ArrayList<>()).add(row);
            }
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map.Entry<String, List<Map<String, Object>>> day : days.entrySet()) {
                Map<String, Object> row = dayRow(day.getKey());
                row.put("sub_list", day.getValue());
                rows.add(row);
            }
            return page(rows, f);
        });

        s.route("sub/delete_sub_byids", f -> {
            List<String> ids = Arrays.asList(str(f, "ids").split(","));
            String me = str(f, "app_user_id");
            int before = st.subs.size();
            st.subs.removeIf(sub -> me.equals(sub.get("to_user_id")) && ids.contains(sub.get("id")));
            return st.subs.size() < before ? ok("删除成功", null) : fail("弹幕不存在");
        });

        // type "2": women by lamps received, "1": men by lamps received, "3": everyone by lamps lit.
        s.route("user/get_rank_list", f -> {
            String type = str(f, "type");
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> u : st.users.values()) {
                if (type.equals("3") || (type.equals("2") ? "女" : "男").equals(u.get("sex"))) {
                    Map<String, Object> row = person(st, (String) u.get("id"));
                    row.put("get_lamp", String.valueOf(type.equals("3") ? lamps(st, "user_id", u) : lamps(st, "to_user_id", u)));
                    rows.add(row);
                }
            }
            rows.sort(Comparator.comparing((Map<String, Object> r) -> -Integer.parseInt((String) r.get("get_lamp"))));
            for (int i = 0; i < rows.size(); i++) {
                rows.get(i).put("k", String.valueOf(i + 1));
            }
            return page(rows, f);
        });

        s.route("user/search_user", f -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            Map<String, Object> u = st.users.get(str(f, "id").trim());
            if (u != null) {
                Map<String, Object> row = person(st, (String) u.get("id"));
                row.put("get_lamp", String.valueOf(lamps(st, "to_user_id", u)));
                rows.add(row);
            }
            return list(rows, 1);
        });

        s.route("user/get_search_list", f -> {
            List<Map<String, Object>> purposes = options("不限");
            for (Map<String, Object> c : st.categories) {
                if ("2".equals(c.get("parent_id"))) {
                    purposes.add(Collections.singletonMap("title", c.get("category_name")));
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("purpose_list", purposes);
            data.put("constellation_list", options(CONSTELLATIONS));
            data.put("time_list", options(LAST_LOGIN));
            return ok(data);
        });
    }

    private static List<Map<String, Object>> options(String... titles) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (String title : titles) {
            rows.add(Collections.singletonMap("title", title));
        }
        return rows;
    }

    /** Records with me on the receiving side (type "1") or the sending side ("2"), newest first; passes are left out. */
    private static List<Map<String, Object>> mine(Store st, List<Map<String, Object>> records, String me, String type) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> r : records) {
            if (me.equals(r.get(type.equals("2") ? "user_id" : "to_user_id")) && !"2".equals(r.get("is_like")) && st.users.containsKey(other(r, type))) {
                rows.add(0, r);
            }
        }
        rows.sort(Comparator.comparing((Map<String, Object> r) -> (String) r.get("create_time")).reversed());
        return rows;
    }

    private static String other(Map<String, Object> record, String type) {
        return (String) record.get(type.equals("2") ? "to_user_id" : "user_id");
    }

    /** Day ("yyyy-MM-dd") to the other users of that day in order, each with the lamps counted. */
    private static Map<String, Map<String, Integer>> byDay(Store st, List<Map<String, Object>> records, String me,
                                                           String type) {
        Map<String, Map<String, Integer>> days = new LinkedHashMap<>();
        for (Map<String, Object> r : mine(st, records, me, type)) {
            Object count = r.get("lamp_num");
            days.computeIfAbsent(date(r), k -> new LinkedHashMap<>())
                    .merge(other(r, type), count == null ? 1 : Integer.parseInt(count.toString()), Integer::sum);
        }
        return days;
    }

    private static String date(Map<String, Object> record) {
        return ((String) record.get("create_time")).substring(0, 10);
    }

    private static Map<String, Object> dayRow(String date) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("time", date);
        row.put("day", date.substring(8));
        row.put("month", Integer.parseInt(date.substring(5, 7)) + "月");
        return row;
    }

    private static Map<String, Object> person(Store st, String id) {
        Map<String, Object> u = st.users.get(id);
        Map<String, Object> row = new LinkedHashMap<>();
        for (String k : new String[] {"id", "head_img", "nickname", "sex", "age", "constellation", "is_vip"}) {
            row.put(k, u.get(k));
        }
        return row;
    }

    private static Map<String, Object> likeRow(Store st, String me, String other) {
        Map<String, Object> row = person(st, other);
        boolean iLike = false;
        boolean likesMe = false;
        for (Map<String, Object> like : st.likes) {
            iLike |= "1".equals(like.get("is_like")) && me.equals(like.get("user_id")) && other.equals(like.get("to_user_id"));
            likesMe |= "1".equals(like.get("is_like")) && other.equals(like.get("user_id")) && me.equals(like.get("to_user_id"));
        }
        row.put("all_like", iLike && likesMe ? "2" : "1");
        return row;
    }

    private static int lamps(Store st, String side, Map<String, Object> user) {
        int n = 0;
        for (Map<String, Object> lamp : st.lamps) {
            if (user.get("id").equals(lamp.get(side))) {
                n += Integer.parseInt(lamp.get("lamp_num").toString());
            }
        }
        return n;
    }

    /** One page (page_no, page_size) of rows, with the page count. */
    private static Map<String, Object> page(List<Map<String, Object>> rows, Map<String, String> f) {
        int size = Math.max(1, Integer.parseInt(str(f, "page_size").isEmpty() ? "20" : str(f, "page_size")));
        int no = Math.max(1, Integer.parseInt(str(f, "page_no").isEmpty() ? "1" : str(f, "page_no")));
        int from = Math.min(rows.size(), (no - 1) * size);
        return list(new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + size))),
                Math.max(1, (rows.size() + size - 1) / size));
    }
}
