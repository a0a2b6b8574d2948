/*
 * Shows each time filter option as one item_screen row with its title, styled white on the select
 * background when isSelect is true and text_bg on the theme background otherwise.
 */
package com.syrotor.baodeng.main.tab2.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syrotor.baodeng.R;
import com.syrotor.baodeng.entitys.ScreenEntity;

import java.util.List;

public class ScreenTimeAdapter extends BaseQuickAdapter<ScreenEntity.TimeListBean, BaseViewHolder> {

    public ScreenTimeAdapter(List<ScreenEntity.TimeListBean> data) {
        super(R.layout.item_screen, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, ScreenEntity.TimeListBean item) {

        TextView mTvContent = helper.getView(R.id.mTvContent);

        mTvContent.setText(item.getTitle());

        // Both branches are written on every bind, since a recycled row would otherwise carry over
        // the selected style of an earlier item.
        mTvContent.setTextColor(item.isSelect() ? mContext.getResources().getColor(R.color.white) : mContext.getResources().getColor(R.color.text_bg));
        mTvContent.setBackgroundResource(item.isSelect() ? R.drawable.edittext_select_bg : R.drawable.edittext_theme_bg);

        // The adapter only reports the tap; whoever handles the child click must set isSelect and
        // refresh the row.
        helper.addOnClickListener(R.id.mTvContent);
    }
}
