/*
 * Binds address entries to rows of item_team_select_location, showing a name, an address and a
 * selection mark; taps on the row layout go to the owner's child-click listener.
 */
package com.syrotor.baodeng.main.tab1.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syrotor.baodeng.R;
import com.syrotor.baodeng.entitys.AddressEntity;

import java.util.List;

public class SelectLocationAdapter extends BaseQuickAdapter<AddressEntity, BaseViewHolder> {

    public SelectLocationAdapter(@Nullable List<AddressEntity> data) {
        super(R.layout.item_team_select_location, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AddressEntity item) {
        helper.setText(R.id.mTvName, item.getName())
                .setText(R.id.mTvLocation, item.getAddress())
                .addOnClickListener(R.id.mLayout);
        // The mark shows only for entries whose isSelect is true. This adapter never changes the
        // flag itself, so moving the mark means updating the entities and refreshing their rows.
        helper.setGone(R.id.mIvSelect, item.isSelect());
    }
}
