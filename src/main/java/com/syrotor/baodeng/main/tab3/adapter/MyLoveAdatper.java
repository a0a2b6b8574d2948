/*
 * Groups liked users by date: each row shows a day and month, registers mTvMore as a child click
 * target, and hosts a three-column grid of that date's users drawn by MyLoveSubAdapter. Taps
 * inside the grid are handled here rather than by the owner. The like icon opens a chat, and the
 * card opens the user's details screen.
 */
package com.syrotor.baodeng.main.tab3.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syrotor.baodeng.R;
import com.syrotor.baodeng.entitys.MyLoveEntity;
import com.syrotor.baodeng.main.tab1.details.ChatDetailsActivity;
import com.syrotor.baodeng.main.tab2.details.DetailsActivity;

import java.util.List;

public class MyLoveAdatper extends BaseQuickAdapter<MyLoveEntity, BaseViewHolder> {

    /**
     * Overwritten on every bind, so it only refers to the sub adapter of the row bound most
     * recently.
     */
    private MyLoveSubAdapter mSubAdapter;
    public MyLoveAdatper(List<MyLoveEntity> data) {
        super(R.layout.item_mylove_root, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final MyLoveEntity item) {
        helper.setText(R.id.mTvDay, item.getDay())
                .setText(R.id.mTvMonth, item.getMonth())
                .addOnClickListener(R.id.mTvMore);
        RecyclerView mRecyclerView = helper.getView(R.id.mRecyclerView);
        // Building a fresh sub adapter per bind keeps a recycled row from showing the previous
        // date's users.
        mSubAdapter = new MyLoveSubAdapter(null);
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        mRecyclerView.setAdapter(mSubAdapter);
        mSubAdapter.setNewData(item.getLike_list());
        mSubAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int i) {
                List<MyLoveEntity.LikeListBean> mUserList = adapter.getData();
                switch (view.getId()) {
                    case R.id.mIvAll_like:  //找他聊天
                        // Only an all_like of "2" starts a chat, and any other value makes the tap
                        // do nothing. The user id travels as "to_user_id" inside a Bundle stored
                        // under the "bundle" extra.
                        if (mUserList.get(i).getAll_like().equals("2")) {
                            Bundle bundle = new Bundle();
                            bundle.putString("to_user_id", mUserList.get(i).getId());
                            mContext.startActivity(new Intent(mContext, ChatDetailsActivity.class).putExtra("bundle", bundle));
                        }
                        break;
                    case R.id.mLayout:  //查看详情
                        // Unlike the chat path, the id is passed directly as the "user_id" extra,
                        // with no Bundle around it.
                        mContext.startActivity(new Intent(mContext, DetailsActivity.class).putExtra("user_id", mUserList.get(i).getId()));
                        break;
                }
            }
        });
    }
}
