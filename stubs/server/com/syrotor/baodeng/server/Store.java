// Replacement of the app's API server, for the tests and the start: the in-memory data it keeps.
package com.syrotor.baodeng.server;

import com.google.gson.reflect.TypeToken;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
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

import javax.imageio.ImageIO;

class Store {

    /** Users by id; each user holds the JSON field names of UserEntity. */
    final Map<String, Map<String, Object>> users = new LinkedHashMap<>();
    /** Last SMS code made per phone. */
    final Map<String, String> codes = new HashMap<>();
    /** Uploaded files and the share poster by name (the URL's last segment without ".jpg"). */
    final Map<String, byte[]> files = new HashMap<>();
    /** Rows of data/category.json: id, parent_id, category_name. */
    final List<Map<String, Object>> categories = new ArrayList<>();
    /** Blacklist rows: id, user_id (who blocks), to_user_id, create_time. */
    final List<Map<String, Object>> blacks = new ArrayList<>();
    /** Feedback rows: id, user_id, contents, create_time. */
    final List<Map<String, Object>> feedbacks = new ArrayList<>();
    /** Rows of data/label.json: id, category_name (the group), title. */
    final List<Map<String, Object>> labels = new ArrayList<>();
    /** Membership packages of data/member.json: nums (months), amount. */
    final List<Map<String, Object>> packages = new ArrayList<>();
    /** Orders (members, and lamps with type "lamp"): id or order_sn, user_id, title, order_amount, pay_type, nums,
     *  status ("1" paid), create_time. */
    final List<Map<String, Object>> orders = new ArrayList<>();
    /** Region names by code, from the app's city picker data. */
    final Map<String, String> places = new HashMap<>();
    /** Ad cards of data/deck_ads.json, with their URLs on this server. */
    final List<Map<String, Object>> ads = new ArrayList<>();
    /** The server's address for H5 pages and files ("http://127.0.0.1:port"). */
    String hostH5 = "";
    int nextUserId;
    int nextId;
    /** Likes: id, user_id, to_user_id, is_like ("1" like, "2" pass), create_time. */
    final List<Map<String, Object>> likes = new ArrayList<>();
    /** Barrages on profiles: id, user_id (writer), to_user_id, contents, create_time. */
    final List<Map<String, Object>> subs = new ArrayList<>();
    /** Reports: id, user_id, to_user_id, reason (category id), contents, pic_url ("u1;u2"), create_time. */
    final List<Map<String, Object>> reports = new ArrayList<>();
    /** Lamps sent: id, user_id, to_user_id, lamp_num, create_time. */
    final List<Map<String, Object>> lamps = new ArrayList<>();
    /** Chat messages: id, user_id (sender), receive_user_id, types, contents, pic_url, second, lng, lat,
     *  is_read, deleted_by (ids that cleared the conversation), create_time. */
    final List<Map<String, Object>> messages = new ArrayList<>();
    /** Rows of data/lamp.json (the lamp packages: nums, amount) and data/places.json (pois). */
    final List<Map<String, Object>> lampPackages = new ArrayList<>();
    final List<Map<String, Object>> pois = new ArrayList<>();
    /** Rows of data/city.json: id, city_name, letter. */
    final List<Map<String, Object>> cities = new ArrayList<>();
    private int nextFile = 1;

