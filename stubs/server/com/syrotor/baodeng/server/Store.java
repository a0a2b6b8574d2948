// Replacement of the app's API server, for the tests and the start: the in-memory data it keeps.
package com.syrotor.baodeng.server;

import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class Store {

    /** Users by id; each user holds the JSON field names of UserEntity. */
    final Map<String, Map<String, Object>> users = new LinkedHashMap<>();
    /** Last SMS code made per phone. */
    final Map<String, String> codes = new HashMap<>();
    /** Uploaded files by name (the URL's last segment without ".jpg"). */
    final Map<String, byte[]> files = new HashMap<>();
    /** Rows of data/category.json: id, parent_id, category_name. */
    final List<Map<String, Object>> categories = new ArrayList<>();
    /** Likes: from, to (user ids), time. */
    final List<Map<String, Object>> likes = new ArrayList<>();
    /** Lamps lit: from, to (user ids), count (int), time. */
    final List<Map<String, Object>> lamps = new ArrayList<>();
    /** Barrage left on a profile: id, from (author), to (profile owner), contents, time. */
    final List<Map<String, Object>> subs = new ArrayList<>();
    /** Rows of data/city.json: id, city_name, letter. */
    final List<Map<String, Object>> cities = new ArrayList<>();
    int nextUserId;
    int nextSubId;
    private int nextFile = 1;

    private static final String[] BLANK = {"height", "weight", "province", "city", "area",
            "home_province", "home_city", "home_area", "address", "home_address", "pesonal_sign",
            "purpose", "purpose_str", "education_str", "income_str", "married", "married_str",
            "house_str", "car_str", "distant_love_str", "shape_str", "blood", "distance",
            "invite_from", "register_platform", "birthday", "age", "constellation", "head_img"};
    private static final String[] ZERO = {"is_vip", "is_hidden", "is_like", "all_like",
            "get_lamp", "i_like", "like_me", "sub_count"};
    private static final String[] SIGNS = {"摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座",
            "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座"};
    private static final int[] SIGN_START = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};

    void clear() {
        users.clear();
        codes.clear();
        files.clear();
        nextUserId = 1001;
        categories.clear();
        categories.addAll(load("category.json"));
        likes.clear();
        lamps.clear();
        subs.clear();
        nextSubId = 1;
        cities.clear();
        cities.addAll(load("city.json"));
    }

    /** Rows of a JSON array file in stubs/server/data (paths relative to the project root). */
    static List<Map<String, Object>> load(String name) {
        Path path = Paths.get("stubs/server/data", name);
        try (Reader in = Files.newBufferedReader(path, StandardCharsets.UTF_8)) {
            return ApiServer.GSON.fromJson(in, new TypeToken<List<LinkedHashMap<String, Object>>>() { }.getType());
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + path.toAbsolutePath(), e);
        }
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    Map<String, Object> userByMobile(String mobile) {
        for (Map<String, Object> u : users.values()) {
            if (mobile != null && mobile.equals(u.get("mobile"))) {
                return u;
            }
        }
        return null;
    }

    Map<String, Object> newUser(String mobile, String nickname, String sex) {
        Map<String, Object> u = new LinkedHashMap<>();
        String id = String.valueOf(nextUserId++);
        u.put("id", id);
        u.put("mobile", mobile);
        u.put("nickname", nickname);
        u.put("sex", sex);
        for (String k : BLANK) {
            u.put(k, "");
        }
        for (String k : ZERO) {
            u.put(k, "0");
        }
        u.put("is_register", "1");
        u.put("like_count", 0);
        u.put("unlike_count", 0);
        u.put("label_list", new ArrayList<Object>());
        u.put("img_list", new ArrayList<Object>());
        u.put("sub_list", new ArrayList<Object>());
        u.put("create_time", now());
        u.put("last_login", now());
        users.put(id, u);
        return u;
    }

    /** Sets birthday and the age and constellation derived from it ("1990-10-18" or "1995-3-7"). */
    void setBirthday(Map<String, Object> u, String birthday) {
        u.put("birthday", birthday);
        try {
            String[] p = birthday.trim().split("-");
            LocalDate born = LocalDate.of(Integer.parseInt(p[0]), Integer.parseInt(p[1]), Integer.parseInt(p[2]));
            LocalDate today = LocalDate.now();
            int age = today.getYear() - born.getYear();
            if (today.getDayOfYear() < born.withYear(today.getYear()).getDayOfYear()) {
                age--;
            }
            int m = born.getMonthValue();
            u.put("age", String.valueOf(age));
            u.put("constellation", SIGNS[born.getDayOfMonth() < SIGN_START[m - 1] ? m - 1 : m]);
        } catch (RuntimeException e) {
            u.put("age", "");
            u.put("constellation", "");
        }
    }

    /** A record of likes, lamps or subs: the given fields, then the time. */
    static Map<String, Object> record(String time, Object... fields) {
        Map<String, Object> r = new LinkedHashMap<>();
        for (int i = 0; i < fields.length; i += 2) {
            r.put((String) fields[i], fields[i + 1]);
        }
        r.put("time", time == null ? now() : time);
        return r;
    }

    String addFile(byte[] bytes) {
        String name = "f" + System.currentTimeMillis() % 100000 + "_" + nextFile++;
        files.put(name, bytes);
        return name;
    }
}
