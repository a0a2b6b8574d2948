// Replacement of the app's API server, for the tests and the start: categories, uploads and H5 pages.
package com.syrotor.baodeng.server;

import static com.syrotor.baodeng.server.ApiServer.fail;
import static com.syrotor.baodeng.server.ApiServer.list;
import static com.syrotor.baodeng.server.ApiServer.ok;
import static com.syrotor.baodeng.server.ApiServer.str;

import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Map;

class CommonHandlers {

    static void register(ApiServer s) {
        Store st = s.store;

        s.route("category/get_list", f -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> row : st.categories) {
                if (str(f, "parent_id").equals(row.get("parent_id"))) {
                    rows.add(row);
                }
            }
            return list(rows, 1);
        });

        s.route("files/upload", f -> upload(s, f, ".jpg"));

        s.pages.put("/h5/index/agree.html", "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<title>爆灯用户协议</title></head><body><h1>爆灯用户协议</h1>"
                + "<p>使用爆灯即表示你同意遵守本协议，文明交友，保护自己和他人的隐私。</p></body></html>");
    }

    /** Stores the Base64 file_contents and answers its URL (name plus suffix) as pic_url. */
    static Map<String, Object> upload(ApiServer s, Map<String, String> f, String suffix) {
        byte[] bytes;
        try {
            bytes = Base64.getMimeDecoder().decode(str(f, "file_contents"));
        } catch (IllegalArgumentException e) {
            bytes = new byte[0];
        }
        if (bytes.length == 0) {
            return fail("上传失败");
        }
        return ok("上传成功", Collections.singletonMap("pic_url", s.hostH5() + "/files/" + s.store.addFile(bytes) + suffix));
    }
}
