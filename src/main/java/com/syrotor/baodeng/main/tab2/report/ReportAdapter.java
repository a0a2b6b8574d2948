/*
 * Renders each reason category as a row with its name and a check icon shown only for the selected
 * entry. Taps on the row layout are registered as child clicks, which ReportActivity handles.
 */
package com.syrotor.baodeng.main.tab2.report;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syrotor.baodeng.R;
import com.syrotor.baodeng.entitys.CategoryEntity;

import java.util.List;

public class ReportAdapter extends BaseQuickAdapter<CategoryEntity, BaseViewHolder> {

    public ReportAdapter(List<CategoryEntity> data) {
        super(R.layout.item_report, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CategoryEntity item) {
        helper.setGone(R.id.mIvSelect, item.isSelect())
                .addOnClickListener(R.id.mLayout)
                .setText(R.id.mTvTitle, item.getCategory_name());
    }
}
