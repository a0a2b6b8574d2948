/*
 * Draws one selectable label chip whose look comes from its is_check flag. It registers mLayout as
 * a child click target so the parent adapter's listener receives the tap.
 */
package com.syrotor.baodeng.main.tab3.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syrotor.baodeng.R;
import com.syrotor.baodeng.entitys.LabelEntity;

import java.util.List;

public class EditLabelSubAdatper extends BaseQuickAdapter<LabelEntity.LabelListBean, BaseViewHolder> {

    public EditLabelSubAdatper(List<LabelEntity.LabelListBean> data) {
        super(R.layout.item_edit_label_sub, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LabelEntity.LabelListBean item) {
        String check = item.getIs_check();
        helper.setText(R.id.mTvLabel, item.getTitle())
                .addOnClickListener(R.id.mLayout);
        // "0" gives the gray background with c_666 text; any other value gives the theme
        // background with text_bg text.
        helper.setBackgroundRes(R.id.mTvLabel, check.equals("0") ? R.drawable.edittext_gray_bg : R.drawable.edittext_theme_bg);
        helper.setTextColor(R.id.mTvLabel, check.equals("0") ? mContext.getResources().getColor(R.color.c_666) : mContext.getResources().getColor(R.color.text_bg));

    }
}
