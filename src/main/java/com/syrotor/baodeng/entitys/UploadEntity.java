package com.syrotor.baodeng.entitys;

/**
 * The answer of files/upload: where the stored file is served.
 */
public class UploadEntity {

    private String pic_url;

    public String getPic_url() {
        return pic_url;
    }
}
