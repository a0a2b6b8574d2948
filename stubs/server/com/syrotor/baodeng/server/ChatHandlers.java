// Replacement of the app's API server, for the tests and the start: chat messages, voice uploads,
// relieving a like, and places near a point or by name (data/places.json).
package com.syrotor.baodeng.server;

import static com.syrotor.baodeng.server.ApiServer.fail;
import static com.syrotor.baodeng.server.ApiServer.list;
import static com.syrotor.baodeng.server.ApiServer.ok;
import static com.syrotor.baodeng.server.ApiServer.str;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class ChatHandlers {

    private static final int NEARBY = 10;

    static void register(ApiServer s) {
        Store st = s.store;

        s.route("files/upload_vox", f -> CommonHandlers.upload(s, f, ""));

        s.route("message/send_message", f -> {
            String me = str(f, "app_user_id");
            String to = DetailsHandlers.other(st, me, str(f, "receive_user_id"));
            String types = str(f, "types");
            if (!types.matches("[1-4]")) {
                return fail("参数错误");
            }
            if (types.equals("1") ? str(f, "contents").trim().isEmpty() : str(f, "pic_url").isEmpty()) {
                return fail("消息内容不能为空");
            }
            if (st.blacks.stream().anyMatch(r -> to.equals(r.get("user_id")) && me.equals(r.get("to_user_id")))) {
                return fail("对方已拒收你的消息");
            }
            st.addRow(st.messages, "user_id", me, "receive_user_id", to, "types", types, "contents", str(f, "contents"),
                    "pic_url", str(f, "pic_url"), "second", str(f, "second"), "lat", str(f, "lat"), "lng", str(f, "lng"),
                    "is_read", "0", "deleted_by", new ArrayList<String>());
            return ok("发送成功", null);
        });

        s.route("message/get_list_by_user", f -> {
            String me = str(f, "app_user_id");
            Map<String, Object> partner = DetailsHandlers.user(st, str(f, "to_user_id"));
            Map<String, Object> self = st.users.get(me);
            List<Map<String, Object>> rows = conversation(st, me, str(f, "to_user_id"));
            int size = Math.max(1, parse(str(f, "page_size"), 30));
            int page = Math.max(1, parse(str(f, "page_no"), 1));
            int end = Math.max(0, rows.size() - (page - 1) * size);
            List<Map<String, Object>> out = new ArrayList<>();
            String lastMinute = "";
            for (Map<String, Object> row : rows) {
                if (me.equals(row.get("receive_user_id"))) {
                    row.put("is_read", "1");
                }
            }
            for (Map<String, Object> row : rows.subList(Math.max(0, end - size), end)) {
                Map<String, Object> m = new LinkedHashMap<>(row);
                m.remove("deleted_by");
                m.put("nickname", self.get("nickname"));
                m.put("head_img", self.get("head_img"));
                m.put("receive_nickname", partner.get("nickname"));
                m.put("receive_head_img", partner.get("head_img"));
                String time = String.valueOf(row.get("create_time"));
                String minute = time.length() >= 16 ? time.substring(5, 16) : "";
                m.put("create_time_str", minute.equals(lastMinute) ? "" : minute);
                lastMinute = minute;
                out.add(m);
            }
            return list(out, Math.max(1, (rows.size() + size - 1) / size));
        });

        s.route("message/delete_message", f -> {
            String me = str(f, "app_user_id");
            for (Map<String, Object> row : conversation(st, me, str(f, "receive_user_id"))) {
                @SuppressWarnings("unchecked")
                List<String> hidden = (List<String>) row.computeIfAbsent("deleted_by", k -> new ArrayList<String>());
                hidden.add(me);
            }
            return ok("删除成功", null);
        });

        s.route("user/relieve_like", f -> {
            String me = str(f, "app_user_id");
            String to = DetailsHandlers.other(st, me, str(f, "to_user_id"));
            st.likes.removeIf(r -> me.equals(r.get("user_id")) && to.equals(r.get("to_user_id")));
            DetailsHandlers.countLikes(st, me);
            DetailsHandlers.countLikes(st, to);
            return ok("已解除喜欢", null);
        });

        s.route("Location/get_poi_list", f -> {
            double lat;
            double lng;
            try {
                lat = Double.parseDouble(str(f, "lat"));
                lng = Double.parseDouble(str(f, "lng"));
            } catch (NumberFormatException e) {
                return fail("定位失败");
            }
            List<Map<String, Object>> rows = new ArrayList<>(st.pois);
            rows.sort(Comparator.comparingDouble(p -> Math.hypot(((Number) p.get("lat")).doubleValue() - lat,
                    ((Number) p.get("lng")).doubleValue() - lng)));
            return list(rows.subList(0, Math.min(NEARBY, rows.size())), 1);
        });

        s.route("Location/get_search_list", f -> {
            String name = str(f, "name").trim();
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> p : st.pois) {
                if (!name.isEmpty() && (p.get("name").toString().contains(name) || p.get("address").toString().contains(name))) {
                    rows.add(p);
                }
            }
            return list(rows, 1);
        });
    }

    /** The messages between two users that the first has not cleared, oldest first. */
    private static List<Map<String, Object>> conversation(Store st, String me, String other) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> row : st.messages) {
            boolean between = (me.equals(row.get("user_id")) && other.equals(row.get("receive_user_id")))
                    || (other.equals(row.get("user_id")) && me.equals(row.get("receive_user_id")));
            Object hidden = row.get("deleted_by");
            if (between && !(hidden instanceof List && ((List<?>) hidden).contains(me))) {
                rows.add(row);
            }
        }
        return rows;
    }

    private static int parse(String value, int otherwise) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }
}
