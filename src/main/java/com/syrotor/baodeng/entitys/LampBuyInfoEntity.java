package com.syrotor.baodeng.entitys;

import java.util.List;

/**
 * The answer of lamp/get_lamp_buyinfo: the lamps the user still has and the packages on sale.
 */
public class LampBuyInfoEntity {

    private int lamp_balance;
    private List<ListBean> list;

    public int getLamp_balance() {
        return lamp_balance;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * A package: nums lamps for amount yuan; select is kept on the client only.
     */
    public static class ListBean {
        private String nums;
        private String amount;
        private boolean select;

        public String getNums() {
            return nums;
        }

        public String getAmount() {
            return amount;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
