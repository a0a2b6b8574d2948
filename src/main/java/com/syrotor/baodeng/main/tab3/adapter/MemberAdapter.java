package com.syrotor.baodeng.main.tab3.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syrotor.baodeng.R;
import com.syrotor.baodeng.entitys.BuyMemberEntity;

import java.util.List;

/**
 * The membership packages, one card each: months and price, the chosen one highlighted; a tap on
 * the card goes to the screen as a child click on mLayout.
 */
public class MemberAdapter extends BaseQuickAdapter<BuyMemberEntity.ListBean, BaseViewHolder> {

    public MemberAdapter(List<BuyMemberEntity.ListBean> data) {
        super(R.layout.item_member, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BuyMemberEntity.ListBean item) {
        int color = mContext.getResources().getColor(item.isSelect() ? R.color.white : R.color.text_bg);
        helper.setText(R.id.mTvNums, item.getNums() + "个月")
                .setText(R.id.mTvAmount, "¥" + item.getAmount())
                .setTextColor(R.id.mTvNums, color)
                .setTextColor(R.id.mTvAmount, color)
                .setBackgroundRes(R.id.mLayout, item.isSelect() ? R.drawable.member_select_bg : R.drawable.member_noselect_bg)
                .addOnClickListener(R.id.mLayout);
    }
}
