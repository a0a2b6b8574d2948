/*
 * Fills one item_goddess_list row per search result with an avatar in a CircleImageView loaded
 * through GlideApp, a sex/age/constellation line, the get_lamp value and the nickname in one of
 * two name views.
 */
package com.syrotor.baodeng.main.tab2.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syrotor.baodeng.R;
import com.syrotor.baodeng.entitys.GoddessListEntity;
import com.syrotor.baodeng.widget.CircleImageView;
import com.syrotor.baodeng.widget.GlideApp;

import java.util.List;

public class SearchAdapter extends BaseQuickAdapter<GoddessListEntity, BaseViewHolder> {

    public SearchAdapter(List<GoddessListEntity> data) {
        super(R.layout.item_goddess_list, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, GoddessListEntity item) {

        // icon_head shows while the image loads and stays in place if loading fails.
        GlideApp.with(mContext)
                .load(item.getHead_img())
                .placeholder(R.mipmap.icon_head).error(R.mipmap.icon_head)
                .into((CircleImageView) helper.getView(R.id.mIvHead));

        // For sex A, age 24 and constellation C the line reads A/24/C.
        helper.setText(R.id.mTvSex, item.getSex() + "/" + item.getAge() + "/" + item.getConstellation())
                .setText(R.id.mTvBaodeng, item.getGet_lamp())
                .setText(R.id.mTvName, item.getNickname())
                .setText(R.id.mTvVip_Name, item.getNickname())
                .addOnClickListener(R.id.mLayout);

        // mTvNum is hidden in every search row.
        helper.setGone(R.id.mTvNum, false);

        // setGone(id, true) keeps a view visible: is_vip equal to the string "0" shows mTvName,
        // while any other value such as "1" hides it and shows mTvVip_Name, which holds the same
        // nickname.
        helper.setGone(R.id.mTvName, item.getIs_vip().equals("0"));
        helper.setGone(R.id.mTvVip_Name, !item.getIs_vip().equals("0"));

    }
}
