/*
 * Shows each constellation filter option as one item_screen row: its title, drawn white on the
 * select background when isSelect is true, otherwise in text_bg on the theme background.
 */
package com.syrotor.baodeng.main.tab2.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syrotor.baodeng.R;
import com.syrotor.baodeng.entitys.ScreenEntity;

import java.util.List;

public class ScreenConstellationAdapter extends BaseQuickAdapter<ScreenEntity.ConstellationListBean, BaseViewHolder> {

    public ScreenConstellationAdapter(List<ScreenEntity.ConstellationListBean> data) {
        super(R.layout.item_screen, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, ScreenEntity.ConstellationListBean item) {

        TextView mTvContent = helper.getView(R.id.mTvContent);

        mTvContent.setText(item.getTitle());

        // Colour and background are set on every bind, in both branches, because rows are recycled
        // and a row last used for a selected item would otherwise keep that look.
        mTvContent.setTextColor(item.isSelect() ? mContext.getResources().getColor(R.color.white) : mContext.getResources().getColor(R.color.text_bg));
        mTvContent.setBackgroundResource(item.isSelect() ? R.drawable.edittext_select_bg : R.drawable.edittext_theme_bg);

        // Taps go to the adapter's child-click listener; nothing here changes isSelect, so that
        // listener must update the item and refresh the row.
        helper.addOnClickListener(R.id.mTvContent);
    }
}
