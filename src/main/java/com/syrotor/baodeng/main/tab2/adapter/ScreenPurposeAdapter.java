/*
 * Shows each purpose filter option as one item_screen row with its title, styled white on the
 * select background when isSelect is true and text_bg on the theme background otherwise.
 */
package com.syrotor.baodeng.main.tab2.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syrotor.baodeng.R;
import com.syrotor.baodeng.entitys.ScreenEntity;

import java.util.List;

public class ScreenPurposeAdapter extends BaseQuickAdapter<ScreenEntity.PurposeListBean, BaseViewHolder> {

    public ScreenPurposeAdapter(List<ScreenEntity.PurposeListBean> data) {
        super(R.layout.item_screen, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, ScreenEntity.PurposeListBean item) {

        TextView mTvContent = helper.getView(R.id.mTvContent);

        mTvContent.setText(item.getTitle());

        // Both branches set colour and background so that a recycled row never keeps the selected
        // look of the item it showed before.
        mTvContent.setTextColor(item.isSelect() ? mContext.getResources().getColor(R.color.white) : mContext.getResources().getColor(R.color.text_bg));
        mTvContent.setBackgroundResource(item.isSelect() ? R.drawable.edittext_select_bg : R.drawable.edittext_theme_bg);

        // Selection is not toggled here; the child-click listener on the adapter has to change
        // isSelect and notify the row.
        helper.addOnClickListener(R.id.mTvContent);
    }
}
