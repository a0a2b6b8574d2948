// Replacement of the app's API server, for the tests and the start: SMS codes, sign-in and registration.
package com.syrotor.baodeng.server;

import static com.syrotor.baodeng.server.ApiServer.fail;
import static com.syrotor.baodeng.server.ApiServer.ok;
import static com.syrotor.baodeng.server.ApiServer.str;

import java.util.Collections;
import java.util.Map;
import java.util.Random;

/**
 * Registers route handlers on the given ApiServer, all sharing its Store: send_sms keeps a random
 * four-digit code per phone, while do_login, bind_phone and do_register go on only if checkCode
 * finds the matching code (otherwise it throws ApiServer.Refused) and remove that code on success.
 * Users are found by mobile or by the openid field that openidKey picks for the type.
 */
class UserHandlers {

    private static final Random RANDOM = new Random();

    static void register(ApiServer s) {
        Store st = s.store;

        s.route("sms/send_sms", f -> {
            String phone = str(f, "phone");
            if (!phone.matches("1\\d{10}")) {
                return fail("手机号格式不正确");
            }
            st.codes.put(phone, String.format("%04d", RANDOM.nextInt(10000)));
            return ok("发送成功", null);
        });

        s.route("user/check_register", f -> ok(Collections.singletonMap("is_register",
                st.userByMobile(str(f, "mobile")) == null ? "0" : "1")));

        s.route("user/do_login", f -> {
            String mobile = str(f, "mobile");
            checkCode(st, mobile, str(f, "code"));
            Map<String, Object> u = st.userByMobile(mobile);
            if (u == null) {
                return fail("该手机号未注册");
            }
            st.codes.remove(mobile);
            u.put("last_login", Store.now());
            return ok("登录成功", u);
        });

        s.route("user/get_user_by_openid", f -> {
            String openid = str(f, "openid");
            String key = openidKey(str(f, "type"));
            for (Map<String, Object> u : st.users.values()) {
                if (key != null && !openid.isEmpty() && openid.equals(u.get(key))) {
                    u.put("last_login", Store.now());
                    return ok(u);
                }
            }
            return fail("用户不存在");
        });

        s.route("user/bind_phone", f -> {
            String mobile = str(f, "mobile");
            checkCode(st, mobile, str(f, "code"));
            Map<String, Object> u = st.userByMobile(mobile);
            if (u == null) {
                return fail("该手机号未注册");
            }
            String key = openidKey(str(f, "type"));
            if (key == null || str(f, "openid").isEmpty()) {
                return fail("绑定失败");
            }
            st.codes.remove(mobile);
            u.put(key, str(f, "openid"));
            u.put("last_login", Store.now());
            return ok("绑定成功", u);
        });

        s.route("user/do_register", f -> {
            String mobile = str(f, "mobile");
            checkCode(st, mobile, str(f, "code"));
            if (st.userByMobile(mobile) != null) {
                return fail("该手机号已注册");
            }
            if (str(f, "nickname").trim().isEmpty()) {
                return fail("请填写昵称");
            }
            st.codes.remove(mobile);
            Map<String, Object> u = st.newUser(mobile, str(f, "nickname").trim(), str(f, "sex"));
            st.setBirthday(u, str(f, "birthday"));
            for (String k : new String[] {"head_img", "purpose", "pesonal_sign", "invite_from", "register_platform"}) {
                u.put(k, str(f, k));
            }
            u.put("purpose_str", str(f, "purpose"));
            String key = openidKey(str(f, "type"));
            if (key != null && !str(f, "openid").isEmpty()) {
                u.put(key, str(f, "openid"));
            }
            return ok("注册成功", u);
        });
    }

    /** wx_openid for type "1" (WeChat), qq_openid for "2" (QQ), else null. */
    static String openidKey(String type) {
        return "1".equals(type) ? "wx_openid" : "2".equals(type) ? "qq_openid" : null;
    }

    private static void checkCode(Store st, String mobile, String code) {
        String expected = st.codes.get(mobile);
        if (expected == null || !expected.equals(code)) {
            throw new ApiServer.Refused("验证码错误");
        }
    }
}
