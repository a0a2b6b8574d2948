/*
 * Binds one blocked-user row: avatar, the "sex/age/constellation" line, nickname and create_time.
 * mTvDelete is registered as a child-click target, so delete taps reach whichever item-child-click
 * listener the owning screen sets on this adapter.
 */
package com.syrotor.baodeng.main.tab3.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syrotor.baodeng.R;
import com.syrotor.baodeng.entitys.BlackListEntity;
import com.syrotor.baodeng.widget.CircleImageView;
import com.syrotor.baodeng.widget.GlideApp;

import java.util.List;

public class BlackListAdapter extends BaseQuickAdapter<BlackListEntity, BaseViewHolder> {

    public BlackListAdapter(List<BlackListEntity> data) {
        super(R.layout.item_black_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BlackListEntity item) {
        GlideApp.with(mContext).load(item.getHead_img())
                .placeholder(R.mipmap.icon_head)
                .error(R.mipmap.icon_head)
                .into((CircleImageView) helper.getView(R.id.mIvHead));
        helper.setText(R.id.mTvSex, item.getSex() + "/" + item.getAge() + "/" + item.getConstellation())
                .setText(R.id.mTvName, item.getNickname())
                .setText(R.id.mTvVip_Name, item.getNickname())
                .setText(R.id.mTvTime, item.getCreate_time());
        // The same is_vip rule applies as in the other user rows. "0" shows the plain name view
        // and anything else shows the VIP one. A null is_vip throws.
        helper.setGone(R.id.mTvName, item.getIs_vip().equals("0"));
        helper.setGone(R.id.mTvVip_Name, !item.getIs_vip().equals("0"));
        helper.addOnClickListener(R.id.mTvDelete);
    }
}
