/*
 * The Gson target for paged lists: an envelope whose data holds one page of items plus the page
 * info.
 */
package com.syrotor.baodeng.base;

import java.util.List;

/**
 * A paged list answer: data.datalist with data.page.tp pages in all.
 */
public class BaseListEntity<T> {
    private String code;
    private String msg;
    /**
     * Null when the answer has no data object, so callers must check it before calling
     * getDatalist.
     */
    private DataBean<T> data;

    public DataBean<T> getData() {
        return data;
    }

    public static class DataBean<T> {
        private List<T> datalist;
        private PageBean page;

        public List<T> getDatalist() {
            return datalist;
        }

        public PageBean getPage() {
            return page;
        }
    }

    public static class PageBean {
        /**
         * The total page count; it stays 0 if page is present but has no tp.
         */
        private int tp;

        public int getTp() {
            return tp;
        }
    }
}
