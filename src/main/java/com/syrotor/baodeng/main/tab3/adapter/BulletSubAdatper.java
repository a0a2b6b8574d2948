/*
 * Binds one sub_list entry: avatar, contents, and the nickname followed by a full-width colon in
 * either the plain or VIP name view. mLayout is registered as a child-click target. While the
 * entry's delete flag is set, a selection mark also shows, and the background and text colors
 * follow its select flag.
 */
package com.syrotor.baodeng.main.tab3.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syrotor.baodeng.R;
import com.syrotor.baodeng.entitys.BulletEntity;
import com.syrotor.baodeng.widget.CircleImageView;
import com.syrotor.baodeng.widget.GlideApp;

import java.util.List;

public class BulletSubAdatper extends BaseQuickAdapter<BulletEntity.SubListBean, BaseViewHolder> {
    public BulletSubAdatper(List<BulletEntity.SubListBean> data) {
        super(R.layout.item_bullet_sub,data);
    }
    @Override
    protected void convert(BaseViewHolder helper, BulletEntity.SubListBean item) {
        GlideApp.with(mContext).load(item.getHead_img()).placeholder(R.mipmap.icon_head).error(R.mipmap.icon_head).into((CircleImageView) helper.getView(R.id.mIvHead));
        // The colon is the full-width "：", so "Ann" shows as "Ann：".
        helper.setText(R.id.mTvContents,item.getContents())
                .setText(R.id.mTvName,item.getNickname()+"：")
                .setText(R.id.mTvVip_Name,item.getNickname()+"：")
                .addOnClickListener(R.id.mLayout);
        // is_vip "0" keeps mTvName and hides mTvVip_Name, and any other value does the opposite. A
        // null is_vip throws.
        helper.setGone(R.id.mTvName,item.getIs_vip().equals("0"));
        helper.setGone(R.id.mTvVip_Name,!item.getIs_vip().equals("0"));

        // A selected entry gets icon_dui, the select background and white text in all three views.
        // An unselected one gets icon_undui, the theme background, c_666 for the name and
        // contents, and orange for the VIP name.
        if (item.isDelete()){
            helper.setGone(R.id.mIvSelect,true);
            helper.setImageResource(R.id.mIvSelect,item.isSelect()?R.mipmap.icon_dui:R.mipmap.icon_undui);
            helper.setBackgroundRes(R.id.mLayBg,item.isSelect()?R.drawable.edittext_select_bg :R.drawable.edittext_theme_bg);
            helper.setTextColor(R.id.mTvName,item.isSelect()?mContext.getResources().getColor(R.color.white):mContext.getResources().getColor(R.color.c_666));
            helper.setTextColor(R.id.mTvVip_Name,item.isSelect()?mContext.getResources().getColor(R.color.white):mContext.getResources().getColor(R.color.orange));
            helper.setTextColor(R.id.mTvContents,item.isSelect()?mContext.getResources().getColor(R.color.white):mContext.getResources().getColor(R.color.c_666));
        }else {
            // Outside delete mode only the selection mark is hidden. Background and text colors
            // are not set in this branch.
            helper.setGone(R.id.mIvSelect,false);
        }
    }
}
