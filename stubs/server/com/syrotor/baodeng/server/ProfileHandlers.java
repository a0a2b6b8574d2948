// Replacement of the app's API server, for the tests and the start: the user's own profile, its
// photos and labels, and the award tasks' state.
package com.syrotor.baodeng.server;

import static com.syrotor.baodeng.server.ApiServer.fail;
import static com.syrotor.baodeng.server.ApiServer.list;
import static com.syrotor.baodeng.server.ApiServer.ok;
import static com.syrotor.baodeng.server.ApiServer.str;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class ProfileHandlers {

    /** Options sent as their texts: kept under the name and as name_str, as registration keeps purpose. */
    private static final String[] OPTIONS = {"purpose", "education", "income", "married", "house", "car", "distant_love"};
    private static final String[] AS_SENT = {"pesonal_sign", "height", "weight", "province", "city", "area",
            "home_province", "home_city", "home_area"};
    /** What 完善资料 asks to be filled in, besides a photo. */
    private static final String[] PROFILE = {"nickname", "pesonal_sign", "purpose_str", "birthday", "height",
            "weight", "address", "home_address", "education_str", "income_str", "married", "house_str", "car_str",
            "distant_love_str"};
    private static final int MAX_PHOTOS = 9;

    static void register(ApiServer s) {
        Store st = s.store;

        s.route("user/update_data", f -> {
            Map<String, Object> u = user(st, f);
            if (str(f, "nickname").trim().isEmpty()) {
                return fail("请填写昵称");
            }
            u.put("nickname", str(f, "nickname").trim());
            for (String k : AS_SENT) {
                u.put(k, str(f, k));
            }
            for (String k : OPTIONS) {
                u.put(k, str(f, k));
                u.put(k + "_str", str(f, k));
            }
            st.setBirthday(u, str(f, "birthday"));
            u.put("address", place(st, str(f, "province"), str(f, "city"), str(f, "area")));
            u.put("home_address", place(st, str(f, "home_province"), str(f, "home_city"), str(f, "home_area")));
            return ok("保存成功", null);
        });

        s.route("user/upload_img", f -> {
            Map<String, Object> u = user(st, f);
            List<Map<String, Object>> photos = photos(u);
            if (str(f, "file_url").isEmpty()) {
                return fail("请上传图片");
            }
            Map<String, Object> photo = photo(photos, str(f, "id"));
            if (photo == null && !str(f, "id").isEmpty()) {
                return fail("图片不存在");
            }
            if (photo == null) {
                if (photos.size() >= MAX_PHOTOS) {
                    return fail("最多上传" + MAX_PHOTOS + "张照片");
                }
                photo = newPhoto(st);
                photos.add(photo);
            }
            photo.put("file_url", str(f, "file_url"));
            if ("1".equals(str(f, "index")) || "1".equals(photo.get("is_head"))) {
                setHead(u, photos, photo);
            }
            return ok("上传成功", null);
        });

        s.route("user/set_head", f -> {
            Map<String, Object> u = user(st, f);
            List<Map<String, Object>> photos = photos(u);
            Map<String, Object> photo = photo(photos, str(f, "id"));
            if (photo == null) {
                return fail("图片不存在");
            }
            setHead(u, photos, photo);
            return ok("设置成功", null);
        });

        s.route("user/del_img", f -> {
            Map<String, Object> u = user(st, f);
            List<Map<String, Object>> photos = photos(u);
            Map<String, Object> photo = photo(photos, str(f, "id"));
            if (photo == null) {
                return fail("图片不存在");
            }
            photos.remove(photo);
            if ("1".equals(photo.get("is_head"))) {
                if (photos.isEmpty()) {
                    u.put("head_img", "");
                } else {
                    setHead(u, photos, photos.get(0));
                }
            }
            return ok("删除成功", null);
        });

        s.route("user/get_label_list", f -> {
            Map<String, Object> u = user(st, f);
            List<String> mine = new ArrayList<>();
            for (Object label : (List<?>) u.get("label_list")) {
                mine.add(String.valueOf(((Map<?, ?>) label).get("id")));
            }
            Map<String, List<Map<String, Object>>> groups = new LinkedHashMap<>();
            for (Map<String, Object> row : st.labels) {
                Map<String, Object> label = new LinkedHashMap<>();
                label.put("id", row.get("id"));
                label.put("title", row.get("title"));
                label.put("is_check", mine.contains(row.get("id")) ? "1" : "0");
                groups.computeIfAbsent((String) row.get("category_name"), k -> new ArrayList<>()).add(label);
            }
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map.Entry<String, List<Map<String, Object>>> group : groups.entrySet()) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("category_name", group.getKey());
                row.put("label_list", group.getValue());
                rows.add(row);
            }
            return page(rows, f);
        });

        s.route("user/edit_label", f -> {
            Map<String, Object> u = user(st, f);
            List<Map<String, Object>> chosen = new ArrayList<>();
            for (String id : str(f, "ids").split(",")) {
                if (id.trim().isEmpty()) {
                    continue;
                }
                Map<String, Object> label = null;
                for (Map<String, Object> row : st.labels) {
                    if (id.trim().equals(row.get("id"))) {
                        label = new LinkedHashMap<>();
                        label.put("id", row.get("id"));
                        label.put("title", row.get("title"));
                    }
                }
                if (label == null) {
                    return fail("标签不存在");
                }
                if (!chosen.contains(label)) {
                    chosen.add(label);
                }
            }
            u.put("label_list", chosen);
            return ok("保存成功", null);
        });

        s.route("user/get_gift_status", f -> {
            Map<String, Object> u = user(st, f);
            boolean complete = !photos(u).isEmpty();
            for (String k : PROFILE) {
                complete &= !String.valueOf(u.getOrDefault(k, "")).isEmpty();
            }
            int invited = 0;
            for (Map<String, Object> other : st.users.values()) {
                if (u.get("id").equals(other.get("invite_from"))) {
                    invited++;
                }
            }
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("ws_status", complete ? "1" : "0");
            d.put("share_status", u.getOrDefault("share_status", "0"));
            d.put("invite_status", u.getOrDefault("invite_status", "0"));
            d.put("invite_num", String.valueOf(invited));
            d.put("get_lamp", Integer.parseInt(String.valueOf(u.get("get_lamp"))));
            return ok(d);
        });
    }

    static Map<String, Object> user(Store st, Map<String, String> f) {
        Map<String, Object> u = st.users.get(str(f, "app_user_id"));
        if (u == null) {
            throw new ApiServer.Refused("请先登录");
        }
        return u;
    }

    /** One page of rows by page_no and page_size, with the number of pages. */
    static Map<String, Object> page(List<?> rows, Map<String, String> f) {
        int size = Math.max(1, parse(str(f, "page_size"), 20));
        int no = Math.max(1, parse(str(f, "page_no"), 1));
        int from = Math.min(rows.size(), (no - 1) * size);
        return list(new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + size))),
                Math.max(1, (rows.size() + size - 1) / size));
    }

    private static int parse(String value, int otherwise) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    /** "Province-City-District" of three region codes, "" unless all three are known. */
    private static String place(Store st, String province, String city, String area) {
        String p = st.places.get(province);
        String c = st.places.get(city);
        String a = st.places.get(area);
        return p == null || c == null || a == null ? "" : p + "-" + c + "-" + a;
    }

    /**
     * The user's photos, head first. The photo given at registration becomes the first one. A new
     * photo is shown at once (status 1): this server has no review.
     */
    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> photos(Map<String, Object> u) {
        List<Map<String, Object>> photos = (List<Map<String, Object>>) u.get("img_list");
        String head = String.valueOf(u.getOrDefault("head_img", ""));
        if (photos.isEmpty() && !head.isEmpty()) {
            Map<String, Object> photo = new LinkedHashMap<>();
            photo.put("id", u.get("id") + "-1");
            photo.put("file_url", head);
            photo.put("status", 1);
            photo.put("status_str", "已通过");
            photo.put("is_head", "1");
            photos.add(photo);
        }
        return photos;
    }

    private static Map<String, Object> newPhoto(Store st) {
        Map<String, Object> photo = new LinkedHashMap<>();
        photo.put("id", String.valueOf(st.nextId++));
        photo.put("status", 1);
        photo.put("status_str", "已通过");
        photo.put("is_head", "0");
        return photo;
    }

    private static Map<String, Object> photo(List<Map<String, Object>> photos, String id) {
        for (Map<String, Object> photo : photos) {
            if (photo.get("id").equals(id)) {
                return photo;
            }
        }
        return null;
    }

    private static void setHead(Map<String, Object> u, List<Map<String, Object>> photos, Map<String, Object> head) {
        for (Map<String, Object> photo : photos) {
            photo.put("is_head", photo == head ? "1" : "0");
        }
        photos.remove(head);
        photos.add(0, head);
        u.put("head_img", head.get("file_url"));
    }
}
