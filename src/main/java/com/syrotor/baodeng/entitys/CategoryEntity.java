/*
 * Holds a category's id and name, which only the constructor sets, plus a selection flag that
 * callers can change.
 */
package com.syrotor.baodeng.entitys;

/**
 * A row of category/get_list; select is kept on the client only.
 */
public class CategoryEntity {

    public CategoryEntity(String category_name, String id) {
        this.category_name = category_name;
        this.id = id;
    }

    private String id;
    private String category_name;
    /**
     * Starts false, so a newly built category is unselected until setSelect is called.
     */
    private boolean select;

    public String getId() {
        return id;
    }

    public String getCategory_name() {
        return category_name;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
