/*
 * Gson target for the purchase screen. It holds the user's current membership and the packages
 * that can be bought, each with a selection flag for the list.
 */
package com.syrotor.baodeng.entitys;

import java.util.List;

/**
 * trade/get_member_buyinfo: the user's member state, the page describing membership and the
 * packages on sale; select is kept on the client only.
 */
public class BuyMemberEntity {

    private String head_img;
    private String nickname;
    private String is_vip;
    /**
     * Left as the server's text; nothing here parses it into a date.
     */
    private String vip_end_time;
    private String pay_info_pic;
    private List<ListBean> list;

    public String getHead_img() {
        return head_img;
    }

    public String getNickname() {
        return nickname;
    }

    public String getIs_vip() {
        return is_vip;
    }

    public String getVip_end_time() {
        return vip_end_time;
    }

    public String getPay_info_pic() {
        return pay_info_pic;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String nums;
        /**
         * Amount and count are strings as sent, so any arithmetic or price display must parse them
         * first.
         */
        private String amount;
        /**
         * False after parsing; to keep one package chosen, the screen sets this on one item and
         * clears it on the others.
         */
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
