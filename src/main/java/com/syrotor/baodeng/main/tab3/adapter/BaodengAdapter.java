/*
 * Lists BaodengEntity groups with one row per day, showing the day and month. Each row holds a
 * vertical nested list of its lamp_list entries, drawn by BaodengSubAdapter. Tapping an entry's
 * mLayout opens DetailsActivity with that entry's id passed as "user_id".
 */
package com.syrotor.baodeng.main.tab3.adapter;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syrotor.baodeng.R;
import com.syrotor.baodeng.entitys.BaodengEntity;
import com.syrotor.baodeng.main.tab2.details.DetailsActivity;

import java.util.List;

public class BaodengAdapter extends BaseQuickAdapter<BaodengEntity, BaseViewHolder> {
    /**
     * This field is overwritten on every convert call, so after binding it points only at the
     * nested adapter of the row bound last.
     */
    private BaodengSubAdapter mSubAdapter;
    public BaodengAdapter(List<BaodengEntity> data) {
        super(R.layout.item_baodfeng_root,data);
    }
    @Override
    protected void convert(BaseViewHolder helper, BaodengEntity item) {
        helper.setText(R.id.mTvDay,item.getDay())
                .setText(R.id.mTvMonth,item.getMonth());
        RecyclerView recyclerView = helper.getView(R.id.mRecyclerView);
        // Every bind, including a rebind of a recycled row, creates a fresh nested adapter and
        // layout manager. The nested list therefore shows only this item's lamp_list.
        mSubAdapter = new BaodengSubAdapter(null);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(mSubAdapter);
        mSubAdapter.setNewData(item.getLamp_list());
        mSubAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The listener reads from the adapter argument, which is the nested adapter that
                // was tapped, not mSubAdapter. This way position indexes into the correct day's
                // list even after the field has moved on to another row.
                List<BaodengEntity.LampListBean> data = adapter.getData();
                switch (view.getId()){
                    case R.id.mLayout:
                        mContext.startActivity(new Intent(mContext, DetailsActivity.class).putExtra("user_id", data.get(position).getId()));
                        break;
                }
            }
        });
    }
}
