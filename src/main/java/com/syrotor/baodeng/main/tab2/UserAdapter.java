/*
 * Builds the card views for this tab, binding one CardEntity from the caller's list to each view.
 * getView inflates swipe_fling_item only when no view is given for reuse and keeps the child
 * lookups in a ViewHolder tag. It then picks a frame style from view_type and the get_lamp count,
 * fills the profile texts and icons, loads the picture with Glide, and wires the buttons to
 * optional listener interfaces. The list is stored as given, not copied, so every read sees the
 * caller's current contents. A single barrage flag is shared by all cards, and the button on any
 * card flips it.
 */
package com.syrotor.baodeng.main.tab2;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.syrotor.baodeng.R;
import com.syrotor.baodeng.entitys.CardEntity;
import com.syrotor.baodeng.widget.GlideApp;
import com.syrotor.baodeng.widget.swipeFlingView.CardImageView;

import java.util.ArrayList;

/**
 * 单 张
 */
public class UserAdapter extends BaseAdapter {

    /**
     * The context this adapter was made with. Glide calls and the Activity cast in getView use
     * this field.
     */
    private Context mContext;

    /**
     * The caller's own list object; getCount, getItem and getItemId read it on every call.
     */
    private ArrayList<CardEntity> mList;
    private LayoutInflater mInflater;
    /**
     * Starts true, so the open icon shows until a user flips it; there is one value for the whole
     * adapter, not one per position.
     */
    private boolean is_open = true;

    /**
     * All five listeners are optional: each click handler tests for null first, so a click before
     * its setter is called does nothing.
     */
    public void setOnItemListener(OnNextItemListener onItemListener) {
        this.onItemListener = onItemListener;
    }

    private OnNextItemListener onItemListener;

    public void setOnLikeItemListener(OnLikeItemListener onLikeItemListener) {
        this.onLikeItemListener = onLikeItemListener;
    }

    public void setOnBaodengItemListener(OnBaodengItemListener onBaodengItemListener) {
        this.onBaodengItemListener = onBaodengItemListener;
    }

    public void setOnSendItemListener(OnSendItemListener onSendItemListener) {
        this.onSendItemListener = onSendItemListener;
    }

    public void setOnOpenItemListener(OnOpenItemListener onOpenItemListener) {
        this.onOpenItemListener = onOpenItemListener;
    }

    private OnLikeItemListener onLikeItemListener;
    private OnBaodengItemListener onBaodengItemListener;
    private OnSendItemListener onSendItemListener;
    private OnOpenItemListener onOpenItemListener;

    /**
     * The inflater and Glide use this context, and getView casts it to Activity, so it must be an
     * Activity or the cast throws ClassCastException.
     */
    public UserAdapter(Context context, ArrayList<CardEntity> list) {
        mInflater = LayoutInflater.from(context);
        mList = list;
        mContext = context;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id comes from the entity's hashCode, not from the position.
        return mList.get(position).hashCode();
    }

