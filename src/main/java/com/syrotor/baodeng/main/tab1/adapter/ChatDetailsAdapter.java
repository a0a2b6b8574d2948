/*
 * Binds chat messages into a two-sided conversation list and plays voice messages. convert puts
 * messages from other users on the left and the signed-in user's own messages on the right. It
 * then shows one content kind per message type: text, image, voice or location. A tap on a voice
 * bubble calls play, which stops every voice animation seen so far through resetAnim and then
 * toggles or switches playback through MediaManager. Playback state is shared between pos, which
 * remembers the playing adapter position, and each entity's playing flag.
 */
package com.syrotor.baodeng.main.tab1.adapter;

import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syrotor.baodeng.R;
import com.syrotor.baodeng.entitys.ChatDetailsEntity;
import com.syrotor.baodeng.utils.PreferencesManager;
import com.syrotor.baodeng.utils.ScreenUtils;
import com.syrotor.baodeng.utils.voice.MediaManager;
import com.syrotor.baodeng.widget.GlideApp;
import com.syrotor.baodeng.widget.RadianImageView;
import com.syrotor.baodeng.widget.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

public class ChatDetailsAdapter extends BaseQuickAdapter<ChatDetailsEntity, BaseViewHolder> {

    /**
     * Adapter position of the voice message now playing, or -1 when none. play compares it with
     * the tapped position to choose between toggling off and starting anew, and the completion
     * callback resets it to -1.
     */
    private int pos = -1;
    /**
     * Read at bind time for both name views. The right name is hidden again in the right-side
     * branch, so in the end this flag decides only the left name.
     */
    private boolean showName = true;
    /**
     * Image bubble height in pixels for 200 dp; the width is two thirds of it. For example, at a
     * density of 3 the height is 600 px and the width is 600*100/150 = 400 px.
     */
    private int distance = ScreenUtils.dp2px(200);
    /**
     * Every voice animation drawable played so far, kept so that starting one playback can stop
     * all the others.
     */
    private List<AnimationDrawable> mAnimationDrawables = new ArrayList<>();
    /**
     * Read once when the adapter is built; each message's user_id is compared with it to pick the
     * side.
     */
    private String user_id;

    public ChatDetailsAdapter(List<ChatDetailsEntity> data) {
        super(R.layout.item_chat_details, data);
        user_id = PreferencesManager.getInstance().getUserId();
    }

    public void setShowName(boolean show) {
        showName = show;
    }

