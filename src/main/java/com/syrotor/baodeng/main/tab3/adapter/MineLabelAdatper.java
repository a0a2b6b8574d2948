/*
 * Lists the user's own labels as chips that always use the theme background and text_bg color. It
 * reuses the chip layout of the editable label list but has no check state and registers no click
 * target.
 */
package com.syrotor.baodeng.main.tab3.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syrotor.baodeng.R;
import com.syrotor.baodeng.entitys.UserEntity;

import java.util.List;

public class MineLabelAdatper extends BaseQuickAdapter<UserEntity.LabelListBean, BaseViewHolder> {


    public MineLabelAdatper(List<UserEntity.LabelListBean> data) {
        super(R.layout.item_edit_label_sub, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserEntity.LabelListBean item) {
        helper.setText(R.id.mTvLabel, item.getTitle());
        helper.setTextColor(R.id.mTvLabel, mContext.getResources().getColor(R.color.text_bg));
        helper.setBackgroundRes(R.id.mTvLabel, R.drawable.edittext_theme_bg);
    }
}
