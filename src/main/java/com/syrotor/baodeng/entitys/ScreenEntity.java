/*
 * Holds the three option lists of the filter screen: purposes, constellations and times. Each list
 * has its own empty subclass of OptionBean, so all options share a title and a selection flag
 * while the lists keep distinct element types.
 */
package com.syrotor.baodeng.entitys;

import java.util.List;

/**
 * The filter options of user/get_search_list; select is kept on the client only.
 */
public class ScreenEntity {

    private List<PurposeListBean> purpose_list;
    private List<ConstellationListBean> constellation_list;
    private List<TimeListBean> time_list;

    public List<PurposeListBean> getPurpose_list() {
        return purpose_list;
    }

    public List<ConstellationListBean> getConstellation_list() {
        return constellation_list;
    }

    public List<TimeListBean> getTime_list() {
        return time_list;
    }

    /**
     * An option chip: its title, and whether it is chosen.
     */
    public static class OptionBean {

        private String title;
        /**
         * No constructor sets this, so it starts false and changes only through setSelect.
         */
        private boolean select;

        public String getTitle() {
            return title;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }

    /**
     * Adds no members; it only gives the purpose list its own element type.
     */
    public static class PurposeListBean extends OptionBean {
    }

    public static class ConstellationListBean extends OptionBean {
    }

    public static class TimeListBean extends OptionBean {
    }
}
