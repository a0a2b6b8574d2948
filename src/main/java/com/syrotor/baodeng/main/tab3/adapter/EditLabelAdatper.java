/*
 * Shows one row per label category, each with a title and a nested flow-laid-out list of that
 * category's labels drawn by EditLabelSubAdatper. Tapping a label flips its is_check flag between
 * "0" and "1" inside the category's own label list, then redraws the nested list. The selection
 * therefore lives in the LabelEntity objects the caller passed in and can be read back from them.
 */
package com.syrotor.baodeng.main.tab3.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syrotor.baodeng.R;
import com.syrotor.baodeng.entitys.LabelEntity;
import com.syrotor.baodeng.widget.FlowLayoutManager;

import java.util.List;

public class EditLabelAdatper extends BaseQuickAdapter<LabelEntity, BaseViewHolder> {

    private OnItemListener onItemListener;

    public void setOnItemListener(OnItemListener onItemListener) {
        this.onItemListener = onItemListener;
    }

    public EditLabelAdatper(List<LabelEntity> data) {
        super(R.layout.item_edit_label_root, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final LabelEntity item) {
        RecyclerView mRecyclerView = helper.getView(R.id.mRecyclerView);
        TextView mTxtTitle = helper.getView(R.id.txtTitle);
        mTxtTitle.setText(item.getCategory_name());
        // A new sub adapter is built on every bind, so a recycled row never keeps the labels of
        // the category it showed before.
        final EditLabelSubAdatper mSubAdapter = new EditLabelSubAdatper(null);
        mRecyclerView.setLayoutManager(new FlowLayoutManager(mContext, true));
        mRecyclerView.setAdapter(mSubAdapter);
        mSubAdapter.setNewData(item.getLabel_list());
        //子条目点击事件
        mSubAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                List<LabelEntity.LabelListBean> subList = adapter.getData();
                switch (view.getId()) {
                    case R.id.mLayout:
                        Log.e("-position-", position + " --ID：" + subList.get(position).getId());
                        // Any value other than "0" counts as checked, so a tap turns "1" or any
                        // unexpected value into "0". The flag must not be null, since equals is
                        // called on it.
                        if (subList.get(position).getIs_check().equals("0")) {
                            item.getLabel_list().get(position).setIs_check("1");
                        } else {
                            item.getLabel_list().get(position).setIs_check("0");
                        }
                        // Redraws the whole nested list so EditLabelSubAdatper re-reads the flag
                        // and swaps the chip's background and text color.
                        mSubAdapter.notifyDataSetChanged();
                        break;
                }

            }
        });
    }

    public interface OnItemListener {
        void onItemListener(List<LabelEntity.LabelListBean> subList, int subPosition);
    }


}