    @Override
    public View getView(final int position, View contentView, ViewGroup parent) {
        ViewHolder holder;
        // With no view to reuse, the layout is inflated against parent without being attached, and
        // the ViewHolder becomes its tag so later binds skip the findViewById calls.
        if (contentView == null) {
            contentView = mInflater.inflate(R.layout.swipe_fling_item, parent, false);
            contentView.setTag(new ViewHolder(contentView));
        }

        holder = (ViewHolder) contentView.getTag();
        final CardEntity cardEntity = (CardEntity) getItem(position);

        // view_type "1" hides the like and baodeng buttons and the person block, and any other
        // value shows them; getView_type must not return null, because equals is called on it.
        holder.mIvBaodeng.setVisibility(cardEntity.getView_type().equals("1") ? View.GONE : View.VISIBLE);
        holder.mIvLike.setVisibility(cardEntity.getView_type().equals("1") ? View.GONE : View.VISIBLE);
        holder.mLayPerson.setVisibility(cardEntity.getView_type().equals("1") ? View.GONE : View.VISIBLE);

        // view_type "1" takes priority over the lamp count: the frame views and mIvAd show and the
        // icon_card_tim4 frame loads, whatever get_lamp holds.
        if (cardEntity.getView_type().equals("1")) {
            holder.mIvKuang.setVisibility(View.VISIBLE);
            holder.mV_left.setVisibility(View.VISIBLE);
            holder.mV_right.setVisibility(View.VISIBLE);
            holder.mV_button.setVisibility(View.VISIBLE);
            holder.mV_p_left.setVisibility(View.VISIBLE);
            holder.mV_p_bottom.setVisibility(View.VISIBLE);
            holder.mLayLamp_nums.setVisibility(View.GONE);
            holder.mIvAd.setVisibility(View.VISIBLE);
            holder.mIvMengxin.setVisibility(View.GONE);
            // DiskCacheStrategy.NONE makes Glide skip its disk cache for these bundled frame
            // drawables.
            GlideApp
                    .with(mContext)
                    .load(R.drawable.icon_card_tim4)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(holder.mIvKuang);
        } else {
            // Otherwise get_lamp picks one of four tiers that together cover every int: below 9 no
            // frame, 9 to 98 icon_card_yin, 99 to 998 icon_card_jin, 999 and up icon_card_zuanshi.
            // For example, 150 fails nums < 99 and passes nums < 999, so it loads icon_card_jin
            // and sets card_tim2_bg.
            int nums = cardEntity.getGet_lamp();
            if (nums < 9) {
                // Each branch sets the visibility of all nine frame views, because a reused view
                // still holds the settings of the card it showed before.
                holder.mV_left.setVisibility(View.GONE);
                holder.mV_right.setVisibility(View.GONE);
                holder.mV_button.setVisibility(View.GONE);
                holder.mV_p_left.setVisibility(View.GONE);
                holder.mV_p_bottom.setVisibility(View.GONE);
                holder.mLayLamp_nums.setVisibility(View.GONE);
                holder.mIvAd.setVisibility(View.GONE);
                GlideApp
                        .with(mContext)
                        .load(R.drawable.icon_card_tim4)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(holder.mIvKuang);
                // mIvKuang is hidden in this tier, so the frame loaded just above is not visible.
                holder.mIvKuang.setVisibility(View.GONE);
                holder.mIvMengxin.setVisibility(View.GONE);
            } else if (nums >= 9 && nums < 99) {
                holder.mIvKuang.setVisibility(View.VISIBLE);
                holder.mV_left.setVisibility(View.GONE);
                holder.mV_right.setVisibility(View.GONE);
                holder.mV_button.setVisibility(View.VISIBLE);
                holder.mV_p_left.setVisibility(View.VISIBLE);
                holder.mV_p_bottom.setVisibility(View.VISIBLE);
                holder.mLayLamp_nums.setVisibility(View.GONE);
                // mLayLamp_nums stays GONE in every tier, but its background still follows the
                // tier: card_tim1_bg here, then card_tim2_bg and card_tim3_bg.
                holder.mLayLamp_nums.setBackgroundResource(R.drawable.card_tim1_bg);
                holder.mIvAd.setVisibility(View.GONE);
                holder.mIvMengxin.setVisibility(View.GONE);
                GlideApp
                        .with(mContext)
                        .load(R.drawable.icon_card_yin)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(holder.mIvKuang);
            } else if (nums >= 99 && nums < 999) {
                holder.mIvKuang.setVisibility(View.VISIBLE);
                holder.mV_left.setVisibility(View.GONE);
                holder.mV_right.setVisibility(View.GONE);
                holder.mV_button.setVisibility(View.VISIBLE);
                holder.mV_p_left.setVisibility(View.VISIBLE);
                holder.mV_p_bottom.setVisibility(View.VISIBLE);
                holder.mLayLamp_nums.setVisibility(View.GONE);
                holder.mLayLamp_nums.setBackgroundResource(R.drawable.card_tim2_bg);
                holder.mIvAd.setVisibility(View.GONE);
                holder.mIvMengxin.setVisibility(View.GONE);
                GlideApp
                        .with(mContext)
                        .load(R.drawable.icon_card_jin)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(holder.mIvKuang);
            } else if (nums >= 999) {
                holder.mIvKuang.setVisibility(View.VISIBLE);
                holder.mV_left.setVisibility(View.GONE);
                holder.mV_right.setVisibility(View.GONE);
                holder.mV_button.setVisibility(View.VISIBLE);
                holder.mV_p_left.setVisibility(View.VISIBLE);
                holder.mV_p_bottom.setVisibility(View.VISIBLE);
                holder.mLayLamp_nums.setVisibility(View.GONE);
                holder.mLayLamp_nums.setBackgroundResource(R.drawable.card_tim3_bg);
                holder.mIvAd.setVisibility(View.GONE);
                holder.mIvMengxin.setVisibility(View.GONE);
                GlideApp
                        .with(mContext)
                        .load(R.drawable.icon_card_zuanshi)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(holder.mIvKuang);
            }
        }

        // The image view is reset before it gets the new entity, because it may be reused from
        // another card.
        holder.img.reset();
        holder.img.setUser(cardEntity);
        holder.mTvName.setText(cardEntity.getNickname());
        holder.mTvAge.setText(cardEntity.getAge());
        holder.mTvDistance.setText(cardEntity.getDistance());
        holder.mTvTime.setText(cardEntity.getLast_login());
        holder.mTvAddress.setText(cardEntity.getAddress());
        holder.mTvHight.setText(cardEntity.getHeight() + " / " + cardEntity.getWeight());
        holder.mTvPic_Num.setText(cardEntity.getImg_count());
        // get_lamp is an int, and appending "" turns it into text, so setText does not treat the
        // number as a resource id.
        holder.mTvLamp_nums.setText(cardEntity.getGet_lamp() + "");
        // Only an exact match with the literal picks icon_home_women; any other value, including
        // an empty one, picks icon_home_men.
        holder.mIvSex.setImageResource(cardEntity.getSex().equals("女") ? R.mipmap.icon_home_women : R.mipmap.icon_home_men);
        // The string switch compares the constellation with equals against twelve literals, and
        // each match sets one mipmap icon.
        switch (cardEntity.getConstellation()) {
            case "白羊座":
                holder.mIvConstellation.setImageResource(R.mipmap.icon_c_baiyang);
                break;
            case "金牛座":
                holder.mIvConstellation.setImageResource(R.mipmap.icon_c_jinniu);
                break;
            case "双子座":
                holder.mIvConstellation.setImageResource(R.mipmap.icon_c_shuangzi);
                break;
            case "巨蟹座":
                holder.mIvConstellation.setImageResource(R.mipmap.icon_c_juxie);
                break;
            case "狮子座":
                holder.mIvConstellation.setImageResource(R.mipmap.icon_c_shizi);
                break;
            case "处女座":
                holder.mIvConstellation.setImageResource(R.mipmap.icon_c_chunv);
                break;
            case "天枰座":
                holder.mIvConstellation.setImageResource(R.mipmap.icon_c_tianping);
                break;
            case "天蝎座":
                holder.mIvConstellation.setImageResource(R.mipmap.icon_c_tianxie);
                break;
            case "射手座":
                holder.mIvConstellation.setImageResource(R.mipmap.icon_c_sheshou);
                break;
            case "魔蝎座":
                holder.mIvConstellation.setImageResource(R.mipmap.icon_c_moxie);
                break;
            case "水瓶座":
                holder.mIvConstellation.setImageResource(R.mipmap.icon_c_shuiping);
                break;
            case "双鱼座":
                holder.mIvConstellation.setImageResource(R.mipmap.icon_c_shuangyu);
                break;
        }
        // Glide is called only while the host Activity is alive, because Glide refuses to start a
        // load for a destroyed Activity.
        if (!((Activity) mContext).isDestroyed()) {
            // Cards with view_type "1" load pic_url, and all others load head_img; both use
            // icon_big_default as placeholder and on error.
            if (cardEntity.getView_type().equals("1")) {
                GlideApp
                        .with(mContext)
                        .load(cardEntity.getPic_url())
                        .placeholder(R.mipmap.icon_big_default)
                        .error(R.mipmap.icon_big_default)
                        .into(holder.img);
            } else {
                GlideApp
                        .with(mContext)
                        .load(cardEntity.getHead_img())
                        .placeholder(R.mipmap.icon_big_default)
                        .error(R.mipmap.icon_big_default)
                        .into(holder.img);
            }
        }

        // The click listeners are set again on every bind, and each lambda captures this bind's
        // cardEntity and position, so a click reports the card shown now.
        holder.mIvNext.setOnClickListener(v -> {
            if (onItemListener != null) {
                onItemListener.onItemListener();
            }
        });

        holder.mIvBaodeng.setOnClickListener(v -> {
            if (onBaodengItemListener != null) {
                onBaodengItemListener.onBaodengItemListener(cardEntity.getId(), cardEntity.getNickname(), cardEntity.getHead_img(), position);
            }
        });

        holder.mIvGoChat.setOnClickListener(v -> {
            if (onSendItemListener != null) {
                onSendItemListener.onSendItemListener(cardEntity.getId(), position);
            }
        });

        holder.mIvLike.setOnClickListener(v -> {
            if (onLikeItemListener != null) {
                // is_like is read from the entity when the click happens, so the listener gets the
                // value the entity holds at that moment.
                onLikeItemListener.onLikeItemListener(cardEntity.getId(), cardEntity.getIs_like(), position);
            }
        });

        // Each bind shows the adapter-wide barrage state, so recycled views match it.
        holder.mIvOpen_danmn.setImageResource(is_open ? R.mipmap.icon_danmu_open : R.mipmap.icon_danmu_close);
        holder.mIvOpen_danmn.setOnClickListener(v -> {
            // Flipping this flag changes the state reported for every card, because it is
            // adapter-wide.
            is_open = !is_open;
            // Only this card's icon changes right away; other cards show the new value the next
            // time they are bound.
            holder.mIvOpen_danmn.setImageResource(is_open ? R.mipmap.icon_danmu_open : R.mipmap.icon_danmu_close);
            if (onOpenItemListener != null) {
                // The listener gets the value after the flip, together with the position of the
                // card that was tapped.
                onOpenItemListener.onOpenItemListener(is_open, position);
            }
        });

        return contentView;
    }

