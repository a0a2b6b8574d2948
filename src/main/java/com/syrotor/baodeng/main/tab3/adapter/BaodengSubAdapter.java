/*
 * Binds one lamp_list entry. The avatar is loaded through Glide with icon_head as both placeholder
 * and error image. The row also shows the sex, age and constellation line, the nickname and the
 * lamp count. mLayout is registered as a child-click target, which BaodengAdapter handles.
 */
package com.syrotor.baodeng.main.tab3.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syrotor.baodeng.R;
import com.syrotor.baodeng.entitys.BaodengEntity;
import com.syrotor.baodeng.widget.CircleImageView;
import com.syrotor.baodeng.widget.GlideApp;

import java.util.List;

public class BaodengSubAdapter extends BaseQuickAdapter<BaodengEntity.LampListBean, BaseViewHolder> {
    public BaodengSubAdapter(List<BaodengEntity.LampListBean> data) {
        super(R.layout.item_baodfeng_sub,data);
    }
    @Override
    protected void convert(BaseViewHolder helper, BaodengEntity.LampListBean item) {
        GlideApp.with(mContext).load(item.getHead_img()).placeholder(R.mipmap.icon_head).error(R.mipmap.icon_head).into((CircleImageView) helper.getView(R.id.mIvHead));
        // The three values are joined with slashes, so sex "F", age "22" and constellation "Leo"
        // show as "F/22/Leo".
        helper.setText(R.id.mTvSex,item.getSex()+"/"+item.getAge()+"/"+item.getConstellation())
                .setText(R.id.mTvName,item.getNickname())
                .setText(R.id.mTvVip_Name,item.getNickname())
                .setText(R.id.mTvBaodeng_num,item.getLamp_num())
                .addOnClickListener(R.id.mLayout);
        // The nickname is written to both name views, and exactly one stays visible. When is_vip
        // is "0", mTvName shows and mTvVip_Name is gone; any other value does the reverse. is_vip
        // must not be null, since equals is called on it.
        helper.setGone(R.id.mTvName,item.getIs_vip().equals("0"));
        helper.setGone(R.id.mTvVip_Name,!item.getIs_vip().equals("0"));
    }
}
