/*
 * Opens the image pager on a list of picture strings, starting at a chosen index, with number
 * labels and downloading turned off and a default placeholder image.
 */
package com.syrotor.baodeng.utils;

import android.content.Context;

import com.syrotor.baodeng.R;
import com.syrotor.baodeng.widget.pictureView.ImagePagerActivity;
import com.syrotor.baodeng.widget.pictureView.PictureConfig;

import java.util.ArrayList;
import java.util.List;

public class LookPictureUtils {

    public static void priviewPhoto(Context context, List<String> list, int posi) {
        // Copies the entries into a new ArrayList, so later changes to the caller's list do not
        // reach the config.
        ArrayList<String> items = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            items.add(list.get(i));
        }
        PictureConfig build = new PictureConfig.Builder()
                .setListData(items)      //图片数据List<String> list
                .setPosition(posi)          //图片下标（从第position张图片开始浏览）
                .setDownloadPath("baodeng")   //图片的保存地址
                .setIsShowNumber(false)    //是否显示数字下标
                .needDownload(false)       //是否支持图片下载
                .setPlacrHolder(R.mipmap.icon_center_default)  //占位图
                .build();                      //创建
        ImagePagerActivity.startActivity(context, build);                //启动
    }

}
