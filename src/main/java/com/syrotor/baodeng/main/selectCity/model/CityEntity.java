package com.syrotor.baodeng.main.selectCity.model;

/**
 * A city of the city list, grouped under its first letter.
 */
public class CityEntity {

    public CityEntity(String city_name, String letter) {
        this.city_name = city_name;
        this.letter = letter;
    }

    private String id;
    private String city_name;
    private String letter;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCity_name() {
        return city_name;
    }

    public String getLetter() {
        return letter;
    }
}
