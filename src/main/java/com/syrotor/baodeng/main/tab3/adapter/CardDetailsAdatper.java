/*
 * Shows a user's labels as read-only chips, using the edit-label item layout. Each LabelListBean's
 * title goes into mTvLabel, and black text on the gray edittext background is set explicitly on
 * every bind, including rebinds of recycled rows.
 */
package com.syrotor.baodeng.main.tab3.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syrotor.baodeng.R;
import com.syrotor.baodeng.entitys.UserEntity;

import java.util.List;

public class CardDetailsAdatper extends BaseQuickAdapter<UserEntity.LabelListBean, BaseViewHolder> {

    public CardDetailsAdatper(List<UserEntity.LabelListBean> data) {
        super(R.layout.item_edit_label_sub, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserEntity.LabelListBean item) {
        helper.setText(R.id.mTvLabel, item.getTitle());
        helper.setTextColor(R.id.mTvLabel, mContext.getResources().getColor(R.color.black));
        helper.setBackgroundRes(R.id.mTvLabel, R.drawable.edittext_gray_bg);
    }
}
