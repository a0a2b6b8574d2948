package com.syrotor.baodeng.entitys;

/**
 * A place of Location/get_poi_list and Location/get_search_list; select is kept on the client
 * only.
 */
public class AddressEntity {

    private String name;
    private String address;
    private double lat;
    private double lng;
    private boolean select;

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
