// Replacement of the app's API server, for the tests and the start: serves Api.HOST and Api.HOST_H5
// on 127.0.0.1 and does the server's work in memory (see Store and the *Handlers files).
package com.syrotor.baodeng.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;

public class ApiServer {

    /** Answers one call: the form fields in, the envelope (see ok/fail/list) out. */
    public interface Handler {
        Map<String, Object> handle(Map<String, String> form);
    }

    /** Thrown anywhere inside a handler to refuse the call with code "1" and this message. */
    public static class Refused extends RuntimeException {
        public Refused(String msg) {
            super(msg);
        }
    }

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static ApiServer instance;

    final Store store = new Store();
    final Map<String, Handler> routes = new HashMap<>();
    final Map<String, String> pages = new HashMap<>();
    private final Map<String, Map<String, String>> lastForms = new HashMap<>();
    private final Set<String> outages = new HashSet<>();
    private final HttpServer http;

    public static synchronized ApiServer get() {
        if (instance == null) {
            instance = new ApiServer();
        }
        return instance;
    }

    private ApiServer() {
        try {
            http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "api-server");
            t.setDaemon(true);
            return t;
        }));
        http.createContext("/", this::serve);
        UserHandlers.register(this);
        CommonHandlers.register(this);
        SettingHandlers.register(this);
        ProfileHandlers.register(this);
        MemberHandlers.register(this);
        DetailsHandlers.register(this);
        ChatHandlers.register(this);
        ListHandlers.register(this);
        CityHandlers.register(this);
        MainHandlers.register(this);
        store.hostH5 = hostH5();
        store.clear();
        // The dispatcher thread inherits daemon status from the thread that starts it.
        Thread starter = new Thread(http::start);
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String host() {
        return hostH5() + "/xcx/";
    }

    public String hostH5() {
        return "http://127.0.0.1:" + port();
    }

    void route(String key, Handler handler) {
        routes.put(key, handler);
    }

    // ---- test accessors ----

    public void reset() {
        synchronized (store) {
            store.clear();
            lastForms.clear();
            outages.clear();
        }
    }

    /** Makes the next call to "module/function" fail as a server out of service does (HTTP 503). */
    public void failNext(String key) {
        synchronized (store) {
            outages.add(key);
        }
    }

    /** Closes the account of user id, as user/log_off does for its owner. */
    public void logOff(String id) {
        synchronized (store) {
            routes.get("user/log_off").handle(java.util.Collections.singletonMap("app_user_id", id));
        }
    }

    public String smsCode(String phone) {
        synchronized (store) {
            return store.codes.get(phone);
        }
    }

    public Map<String, Object> userByMobile(String mobile) {
        synchronized (store) {
            return store.userByMobile(mobile);
        }
    }

    public Map<String, Object> userById(String id) {
        synchronized (store) {
            return id == null ? null : store.users.get(id);
        }
    }

    public Map<String, Object> addUser(String mobile, String nickname, String sex) {
        synchronized (store) {
            Map<String, Object> user = store.newUser(mobile, nickname, sex);
            store.setBirthday(user, "1995-05-20");
            return user;
        }
    }

    /** Copies of the blacklist rows (id, user_id, to_user_id, create_time), oldest first. */
    public List<Map<String, Object>> blacks() {
        synchronized (store) {
            return new ArrayList<>(store.blacks);
        }
    }

    /** Copies of the feedback rows (id, user_id, contents, create_time), oldest first. */
    public List<Map<String, Object>> feedbacks() {
        synchronized (store) {
            return new ArrayList<>(store.feedbacks);
        }
    }

    /** The member orders, live: a test may mark one paid by setting its status to "1". */
    public List<Map<String, Object>> orders() {
        synchronized (store) {
            return store.orders;
        }
    }

    /** Records that user from likes user to, now or at time ("yyyy-MM-dd HH:mm:ss"). */
    public void addLike(String from, String to, String time) {
        synchronized (store) {
            Map<String, Object> row = store.addRow(store.likes, "user_id", from, "to_user_id", to, "is_like", "1");
            if (time != null) {
                row.put("create_time", time);
            }
        }
    }

    public void addLike(String from, String to) {
        addLike(from, to, null);
    }

    /** Records that user from lit count lamps for user to, now. */
    public void addLamp(String from, String to, int count) {
        synchronized (store) {
            store.addRow(store.lamps, "user_id", from, "to_user_id", to, "lamp_num", String.valueOf(count));
        }
    }

    /** Records barrage that user from left on the profile of user to, now; returns its id. */
    public String addSub(String from, String to, String contents) {
        synchronized (store) {
            return (String) store.addRow(store.subs, "user_id", from, "to_user_id", to, "contents", contents).get("id");
        }
    }

    /** The bytes stored for an upload URL (or just its file name), null if unknown. */
    public byte[] upload(String url) {
        synchronized (store) {
            String name = url.substring(url.lastIndexOf('/') + 1);
            return store.files.get(name.endsWith(".jpg") ? name.substring(0, name.length() - 4) : name);
        }
    }

    /**
     * The live rows of a table of the store: "likes", "subs", "blacks", "reports", "lamps",
     * "orders" or "messages"; test code may add rows to set up server data.
     */
    public List<Map<String, Object>> rows(String table) {
        synchronized (store) {
            return store.tables().get(java.util.Arrays.asList("likes", "subs", "blacks", "reports", "lamps", "orders", "messages").indexOf(table));
        }
    }

    /** The form fields of the last call to "module/function" (null if none since the last reset). */
    public Map<String, String> lastRequest(String key) {
        synchronized (store) {
            return lastForms.get(key);
        }
    }

    /** Sends a message as message/send_message stores it (types "1" text ... "5" lamp), unread. */
    public void sendMessage(String fromId, String toId, String types, String contents) {
        synchronized (store) {
            MainHandlers.addMessage(store, fromId, toId, types, contents);
        }
    }

    /** Records that fromId likes ("1") or dislikes ("2") toId now, as user/add_like does. */
    public void like(String fromId, String toId, String isLike) {
        synchronized (store) {
            MainHandlers.judge(store, fromId, toId, isLike);
        }
    }

    /** The is_like that fromId last gave toId, null if none. */
    public String liked(String fromId, String toId) {
        synchronized (store) {
            Map<String, Object> like = MainHandlers.findLike(store, fromId, toId);
            return like == null ? null : (String) like.get("is_like");
        }
    }

    /** The barrage messages left on toId's card, newest first. */
    public List<String> subsTo(String toId) {
        synchronized (store) {
            List<String> contents = new ArrayList<>();
            for (Map<String, Object> sub : MainHandlers.subList(store, toId)) {
                contents.add((String) sub.get("contents"));
            }
            return contents;
        }
    }

    // ---- envelope helpers ----

    static Map<String, Object> ok(String msg, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", "0");
        m.put("msg", msg);
        m.put("data", data);
        return m;
    }

    static Map<String, Object> ok(Object data) {
        return ok("", data);
    }

    static Map<String, Object> fail(String code, String msg) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("msg", msg);
        return m;
    }

    static Map<String, Object> fail(String msg) {
        return fail("1", msg);
    }

    static Map<String, Object> list(List<?> rows, int pages) {
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("tp", pages);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("datalist", rows);
        data.put("page", page);
        return ok(data);
    }

    static String str(Map<String, String> form, String name) {
        String v = form.get(name);
        return v == null ? "" : v;
    }

    // ---- HTTP plumbing ----

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
            if (path.startsWith("/xcx/") && path.endsWith(".html")) {
                String key = path.substring(5, path.length() - 5);
                Handler handler = routes.get(key);
                if (handler == null) {
                    send(ex, 404, "text/plain", new byte[0]);
                    return;
                }
                Map<String, String> form = parseForm(body);
                Map<String, Object> answer;
                synchronized (store) {
                    lastForms.put(key, form);
                    if (outages.remove(key)) {
                        answer = null;
                    } else if (form.containsKey("app_user_id") && !store.users.containsKey(form.get("app_user_id"))) {
                        answer = fail("2", "请重新登录");
                    } else {
                        try {
                            answer = handler.handle(form);
                        } catch (Refused r) {
                            answer = fail(r.getMessage());
                        }
                    }
                }
                if (answer == null) {
                    send(ex, 503, "text/plain", new byte[0]);
                    return;
                }
                send(ex, 200, "application/json; charset=utf-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/files/")) {
                byte[] bytes = upload(path);
                send(ex, bytes == null ? 404 : 200, bytes == null ? "text/plain" : "image/jpeg", bytes == null ? new byte[0] : bytes);
            } else if (pages.containsKey(path)) {
                send(ex, 200, "text/html; charset=utf-8", pages.get(path).getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 404, "text/plain", new byte[0]);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    static Map<String, String> parseForm(String body) throws UnsupportedEncodingException {
        Map<String, String> form = new LinkedHashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            form.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return form;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        }
    }
}
