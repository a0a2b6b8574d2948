/*
 * Read-only holder of one order's title, creation time and amount, all Strings as the server
 * formats them, so the amount must be parsed before any arithmetic.
 */
package com.syrotor.baodeng.entitys;

/**
 * A row of trade/get_list: one paid order.
 */
public class TadeEntity {

    private String title;
    private String create_time;
    private String order_amount;

    public String getTitle() {
        return title;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getOrder_amount() {
        return order_amount;
    }
}
