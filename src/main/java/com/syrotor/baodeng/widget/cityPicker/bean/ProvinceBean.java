package com.syrotor.baodeng.widget.cityPicker.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A province of the city picker's data, with its cities. The id is the region code the server keeps.
 */
public class ProvinceBean {

    private final String id;
    private final String name;
    private final List<CityBean> list = new ArrayList<>();

    public ProvinceBean(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<CityBean> getCityList() {
        return list;
    }

    @Override
    public String toString() {
        return name;
    }
}
