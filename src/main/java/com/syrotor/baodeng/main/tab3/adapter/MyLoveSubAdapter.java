/*
 * Draws one user tile inside a date group of MyLoveAdatper, using the same item_mylove_sub layout
 * as MoreLoveAdapter. Each tile has a center-cropped head image with 10dp rounded corners, the
 * nickname, and a "sex/age/constellation" line. Both the tile and the like icon are registered as
 * child click targets, and MyLoveAdatper's listener decides what each tap does.
 */
package com.syrotor.baodeng.main.tab3.adapter;

import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syrotor.baodeng.R;
import com.syrotor.baodeng.entitys.MyLoveEntity;
import com.syrotor.baodeng.utils.ScreenUtils;
import com.syrotor.baodeng.widget.GlideApp;

import java.util.List;

public class MyLoveSubAdapter extends BaseQuickAdapter<MyLoveEntity.LikeListBean, BaseViewHolder> {

    public MyLoveSubAdapter(List<MyLoveEntity.LikeListBean> data) {
        super(R.layout.item_mylove_sub, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final MyLoveEntity.LikeListBean item) {
        GlideApp.with(mContext)
                .load(item.getHead_img())
                .transform(new CenterCrop(), new RoundedCorners(ScreenUtils.dp2px(10)))
                .into((ImageView) helper.getView(R.id.mIvPic));
        helper.setText(R.id.mTvName, item.getNickname())
                .setText(R.id.mTvSex, item.getSex() + "/" + item.getAge() + "/" + item.getConstellation())
                .addOnClickListener(R.id.mLayout)
                .addOnClickListener(R.id.mIvAll_like);
        ImageView mIvAll_like = helper.getView(R.id.mIvAll_like);
        // An all_like of "2" shows the chat icon, matching the value MyLoveAdatper checks before
        // it opens a chat. Other values show the love icon.
        mIvAll_like.setImageResource(item.getAll_like().equals("2")?R.mipmap.icon_chat:R.mipmap.icon_love);

    }
}