    private static final Map<String, byte[]> PHOTOS = new HashMap<>();
    private static final String[] BLANK = {"height", "weight", "province", "city", "area",
            "home_province", "home_city", "home_area", "address", "home_address", "pesonal_sign",
            "purpose", "purpose_str", "education_str", "income_str", "married", "married_str",
            "house_str", "car_str", "distant_love_str", "shape_str", "blood", "distance",
            "invite_from", "register_platform", "birthday", "age", "constellation", "head_img"};
    private static final String[] ZERO = {"is_vip", "is_hidden", "is_like", "all_like",
            "get_lamp", "i_like", "like_me", "sub_count"};
    static final String[] SIGNS = {"魔蝎座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座",
            "巨蟹座", "狮子座", "处女座", "天枰座", "天蝎座", "射手座", "魔蝎座"};
    private static final int[] SIGN_START = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};

    void clear() {
        users.clear();
        codes.clear();
        files.clear();
        nextUserId = 1001;
        categories.clear();
        categories.addAll(load("category.json"));
        feedbacks.clear();
        try {
            files.put("share_poster", Files.readAllBytes(Paths.get("stubs/server/data/share_poster.png")));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        labels.clear();
        labels.addAll(load("label.json"));
        packages.clear();
        packages.addAll(load("member.json"));
        nextId = 1;
        if (places.isEmpty()) {
            try {
                for (String line : Files.readAllLines(Paths.get("src/main/res/raw/city_picker.txt"), StandardCharsets.UTF_8)) {
                    String[] place = line.trim().split(" ", 2);
                    if (place.length == 2) {
                        places.put(place[0], place[1]);
                    }
                }
            } catch (IOException e) {
                throw new IllegalStateException("cannot read the city picker data", e);
            }
        }
        for (List<Map<String, Object>> rows : tables()) {
            rows.clear();
        }
        lampPackages.clear();
        lampPackages.addAll(load("lamp.json"));
        pois.clear();
        pois.addAll(load("places.json"));
        cities.clear();
        cities.addAll(load("city.json"));
        loadDeck();
    }

    /**
     * The other users the card deck starts with (data/deck_users.json), each with placeholder
     * photos of their own colour, and the ad cards (data/deck_ads.json).
     */
    private void loadDeck() {
        for (Map<String, Object> row : load("deck_users.json")) {
            Map<String, Object> u = newUser((String) row.get("id"), null, (String) row.get("nickname"), (String) row.get("sex"));
            setBirthday(u, (String) row.remove("birthday"));
            int photos = ((Number) row.remove("photos")).intValue();
            int color = Integer.parseInt(((String) row.remove("color")).substring(1), 16);
            u.putAll(row);
            List<Object> imgs = new ArrayList<>();
            for (int i = 1; i <= photos; i++) {
                String name = "deck_" + u.get("id") + "_" + i;
                files.put(name, photo(color, i));
                Map<String, Object> img = new LinkedHashMap<>();
                img.put("id", name);
                img.put("file_url", hostH5 + "/files/" + name + ".jpg");
                img.put("is_head", i == 1 ? "1" : "0");
                imgs.add(img);
            }
            u.put("img_list", imgs);
            u.put("head_img", hostH5 + "/files/deck_" + u.get("id") + "_1.jpg");
        }
        ads.clear();
        for (Map<String, Object> ad : load("deck_ads.json")) {
            String name = "ad_" + ad.get("id");
            files.put(name, photo(0x7E57C2, 1));
            ad.put("pic_url", hostH5 + "/files/" + name + ".jpg");
            ad.put("share_img", ad.get("pic_url"));
            ad.put("link_url", hostH5 + ad.get("link_url"));
            ad.put("share_url", ad.get("link_url"));
            ads.add(ad);
        }
    }

    /** A 300x400 PNG of one colour, a shade lighter for each further photo (made once). */
    private static byte[] photo(int rgb, int shade) {
        return PHOTOS.computeIfAbsent(rgb + "_" + shade, k -> drawPhoto(rgb, shade));
    }

    private static byte[] drawPhoto(int rgb, int shade) {
        BufferedImage image = new BufferedImage(300, 400, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        Color color = new Color(rgb);
        for (int i = 1; i < shade; i++) {
            color = color.brighter();
        }
        g.setColor(color);
        g.fillRect(0, 0, 300, 400);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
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
        return newUser(String.valueOf(nextUserId++), mobile, nickname, sex);
    }

    Map<String, Object> newUser(String id, String mobile, String nickname, String sex) {
        Map<String, Object> u = new LinkedHashMap<>();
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

    List<List<Map<String, Object>>> tables() {
        return java.util.Arrays.asList(likes, subs, blacks, reports, lamps, orders, messages);
    }

    String nextRowId() {
        return String.valueOf(nextId++);
    }

    /** Adds a row with a new id and the time to a table, and returns it. */
    Map<String, Object> addRow(List<Map<String, Object>> table, Object... pairs) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("id", nextRowId());
        for (int i = 0; i < pairs.length; i += 2) {
            row.put((String) pairs[i], pairs[i + 1]);
        }
        row.put("create_time", now());
        table.add(row);
        return row;
    }

    String addFile(byte[] bytes) {
        String name = "f" + System.currentTimeMillis() % 100000 + "_" + nextFile++;
        files.put(name, bytes);
        return name;
    }
}
