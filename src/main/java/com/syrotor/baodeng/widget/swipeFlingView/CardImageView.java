package com.syrotor.baodeng.widget.swipeFlingView;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.syrotor.baodeng.entitys.CardEntity;

/**
 * The photo of a card. A recycled card is reset before it takes its next user, whose name then
 * describes the photo.
 */
public class CardImageView extends AppCompatImageView {

    public CardImageView(Context context) {
        super(context);
    }

    public CardImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Drops the photo and the name of the card this view showed before.
     */
    public void reset() {
        setImageDrawable(null);
        setContentDescription(null);
    }

    public void setUser(CardEntity user) {
        setContentDescription(user == null ? null : user.getNickname());
    }
}
