// Replacement of the app's API server, for the tests and the start: the city list of the city picker
// (data/city.json) and the city a located place name belongs to.
package com.syrotor.baodeng.server;

import static com.syrotor.baodeng.server.ApiServer.fail;
import static com.syrotor.baodeng.server.ApiServer.ok;
import static com.syrotor.baodeng.server.ApiServer.str;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

class CityHandlers {

    static void register(ApiServer s) {
        Store st = s.store;

        // The cities whose name holds searchKey, in groups by letter: {datalist:[{first_list:[…]}…]}.
        s.route("Location/get_city_list", f -> {
            Map<String, List<Map<String, Object>>> groups = new TreeMap<>();
            for (Map<String, Object> city : st.cities) {
                if (((String) city.get("city_name")).contains(str(f, "searchKey"))) {
                    groups.computeIfAbsent((String) city.get("letter"), k -> new ArrayList<>()).add(city);
                }
            }
            List<Map<String, Object>> datalist = new ArrayList<>();
            for (List<Map<String, Object>> group : groups.values()) {
                datalist.add(Collections.singletonMap("first_list", group));
            }
            return ok(Collections.singletonMap("datalist", datalist));
        });

        // The city of a place name as the location service gives it ("杭州市" or "杭州").
        s.route("Location/get_data", f -> {
            String name = str(f, "city").trim();
            for (Map<String, Object> city : st.cities) {
                String cityName = (String) city.get("city_name");
                if (!name.isEmpty() && (name.equals(cityName) || name.equals(cityName + "市"))) {
                    Map<String, Object> data = new TreeMap<>();
                    data.put("city_id", city.get("id"));
                    data.put("city_name", cityName + "市");
                    return ok(data);
                }
            }
            return fail("未找到该城市");
        });
    }
}
