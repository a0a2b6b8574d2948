/*
 * Holds the city-list reply as Gson fills it: a list of groups, each with its own list of
 * CityEntity rows.
 */
package com.syrotor.baodeng.main.selectCity.model;

import java.util.List;

/**
 * The answer of Location/get_city_list: the cities in groups.
 */
public class SelectCityEntity {

    private List<DatalistBean> datalist;

    public List<DatalistBean> getDatalist() {
        return datalist;
    }

    /**
     * One group of cities; Gson leaves datalist or first_list null when the reply omits that
     * field.
     */
    public static class DatalistBean {
        private List<CityEntity> first_list;

        public List<CityEntity> getFirst_list() {
            return first_list;
        }
    }
}
