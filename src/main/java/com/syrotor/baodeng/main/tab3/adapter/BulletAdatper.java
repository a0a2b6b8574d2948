/*
 * Lists BulletEntity groups by day and month. Each group holds a nested list of its sub_list
 * entries, drawn by BulletSubAdatper. Tapping an entry's mLayout toggles its selection when the
 * entry is in delete mode, and otherwise opens DetailsActivity for that entry's user_id.
 */
package com.syrotor.baodeng.main.tab3.adapter;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syrotor.baodeng.R;
import com.syrotor.baodeng.entitys.BulletEntity;
import com.syrotor.baodeng.main.tab2.details.DetailsActivity;

import java.util.List;

public class BulletAdatper extends BaseQuickAdapter<BulletEntity, BaseViewHolder> {
    public BulletAdatper(List<BulletEntity> data) {
        super(R.layout.item_bullet_root,data);
    }
    @Override
    protected void convert(BaseViewHolder helper, BulletEntity item) {
        helper.setText(R.id.mTvDay,item.getDay())
                .setText(R.id.mTvMonth,item.getMonth());
        RecyclerView recyclerView = helper.getView(R.id.mRecyclerView);
        // The nested adapter is a local variable, so the click listener created below always
        // refreshes this row's own list. A new adapter is built on each bind.
        BulletSubAdatper mSubAdapter =  new BulletSubAdatper(null);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(mSubAdapter);
        mSubAdapter.setNewData(item.getSub_list());
        mSubAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The item comes from the tapped nested adapter and is cast to SubListBean, which
                // matches what BulletSubAdatper holds.
                BulletEntity.SubListBean sub_item = (BulletEntity.SubListBean) adapter.getItem(position);
                switch (view.getId()){
                    case R.id.mLayout:
                        // In delete mode the select flag is flipped on the entry object itself.
                        // The nested list is then fully rebound, so BulletSubAdatper redraws the
                        // check mark and colors for the new state.
                        if (sub_item.isDelete()){
                            sub_item.setSelect(!sub_item.isSelect());
                            mSubAdapter.notifyDataSetChanged();
                        }else {
                            mContext.startActivity(new Intent(mContext, DetailsActivity.class).putExtra("user_id", sub_item.getUser_id()));
                        }
                        break;
                }
            }
        });
    }
}
