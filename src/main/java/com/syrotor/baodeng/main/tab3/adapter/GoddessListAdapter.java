/*
 * Binds a list row for one GoddessListEntity: a round avatar loaded through Glide, with icon_head
 * shown while loading and on failure, plus the number, a "sex/age/constellation" summary, the lamp
 * count and the nickname. mLayout is registered as the click target for the owner's child click
 * listener.
 */
package com.syrotor.baodeng.main.tab3.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syrotor.baodeng.R;
import com.syrotor.baodeng.entitys.GoddessListEntity;
import com.syrotor.baodeng.widget.CircleImageView;
import com.syrotor.baodeng.widget.GlideApp;

import java.util.List;

public class GoddessListAdapter extends BaseQuickAdapter<GoddessListEntity, BaseViewHolder> {

    public GoddessListAdapter(List<GoddessListEntity> data) {
        super(R.layout.item_goddess_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final GoddessListEntity item) {
        GlideApp.with(mContext)
                .load(item.getHead_img())
                .placeholder(R.mipmap.icon_head)
                .error(R.mipmap.icon_head)
                .into((CircleImageView) helper.getView(R.id.mIvHead));
        helper.setText(R.id.mTvNum, item.getK())
                .setText(R.id.mTvSex, item.getSex() + "/" + item.getAge() + "/" + item.getConstellation())
                .setText(R.id.mTvBaodeng, item.getGet_lamp())
                .setText(R.id.mTvName, item.getNickname())
                .setText(R.id.mTvVip_Name, item.getNickname())
                .addOnClickListener(R.id.mLayout);
        // The nickname goes into both name views and exactly one is kept, because setGone keeps a
        // view visible when passed true. An is_vip of "0" shows mTvName, and any other value shows
        // mTvVip_Name.
        helper.setGone(R.id.mTvName, item.getIs_vip().equals("0"));
        helper.setGone(R.id.mTvVip_Name, !item.getIs_vip().equals("0"));
    }
}
