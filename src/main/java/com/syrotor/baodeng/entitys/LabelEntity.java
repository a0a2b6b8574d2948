/*
 * Holds one label group: its name and the labels under it, each with an id, a title and a check
 * flag. Only the flag has a setter, so the client can toggle a label in place.
 */
package com.syrotor.baodeng.entitys;

import java.util.List;

/**
 * A row of user/get_label_list: a label group and its labels, is_check "1" for the user's own.
 */
public class LabelEntity {

    private String category_name;
    private List<LabelListBean> label_list;

    public String getCategory_name() {
        return category_name;
    }

    public List<LabelListBean> getLabel_list() {
        return label_list;
    }

    public static class LabelListBean {
        private String id;
        private String title;
        /**
         * A String flag, not a boolean, so code that toggles it must write the same string form
         * the server uses, such as "1".
         */
        private String is_check;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getIs_check() {
            return is_check;
        }

        public void setIs_check(String is_check) {
            this.is_check = is_check;
        }
    }
}