    /**
     * Finds every child once in the constructor so a reused view can be bound again without
     * searching the view tree.
     */
    static class ViewHolder {
        FrameLayout cardLayout;

        CardImageView img;
        ImageView mIvBaodeng;
        ImageView mIvGoChat;
        ImageView mIvOpen_danmn;

        ImageView mIvLike;
        ImageView mIvNext;

        LinearLayout mLayPerson;
        TextView mTvName;
        TextView mTvAge;
        TextView mTvDistance;
        TextView mTvTime;
        TextView mTvAddress;
        TextView mTvHight;
        TextView mTvPic_Num;
        ImageView mIvSex;
        ImageView mIvConstellation;

        ImageView mIvKuang;
        View mV_button;
        View mV_left;
        View mV_right;
        View mV_p_left;
        View mV_p_bottom;
        LinearLayout mLayLamp_nums;
        TextView mTvLamp_nums;
        ImageView mIvAd;
        ImageView mIvMengxin;

        ViewHolder(View view) {
            // The root of swipe_fling_item is cast to FrameLayout, so that layout's root must be a
            // FrameLayout.
            cardLayout = (FrameLayout) view;
            img = cardLayout.findViewById(R.id.item_img);

            mIvBaodeng = cardLayout.findViewById(R.id.mIvBaodeng);
            mIvGoChat = cardLayout.findViewById(R.id.mIvGoChat);
            mIvOpen_danmn = cardLayout.findViewById(R.id.mIvOpen_danmn);
            mIvLike = cardLayout.findViewById(R.id.mIvLike);
            mIvNext = cardLayout.findViewById(R.id.mIvNext);

            mLayPerson = cardLayout.findViewById(R.id.mLayPerson);
            mTvName = cardLayout.findViewById(R.id.mTvName);
            mTvAge = cardLayout.findViewById(R.id.mTvAge);
            mTvDistance = cardLayout.findViewById(R.id.mTvDistance);
            mTvTime = cardLayout.findViewById(R.id.mTvTime);
            mTvAddress = cardLayout.findViewById(R.id.mTvAddress);
            mTvHight = cardLayout.findViewById(R.id.mTvHight);
            mTvPic_Num = cardLayout.findViewById(R.id.mTvPic_Num);

            mIvSex = cardLayout.findViewById(R.id.mIvSex);
            mIvConstellation = cardLayout.findViewById(R.id.mIvConstellation);

            mIvKuang = cardLayout.findViewById(R.id.mIvKuang);
            mV_button = cardLayout.findViewById(R.id.mV_button);
            mV_left = cardLayout.findViewById(R.id.mV_left);
            mV_right = cardLayout.findViewById(R.id.mV_right);
            mV_p_left = cardLayout.findViewById(R.id.mV_p_left);
            mV_p_bottom = cardLayout.findViewById(R.id.mV_p_bottom);
            mLayLamp_nums = cardLayout.findViewById(R.id.mLayLamp_nums);
            mTvLamp_nums = cardLayout.findViewById(R.id.mTvLamp_nums);
            mIvAd = cardLayout.findViewById(R.id.mIvAd);
            mIvMengxin = cardLayout.findViewById(R.id.mIvMengxin);
        }
    }

    /**
     * Called with the card's id, its current is_like value and its adapter position when the like
     * button is tapped.
     */
    public interface OnLikeItemListener {

        void onLikeItemListener(String user_id, String is_like, int position);

    }

    public interface OnNextItemListener {

        void onItemListener();

    }

    public interface OnSendItemListener {

        void onSendItemListener(String id, int position);

    }

    /**
     * Gets the card's id, nickname, head_img and position, read from the entity when the baodeng
     * button is tapped.
     */
    public interface OnBaodengItemListener {

        void onBaodengItemListener(String user_id, String nickname, String head_img, int position);

    }

    /**
     * Gets the shared barrage flag after it has been flipped, with the position of the card whose
     * button was tapped.
     */
    public interface OnOpenItemListener {

        void onOpenItemListener(boolean is_open, int position);

    }

}
