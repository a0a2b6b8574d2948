package com.syrotor.baodeng.widget.cityPicker.bean;

/**
 * A district of the city picker's data. The id is the region code the server keeps.
 */
public class DistrictBean {

    private final String id;
    private final String name;

    public DistrictBean(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
