/*
 * Binds each chat-list entry to one row of item_tab1_chat. It fills in the text fields, falls back
 * to a fixed name, and switches views on or off from the count and VIP flag. It loads a circular
 * avatar, and for entries of type "5" it runs a frame animation and applies a highlight colour.
 * Taps on the row layout and on the delete view are registered as child clicks, so the list's
 * owner handles them through the adapter's child-click listener, keyed by position.
 */
package com.syrotor.baodeng.main.tab1.adapter;

import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syrotor.baodeng.R;
import com.syrotor.baodeng.entitys.ChatEntity;

import io.reactivex.annotations.Nullable;

import java.util.List;

public class ChatAdapter extends BaseQuickAdapter<ChatEntity.DatalistBean, BaseViewHolder> {
    public ChatAdapter(@Nullable List<ChatEntity.DatalistBean> data) {
        super(R.layout.item_tab1_chat, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChatEntity.DatalistBean item) {

        helper.setText(R.id.mTvContent, item.getContents());
        // An empty or null nickname puts the same fixed default name into both the plain and the
        // VIP name view.
        if (TextUtils.isEmpty(item.getNickname())) {
            helper.setText(R.id.mTvName, "爆灯用户")
                    .setText(R.id.mTvVip_Name, "爆灯用户");
        } else {
            helper.setText(R.id.mTvName, item.getNickname())
                    .setText(R.id.mTvVip_Name, item.getNickname());
        }
        helper.setText(R.id.mTvTime, item.getCreate_time())
                .setText(R.id.mTvCount, item.getCount());
        // setGone shows the view when the condition is true and hides it otherwise: a count of "3"
        // shows the badge and "0" hides it. The count must parse as a decimal integer, or parseInt
        // throws.
        helper.setGone(R.id.mTvCount, Integer.parseInt(item.getCount()) > 0);
        // For is_vip "0" only the plain name shows, and for "1" only the VIP name shows; any other
        // value hides both.
        helper.setGone(R.id.mTvName,item.getIs_vip().equals("0"));
        helper.setGone(R.id.mTvVip_Name,item.getIs_vip().equals("1"));

        helper.addOnClickListener(R.id.mLayout)
                .addOnClickListener(R.id.mTvDelete);

        // A failure while building the avatar request is only logged, and the rest of the row
        // still binds.
        try {
            Glide.with(mContext)
                    .asBitmap()
                    .load(item.getHead_img())
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .error(R.mipmap.icon_head)
                    .placeholder(R.mipmap.icon_head)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into((ImageView) helper.getView(R.id.mIvCover));
        } catch (Exception e) {
            e.printStackTrace();
        }

        ImageView mIvLoading = helper.getView(R.id.mIvLoading);
        ImageView mIvBaodeng = helper.getView(R.id.mIvBaodeng);
        // Type "5" rows show both icons, start the frame animation held as the loading view's
        // drawable and colour the text. Every other row hides both icons and resets the colour,
        // since the view holder is reused. The cast requires that drawable to be an
        // AnimationDrawable.
        if (item.getTypes().equals("5")) {
            mIvLoading.setVisibility(View.VISIBLE);
            mIvBaodeng.setVisibility(View.VISIBLE);
            AnimationDrawable loadingDrawable = (AnimationDrawable) mIvLoading.getDrawable();
            loadingDrawable.start();
            helper.setTextColor(R.id.mTvContent, mContext.getResources().getColor(R.color.cee8c00));
        } else {
            // Only this row's own animation stops, one a type "5" row left running before.
            ((AnimationDrawable) mIvLoading.getDrawable()).stop();
            mIvLoading.setVisibility(View.GONE);
            mIvBaodeng.setVisibility(View.GONE);
            helper.setTextColor(R.id.mTvContent, mContext.getResources().getColor(R.color.c_666));
        }

    }

}
