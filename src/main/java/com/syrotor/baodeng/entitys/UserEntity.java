/*
 * Holds one user's full record. Most fields are Strings with getters only; like_count and
 * unlike_count are ints, and there are three nested lists of labels, photos and sub_list entries.
 * Only the photo entries can be changed, through setters for id, status and is_head. A key missing
 * from the JSON leaves a String or list null and an int zero, so callers must null-check before
 * use.
 */
package com.syrotor.baodeng.entitys;

import java.util.List;

/**
 * A user as the server's "data" gives it (sign-in, registration, profiles). Field names are the
 * JSON's, which Gson binds by name.
 */
public class UserEntity {

    private String id;
    /**
     * A textual flag, not a boolean; compare it as a string.
     */
    private String is_register;
    private String mobile;
    private String nickname;
    private String head_img;
    private String sex;
    private String age;
    private String birthday;
    private String constellation;
    private String height;
    private String weight;
    private String province;
    private String city;
    private String area;
    private String home_province;
    private String home_city;
    private String home_area;
    private String address;
    private String home_address;
    /**
     * Spelled exactly like its JSON key; correcting the spelling would stop the field from
     * binding.
     */
    private String pesonal_sign;
    private String purpose_str;
    private String education_str;
    private String income_str;
    /**
     * married is the raw value and married_str its display text; the other *_str fields here carry
     * only display text, with no raw value beside them.
     */
    private String married;
    private String married_str;
    private String house_str;
    private String car_str;
    private String distant_love_str;
    private String shape_str;
    private String blood;
    /**
     * Kept as the server's text; nothing here parses it or adds a unit.
     */
    private String distance;
    private String last_login;
    private String create_time;
    private String is_vip;
    private String is_like;
    private String all_like;
    private String is_hidden;
    private String head_status;
    private String server_mobile;
    private String about_url;
    private String share_title;
    private String share_img;
    private String share_content;
    private String share_url;
    /**
     * Like i_like, like_me and sub_count, this count is a String, so it must be parsed before use.
     */
    private String get_lamp;
    private String i_like;
    private String like_me;
    private String sub_count;
    /**
     * These two counts are ints, unlike the String counts above, so a missing key gives 0 here but
     * null there.
     */
    private int like_count;
    private int unlike_count;
    /**
     * Null when the JSON omits the key; an empty array gives an empty list instead.
     */
    private List<LabelListBean> label_list;
    private List<ImgListBean> img_list;
    /**
     * The type is spelled SublListBean, but it binds from the key sub_list regardless, since only
     * field names matter.
     */
    private List<SublListBean> sub_list;

    public String getId() {
        return id;
    }

    public String getIs_register() {
        return is_register;
    }

    public String getMobile() {
        return mobile;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHead_img() {
        return head_img;
    }

    public String getSex() {
        return sex;
    }

    public String getAge() {
        return age;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getConstellation() {
        return constellation;
    }

    public String getHeight() {
        return height;
    }

    public String getWeight() {
        return weight;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getArea() {
        return area;
    }

    public String getHome_province() {
        return home_province;
    }

    public String getHome_city() {
        return home_city;
    }

    public String getHome_area() {
        return home_area;
    }

    public String getAddress() {
        return address;
    }

    public String getHome_address() {
        return home_address;
    }

    public String getPesonal_sign() {
        return pesonal_sign;
    }

    public String getPurpose_str() {
        return purpose_str;
    }

    public String getEducation_str() {
        return education_str;
    }

    public String getIncome_str() {
        return income_str;
    }

    public String getMarried() {
        return married;
    }

    public String getMarried_str() {
        return married_str;
    }

    public String getHouse_str() {
        return house_str;
    }

    public String getCar_str() {
        return car_str;
    }

    public String getDistant_love_str() {
        return distant_love_str;
    }

    public String getShape_str() {
        return shape_str;
    }

    public String getBlood() {
        return blood;
    }

    public String getDistance() {
        return distance;
    }

    public String getLast_login() {
        return last_login;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getIs_vip() {
        return is_vip;
    }

    public String getIs_like() {
        return is_like;
    }

    public String getAll_like() {
        return all_like;
    }

    public String getIs_hidden() {
        return is_hidden;
    }

    public String getHead_status() {
        return head_status;
    }

    public String getServer_mobile() {
        return server_mobile;
    }

    public String getAbout_url() {
        return about_url;
    }

    public String getShare_title() {
        return share_title;
    }

    public String getShare_img() {
        return share_img;
    }

    public String getShare_content() {
        return share_content;
    }

    public String getShare_url() {
        return share_url;
    }

    public String getGet_lamp() {
        return get_lamp;
    }

    public String getI_like() {
        return i_like;
    }

    public String getLike_me() {
        return like_me;
    }

    public String getSub_count() {
        return sub_count;
    }

    public int getLike_count() {
        return like_count;
    }

    public int getUnlike_count() {
        return unlike_count;
    }

    public List<LabelListBean> getLabel_list() {
        return label_list;
    }

    public List<ImgListBean> getImg_list() {
        return img_list;
    }

    public List<SublListBean> getSub_list() {
        return sub_list;
    }

    /**
     * One photo. Its id, status and is_head can be changed after binding, while file_url and
     * status_str stay as received.
     */
    public static class ImgListBean {
        private String id;
        private String file_url;
        /**
         * An int that defaults to 0 when the key is absent, so a status of 0 cannot be told apart
         * from a missing one.
         */
        private int status;
        private String status_str;
        /**
         * setIs_head changes only this photo, so marking one photo as head does not clear the flag
         * on the others; callers must reset those themselves.
         */
        private String is_head;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getFile_url() {
            return file_url;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getStatus_str() {
            return status_str;
        }

        public String getIs_head() {
            return is_head;
        }

        public void setIs_head(String is_head) {
            this.is_head = is_head;
        }
    }

    /**
     * Distinct from LabelEntity.LabelListBean, which adds is_check; the two types are not
     * interchangeable.
     */
    public static class LabelListBean {
        private String id;
        private String title;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }
    }

    /**
     * One entry: its contents text and the nickname and head image of its author.
     */
    public static class SublListBean {
        private String contents;
        private String nickname;
        private String head_img;

        public String getContents() {
            return contents;
        }

        public String getNickname() {
            return nickname;
        }

        public String getHead_img() {
            return head_img;
        }
    }
}
