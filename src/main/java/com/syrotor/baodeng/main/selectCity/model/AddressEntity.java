package com.syrotor.baodeng.main.selectCity.model;

/**
 * The city that Location/get_data finds for a place name.
 */
public class AddressEntity {

    private String city_id;
    private String city_name;

    public String getCity_id() {
        return city_id;
    }

    public String getCity_name() {
        return city_name;
    }
}
