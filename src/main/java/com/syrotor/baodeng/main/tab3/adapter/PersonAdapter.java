/*
 * Shows the user's photos as a grid of center-cropped images with 3dp rounded corners, with iv_img
 * registered as a child click target for the owner. icon_add_pic2 is shown while an image loads
 * and when the load fails. Each tile can also carry a head tag and a status label.
 */
package com.syrotor.baodeng.main.tab3.adapter;

import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syrotor.baodeng.R;
import com.syrotor.baodeng.entitys.UserEntity;
import com.syrotor.baodeng.utils.ScreenUtils;
import com.syrotor.baodeng.widget.GlideApp;

import java.util.List;

public class PersonAdapter extends BaseQuickAdapter<UserEntity.ImgListBean, BaseViewHolder> {
    public PersonAdapter(List<UserEntity.ImgListBean> data, int width) {
        super(R.layout.item_person, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final UserEntity.ImgListBean item) {
        ImageView mIvPic = helper.getView(R.id.iv_img);
        helper.addOnClickListener(R.id.iv_img);

        GlideApp.with(mContext)
                .load(item.getFile_url())
                .error(R.mipmap.icon_add_pic2)
                .placeholder(R.mipmap.icon_add_pic2)
                .transform(new CenterCrop(), new RoundedCorners(ScreenUtils.dp2px(3)))
                .into(mIvPic);

        String is_head = item.getIs_head();
        // A missing is_head is treated as "0", so the equals below cannot throw and the head tag
        // stays hidden.
        if (is_head == null) {
            is_head = "0";
        }
        helper.setGone(R.id.mTvHead, is_head.equals("1"));
        // setGone keeps the view visible when passed true, so a status of 1 hides the state text.
        // Any other status, such as 0 or 2, shows the text from getStatus_str.
        helper.setGone(R.id.mTvStates, item.getStatus() == 1 ? false : true);
        helper.setText(R.id.mTvStates, item.getStatus_str());
    }
}
