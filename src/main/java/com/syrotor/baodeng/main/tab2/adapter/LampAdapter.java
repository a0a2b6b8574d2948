package com.syrotor.baodeng.main.tab2.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syrotor.baodeng.R;
import com.syrotor.baodeng.entitys.LampBuyInfoEntity;

import java.util.List;

/**
 * A lamp package of the lamp sheet: the count and the price, drawn highlighted while selected.
 * Taps on mLayout reach the screen's child-click listener.
 */
public class LampAdapter extends BaseQuickAdapter<LampBuyInfoEntity.ListBean, BaseViewHolder> {

    public LampAdapter(List<LampBuyInfoEntity.ListBean> data) {
        super(R.layout.item_lamp, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LampBuyInfoEntity.ListBean item) {
        int color = mContext.getResources().getColor(item.isSelect() ? R.color.white : R.color.c_666);
        helper.setText(R.id.mTvNums, item.getNums() + "次")
                .setText(R.id.mTvAmount, "¥" + item.getAmount())
                .setTextColor(R.id.mTvNums, color)
                .setTextColor(R.id.mTvAmount, color)
                .setBackgroundRes(R.id.mLayout, item.isSelect() ? R.drawable.member_select_bg : R.drawable.member_noselect_bg)
                .addOnClickListener(R.id.mLayout);
    }
}
