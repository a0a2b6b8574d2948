package com.syrotor.baodeng.widget.cityPicker.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A city of the city picker's data, with its districts. The id is the region code the server keeps.
 */
public class CityBean {

    private final String id;
    private final String name;
    private final List<DistrictBean> list = new ArrayList<>();

    public CityBean(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<DistrictBean> getDistrictList() {
        return list;
    }

    @Override
    public String toString() {
        return name;
    }
}
