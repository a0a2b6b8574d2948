/*
 * Shows one purchase record per row from a TadeEntity. Its title, create_time and order_amount go
 * straight into their TextViews without formatting.
 */
package com.syrotor.baodeng.main.tab3.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syrotor.baodeng.R;
import com.syrotor.baodeng.entitys.TadeEntity;

import java.util.List;

public class BuyRecordAdapter extends BaseQuickAdapter<TadeEntity,BaseViewHolder> {

    public BuyRecordAdapter(List<TadeEntity> data) {
        super(R.layout.item_buy_record,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TadeEntity item) {
        TextView title = helper.getView(R.id.txtTitle);
        TextView date = helper.getView(R.id.txtDate);
        TextView price = helper.getView(R.id.txtPrice);

        title.setText(item.getTitle());
        date.setText(item.getCreate_time());
        price.setText(item.getOrder_amount());
    }
}
