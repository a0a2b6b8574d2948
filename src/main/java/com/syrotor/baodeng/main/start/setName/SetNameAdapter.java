/*
 * Shows each CategoryEntity as a text chip from item_start_set_name. Selected items get white text
 * and the select background, and the rest get the text_bg colour and the theme background. The
 * chip is registered as a child click target, so the activity's OnItemChildClickListener receives
 * taps on it.
 */
package com.syrotor.baodeng.main.start.setName;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syrotor.baodeng.R;
import com.syrotor.baodeng.entitys.CategoryEntity;

import java.util.List;

public class SetNameAdapter extends BaseQuickAdapter<CategoryEntity, BaseViewHolder> {

    public SetNameAdapter(List<CategoryEntity> data) {
        super(R.layout.item_start_set_name, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CategoryEntity item) {
        TextView mTvContent = (TextView) helper.getView(R.id.mTvContent);
        mTvContent.setText(item.getCategory_name());
        mTvContent.setTextColor(item.isSelect() ? mContext.getResources().getColor(R.color.white) : mContext.getResources().getColor(R.color.text_bg));
        mTvContent.setBackgroundResource(item.isSelect() ? R.drawable.edittext_select_bg : R.drawable.edittext_theme_bg);
        helper.addOnClickListener(R.id.mTvContent);
    }
}
