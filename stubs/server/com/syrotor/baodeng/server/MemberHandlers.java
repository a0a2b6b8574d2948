// Replacement of the app's API server, for the tests and the start: membership packages, member
// orders (made unpaid; only test code marks one paid, or a user a member) and the paid-order list.
package com.syrotor.baodeng.server;

import static com.syrotor.baodeng.server.ApiServer.fail;
import static com.syrotor.baodeng.server.ApiServer.ok;
import static com.syrotor.baodeng.server.ApiServer.str;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

class MemberHandlers {

    private static final Random RANDOM = new Random();

    static void register(ApiServer s) {
        Store st = s.store;

        s.route("trade/get_member_buyinfo", f -> {
            Map<String, Object> u = ProfileHandlers.user(st, f);
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("head_img", u.get("head_img"));
            d.put("nickname", u.get("nickname"));
            d.put("is_vip", u.get("is_vip"));
            d.put("vip_end_time", u.getOrDefault("vip_end_time", ""));
            d.put("pay_info_pic", s.hostH5() + "/h5/index/member.html");
            d.put("list", st.packages);
            return ok(d);
        });

        s.route("trade/buy_member", f -> {
            Map<String, Object> u = ProfileHandlers.user(st, f);
            String payType = str(f, "pay_type");
            if (!payType.equals("1") && !payType.equals("2")) {
                return fail("请选择支付方式");
            }
            Map<String, Object> pack = null;
            for (Map<String, Object> row : st.packages) {
                if (row.get("nums").equals(str(f, "nums"))) {
                    pack = row;
                }
            }
            if (pack == null) {
                return fail("请选择会员套餐");
            }
            Map<String, Object> order = new LinkedHashMap<>();
            String sn = "M" + System.currentTimeMillis() + st.nextId++;
            order.put("order_sn", sn);
            order.put("user_id", u.get("id"));
            order.put("title", pack.get("nums") + "个月会员");
            order.put("order_amount", pack.get("amount"));
            order.put("pay_type", payType);
            order.put("nums", pack.get("nums"));
            order.put("status", "0");
            order.put("create_time", Store.now());
            st.orders.add(order);
            Map<String, Object> pay = new LinkedHashMap<>();
            if (payType.equals("1")) {
                String info = "out_trade_no=" + sn + "&subject=" + order.get("title") + "&total_amount=" + pack.get("amount");
                pay.put("ali_sign", info + "&sign=" + md5(info));
            } else {
                pay.put("app_id", "YOUR_WX_APP_ID");
                pay.put("partner", "YOUR_WX_PARTNER_ID");
                pay.put("prepayid", "wx" + sn);
                pay.put("noncestr", Long.toHexString(RANDOM.nextLong()));
                pay.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                pay.put("sign", md5(pay.toString()).toUpperCase());
            }
            return ok(pay);
        });

        s.route("trade/get_list", f -> {
            Map<String, Object> u = ProfileHandlers.user(st, f);
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> order : st.orders) {
                if (u.get("id").equals(order.get("user_id")) && "1".equals(order.get("status"))) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("title", order.get("title"));
                    row.put("create_time", order.get("create_time"));
                    row.put("order_amount", order.get("order_amount"));
                    rows.add(0, row);
                }
            }
            return ProfileHandlers.page(rows, f);
        });

        s.pages.put("/h5/index/member.html", "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<title>会员特权</title></head><body><h2>会员特权</h2><ul><li>不限次数滑动</li>"
                + "<li>高级搜索</li><li>查看隐私资料</li><li>隐藏我的足迹</li></ul></body></html>");
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