    @Override
    protected void convert(BaseViewHolder helper, final ChatDetailsEntity item) {
        // Any exception during binding is caught and dropped, so a row may stay partly bound from
        // its earlier use.
        try {
            helper.addOnClickListener(R.id.mIvCoverLeft)
                    .addOnClickListener(R.id.mIvLeft)
                    .addOnClickListener(R.id.mLayMapLeft)
                    .addOnClickListener(R.id.mIvCoverRight)
                    .addOnClickListener(R.id.mIvRight)
                    .addOnClickListener(R.id.mLayMapRight)
                    .addOnLongClickListener(R.id.mTvContentLeft)
                    .addOnLongClickListener(R.id.mTvContentRight);
            final RadianImageView mIvLeft = helper.getView(R.id.mIvLeft);
            final RadianImageView mIvRight = helper.getView(R.id.mIvRight);

            // The time header shows only for a non-empty time string.
            helper.setGone(R.id.mTvTime, !TextUtils.isEmpty(item.getCreate_time_str()));
            helper.setText(R.id.mTvTime, item.getCreate_time_str());
            helper.setGone(R.id.mTvNameLeft, showName)
                    .setGone(R.id.mTvNameRight, showName);
            // A message whose sender differs from the signed-in user goes on the left, with the
            // receive_ nickname and avatar. The right layout is hidden explicitly because holders
            // are reused.
            if (!user_id.equals(item.getUser_id())) {
                helper.setGone(R.id.mLayLeft, true)
                        .setGone(R.id.mLayRight, false)
                        .setText(R.id.mTvNameLeft, item.getReceive_nickname())
                        .setText(R.id.mTvContentLeft, item.getContents());
                // Each case sets all five content views, so a recycled row never keeps another
                // type's view. Type "5" and unknown types fall through to the text layout.
                switch (item.getTypes()) {    //    1：文字   2：图片  3:语音  4：定位 5：报灯
                    case "2":
                        helper.setGone(R.id.mLayContentAndVoiceLeft, false)
                                .setGone(R.id.mTvContentLeft, false)
                                .setGone(R.id.mLayVoiceLeft, false)
                                .setGone(R.id.mIvLeft, true)
                                .setGone(R.id.mLayMapLeft, false);
                        LinearLayout.LayoutParams lpParams = (LinearLayout.LayoutParams) mIvLeft.getLayoutParams();
                        // The bubble keeps a fixed 2:3 frame whatever the picture's own size, and
                        // centerCrop fills it.
                        lpParams.width = distance * 100 / 150;
                        lpParams.height = distance;
                        mIvLeft.setLayoutParams(lpParams);
                        GlideApp.with(mContext).asBitmap()
                                .load(item.getPic_url()).centerCrop()
                                .error(R.mipmap.icon_big_default)
                                .placeholder(R.mipmap.icon_big_default)
                                .into(mIvLeft);
                        break;
                    case "3":
                        // Voice rows show the duration, so a second value of 12 gives "12 ''". The
                        // audio source is the message's pic_url, which play hands to MediaManager.
                        helper.setGone(R.id.mLayContentAndVoiceLeft, true)
                                .setGone(R.id.mTvContentLeft, false)
                                .setGone(R.id.mLayVoiceLeft, true)
                                .setGone(R.id.mIvLeft, false)
                                .setGone(R.id.mLayMapLeft, false)
                                .setText(R.id.mTvVoiceTimeLeft, item.getSecond() + " ''");
                        break;
                    case "4":
                        helper.setGone(R.id.mLayContentAndVoiceLeft, false)
                                .setGone(R.id.mTvContentLeft, false)
                                .setGone(R.id.mLayVoiceLeft, false)
                                .setGone(R.id.mIvLeft, false)
                                .setGone(R.id.mLayMapLeft, true);
                        // In location rows, contents carries the place text and pic_url the map
                        // picture.
                        helper.setText(R.id.mTvLocationLeft, item.getContents());
                        GlideApp.with(mContext).asBitmap()
                                .load(item.getPic_url()).centerCrop()
                                .error(R.mipmap.icon_small_center_default)
                                .placeholder(R.mipmap.icon_small_center_default)
                                .into((RoundedImageView) helper.getView(R.id.mIvMapLeft));
                        break;
                    case "1":
                    default:
                        helper.setGone(R.id.mLayContentAndVoiceLeft, true)
                                .setGone(R.id.mTvContentLeft, true)
                                .setGone(R.id.mLayVoiceLeft, false)
                                .setGone(R.id.mIvLeft, false)
                                .setGone(R.id.mLayMapLeft, false);
                        break;
                }
                // The avatar is loaded straight into the 40 dp view, so a rebound row drops the
                // earlier load and shows the placeholder, or the error image if the load fails.
                GlideApp.with(mContext).asBitmap()
                        .load(item.getReceive_head_img()).centerCrop()
                        .error(R.mipmap.icon_head)
                        .placeholder(R.mipmap.icon_head)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into((RadianImageView) helper.getView(R.id.mIvCoverLeft));
            } else {
                // Own messages go on the right with the entity's nickname and head_img. The right
                // name view is hidden here whatever showName says.
                helper.setGone(R.id.mLayLeft, false)
                        .setGone(R.id.mLayRight, true)
                        .setGone(R.id.mTvNameRight, false)
                        .setText(R.id.mTvNameRight, item.getNickname())
                        .setText(R.id.mTvContentRight, item.getContents());
                // The same per-type visibility rules as the left branch, applied to the right-side
                // views.
                switch (item.getTypes()) {    //    1：文字   2：图片  3:语音  4：定位 5：报灯
                    case "2":
                        helper.setGone(R.id.mLayContentAndVoiceRight, false)
                                .setGone(R.id.mTvContentRight, false)
                                .setGone(R.id.mLayVoiceRight, false)
                                .setGone(R.id.mIvRight, true)
                                .setGone(R.id.mLayMapRight, false);
                        LinearLayout.LayoutParams lpParams = (LinearLayout.LayoutParams) mIvRight.getLayoutParams();
                        lpParams.width = distance * 100 / 150;
                        lpParams.height = distance;
                        mIvRight.setLayoutParams(lpParams);
                        GlideApp.with(mContext).asBitmap()
                                .load(item.getPic_url()).centerCrop()
                                .error(R.mipmap.icon_small_center_default)
                                .placeholder(R.mipmap.icon_small_center_default)
                                .into(mIvRight);
                        break;
                    case "3":
                        helper.setGone(R.id.mLayContentAndVoiceRight, true)
                                .setGone(R.id.mTvContentRight, false)
                                .setGone(R.id.mLayVoiceRight, true)
                                .setGone(R.id.mIvRight, false)
                                .setGone(R.id.mLayMapRight, false)
                                .setText(R.id.mTvVoiceTimeRight, item.getSecond() + " ''");
                        break;
                    case "4":
                        helper.setGone(R.id.mLayContentAndVoiceRight, false)
                                .setGone(R.id.mTvContentRight, false)
                                .setGone(R.id.mLayVoiceRight, false)
                                .setGone(R.id.mIvRight, false)
                                .setGone(R.id.mLayMapRight, true);
                        helper.setText(R.id.mTvLocationRight, item.getContents());
                        GlideApp.with(mContext).asBitmap()
                                .load(item.getPic_url()).centerCrop()
                                .error(R.mipmap.icon_small_center_default)
                                .placeholder(R.mipmap.icon_small_center_default)
                                .into((RoundedImageView) helper.getView(R.id.mIvMapRight));
                        break;
                    case "1":
                    default:
                        helper.setGone(R.id.mLayContentAndVoiceRight, true)
                                .setGone(R.id.mTvContentRight, true)
                                .setGone(R.id.mLayVoiceRight, false)
                                .setGone(R.id.mIvRight, false)
                                .setGone(R.id.mLayMapRight, false);
                        break;
                }
                GlideApp.with(mContext).asBitmap()
                        .load(item.getHead_img()).centerCrop()
                        .error(R.mipmap.icon_head)
                        .placeholder(R.mipmap.icon_head)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into((RadianImageView) helper.getView(R.id.mIvCoverRight));
            }

            // Both voice buttons get listeners on every bind, whichever side is shown. Each passes
            // the bubble view whose background holds the animation, and reads the adapter position
            // at click time rather than at bind time.
            helper.getView(R.id.mTvVoiceLeft).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    play(item, helper.getView(R.id.mLayVoiceSingerLeft), helper.getAdapterPosition());
                }
            });
            helper.getView(R.id.mTvVoiceRight).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    play(item, helper.getView(R.id.mLayVoiceSingerRight), helper.getAdapterPosition());
                }
            });
        } catch (Exception e) {

        }
    }

    private void play(ChatDetailsEntity item, View view, int position) {
        // The background of the bubble view must be an AnimationDrawable for this cast.
        final AnimationDrawable animationDrawable = (AnimationDrawable) view.getBackground();
        // All tracked animations, this one included, are stopped and reset to frame 0 before this
        // one starts, so only one bubble animates at a time.
        resetAnim(animationDrawable);
        animationDrawable.start();
        // Tapping the playing row again stops it. With pos 3, a tap on position 3 while the item
        // plays releases the player, resets the animation and returns. A tap on another row, say
        // 5, skips this block and replaces the sound below.
        if (pos == position) {
            if (item.isPlaying()) {
                item.setPlaying(false);
                MediaManager.release();
                animationDrawable.stop();
                animationDrawable.selectDrawable(0);
                return;
            } else {
                item.setPlaying(true);
            }
        }
        pos = position;
        item.setPlaying(true);
        // Releasing first ends any earlier sound before the new one starts.
        MediaManager.release();
        MediaManager.playSound(item.getPic_url(), new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // On completion the animation returns to frame 0 and pos clears, so the next tap
                // on this row takes the fresh-start path.
                animationDrawable.selectDrawable(0);
                animationDrawable.stop();
                pos = -1;
            }
        });
    }

    /**
     * Adds the drawable only if the list does not already contain it, then stops every tracked
     * animation. The list grows by one entry for each distinct bubble animation played.
     */
    private void resetAnim(AnimationDrawable animationDrawable) {
        if (!mAnimationDrawables.contains(animationDrawable)) {
            mAnimationDrawables.add(animationDrawable);
        }
        for (AnimationDrawable animDrawable : mAnimationDrawables) {
            animDrawable.selectDrawable(0);
            animDrawable.stop();
        }
    }
}
