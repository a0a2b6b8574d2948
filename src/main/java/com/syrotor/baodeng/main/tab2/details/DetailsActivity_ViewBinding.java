/*
 * Looks up every view the details screen uses by resource id and stores it in the matching
 * DetailsActivity field, then sets all those fields back to null on unbind. Each lookup is
 * required, so the layout must already be in place under the search root when a binding is made,
 * and a binding may be unbound only once. The fields include a row of profile labels, a Banner,
 * two RecyclerViews, an amount entry with its title and discount labels, and a DanmuContainerView
 * with its own layout and input.
 */
package com.syrotor.baodeng.main.tab2.details;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrotor.baodeng.R;
import com.syrotor.baodeng.widget.danmu.DanmuContainerView;
import com.youth.banner.Banner;

/**
 * 详情
 */

public class DetailsActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled; unbind sets it to null, which is how a repeated unbind
     * is detected.
     */
    private DetailsActivity target;

    @UiThread
    public DetailsActivity_ViewBinding(DetailsActivity target) {
        // Uses the window's decor view as the search root, so a view anywhere in the activity's
        // hierarchy can be found once the content is set.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Binds against an explicit root; one absent id or mismatched view type aborts the whole
     * binding with an exception that quotes the field text passed in each lookup.
     */
    @UiThread
    public DetailsActivity_ViewBinding(DetailsActivity target, View source) {
        this.target = target;

        // mTopView is kept as a plain View, so no type check is made for it.
        target.mTopView = Utils.findRequiredView(source, R.id.mTopView, "field 'mTopView'");
        target.mRlyPopupWindow = Utils.findRequiredViewAsType(source, R.id.mRlyPopupWindow, "field 'mRlyPopupWindow'", RelativeLayout.class);
        target.mIvLike = Utils.findRequiredViewAsType(source, R.id.mIvLike, "field 'mIvLike'", ImageView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
        // The labels from txtName to txtAddress form one run; adding a label means adding its
        // lookup here and its null assignment in unbind.
        target.txtName = Utils.findRequiredViewAsType(source, R.id.txtName, "field 'txtName'", TextView.class);
        target.txtVipName = Utils.findRequiredViewAsType(source, R.id.txtVipName, "field 'txtVipName'", TextView.class);
        target.txtID = Utils.findRequiredViewAsType(source, R.id.txtID, "field 'txtID'", TextView.class);
        target.txtLamp = Utils.findRequiredViewAsType(source, R.id.txtLamp, "field 'txtLamp'", TextView.class);
        target.txtPesonalSign = Utils.findRequiredViewAsType(source, R.id.txtPesonalSign, "field 'txtPesonalSign'", TextView.class);
        target.txtPurpose = Utils.findRequiredViewAsType(source, R.id.txtPurpose, "field 'txtPurpose'", TextView.class);
        target.txtHeight = Utils.findRequiredViewAsType(source, R.id.txtHeight, "field 'txtHeight'", TextView.class);
        target.txtWeight = Utils.findRequiredViewAsType(source, R.id.txtWeight, "field 'txtWeight'", TextView.class);
        target.txtShape = Utils.findRequiredViewAsType(source, R.id.txtShape, "field 'txtShape'", TextView.class);
        target.txtBlood = Utils.findRequiredViewAsType(source, R.id.txtBlood, "field 'txtBlood'", TextView.class);
        target.txtEducation = Utils.findRequiredViewAsType(source, R.id.txtEducation, "field 'txtEducation'", TextView.class);
        target.txtHomeAddress = Utils.findRequiredViewAsType(source, R.id.txtHomeAddress, "field 'txtHomeAddress'", TextView.class);
        target.txtJob = Utils.findRequiredViewAsType(source, R.id.txtJob, "field 'txtJob'", TextView.class);
        target.txtIncome = Utils.findRequiredViewAsType(source, R.id.txtIncome, "field 'txtIncome'", TextView.class);
        target.txtDistantLove = Utils.findRequiredViewAsType(source, R.id.txtDistantLove, "field 'txtDistantLove'", TextView.class);
        target.txtCar = Utils.findRequiredViewAsType(source, R.id.txtCar, "field 'txtCar'", TextView.class);
        target.txtHouse = Utils.findRequiredViewAsType(source, R.id.txtHouse, "field 'txtHouse'", TextView.class);
        target.txtAddress = Utils.findRequiredViewAsType(source, R.id.txtAddress, "field 'txtAddress'", TextView.class);
        target.mIvDanMu = Utils.findRequiredViewAsType(source, R.id.mIvDanMu, "field 'mIvDanMu'", ImageView.class);
        // mBanner is typed as Banner, so the view with this id must be that class or a subclass.
        target.mBanner = Utils.findRequiredViewAsType(source, R.id.mBanner, "field 'mBanner'", Banner.class);
        target.mIvSex = Utils.findRequiredViewAsType(source, R.id.mIvSex, "field 'mIvSex'", ImageView.class);
        target.mTvBirthday = Utils.findRequiredViewAsType(source, R.id.mTvBirthday, "field 'mTvBirthday'", TextView.class);
        target.mIvConstellation = Utils.findRequiredViewAsType(source, R.id.mIvConstellation, "field 'mIvConstellation'", ImageView.class);
        target.mTvDistance = Utils.findRequiredViewAsType(source, R.id.mTvDistance, "field 'mTvDistance'", TextView.class);
        target.mTvTime = Utils.findRequiredViewAsType(source, R.id.mTvTime, "field 'mTvTime'", TextView.class);
        target.mTvLook = Utils.findRequiredViewAsType(source, R.id.mTvLook, "field 'mTvLook'", TextView.class);
        target.mTvMember = Utils.findRequiredViewAsType(source, R.id.mTvMember, "field 'mTvMember'", TextView.class);
        target.mLayBaodeng = Utils.findRequiredViewAsType(source, R.id.mLayBaodeng, "field 'mLayBaodeng'", LinearLayout.class);
        target.mIvMore = Utils.findRequiredViewAsType(source, R.id.mIvMore, "field 'mIvMore'", ImageButton.class);
        target.mTvLamp_nums = Utils.findRequiredViewAsType(source, R.id.mTvLamp_nums, "field 'mTvLamp_nums'", TextView.class);
        target.mRlyBaodengPopupWindow = Utils.findRequiredViewAsType(source, R.id.mRlyBaodengPopupWindow, "field 'mRlyBaodengPopupWindow'", RelativeLayout.class);
        // mBaodengRecyclerView is a second RecyclerView next to mRecyclerView; their ids must stay
        // distinct or both fields would point at one list.
        target.mBaodengRecyclerView = Utils.findRequiredViewAsType(source, R.id.mBaodengRecyclerView, "field 'mBaodengRecyclerView'", RecyclerView.class);
        target.mIvAli = Utils.findRequiredViewAsType(source, R.id.mIvAli, "field 'mIvAli'", ImageView.class);
        target.mIvWeiXin = Utils.findRequiredViewAsType(source, R.id.mIvWeiXin, "field 'mIvWeiXin'", ImageView.class);
        target.mTvPay = Utils.findRequiredViewAsType(source, R.id.mTvPay, "field 'mTvPay'", TextView.class);
        target.mNumberLayout = Utils.findRequiredViewAsType(source, R.id.mNumberLayout, "field 'mNumberLayout'", LinearLayout.class);
        // mEtNumber is cast to EditText, so a plain TextView under this id fails the lookup.
        target.mEtNumber = Utils.findRequiredViewAsType(source, R.id.mEtNumber, "field 'mEtNumber'", EditText.class);
        target.mTvPay_title = Utils.findRequiredViewAsType(source, R.id.mTvPay_title, "field 'mTvPay_title'", TextView.class);
        target.mTvDiscount = Utils.findRequiredViewAsType(source, R.id.mTvDiscount, "field 'mTvDiscount'", TextView.class);
        // The view under this id must be an instance of the app's own DanmuContainerView widget.
        target.mDanmuContainerView = Utils.findRequiredViewAsType(source, R.id.mDanmuContainerView, "field 'mDanmuContainerView'", DanmuContainerView.class);
        // Field name and id differ here: mSeekBar is bound to R.id.progress, and only the field
        // name appears in the failure message, so searching the layout for mSeekBar will not find
        // it.
        target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mSeekBar'", SeekBar.class);
        target.mLayDanmu = Utils.findRequiredViewAsType(source, R.id.mLayDanmu, "field 'mLayDanmu'", LinearLayout.class);
        target.mEtDanmu = Utils.findRequiredViewAsType(source, R.id.mEtDanmu, "field 'mEtDanmu'", EditText.class);
    }

    /**
     * Drops the activity's references to every bound view; afterwards the fields are null and
     * using them throws NullPointerException.
     */
    @Override
    @CallSuper
    public void unbind() {
        DetailsActivity target = this.target;
        // Fails fast on a second call instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the stored reference first is what makes the check above trip on any later
        // call; the local copy is still used to null the fields.
        this.target = null;

        // Every field set in the constructor is reset here in the same order; keep both lists in
        // step when a view is added or removed.
        target.mTopView = null;
        target.mRlyPopupWindow = null;
        target.mIvLike = null;
        target.mRecyclerView = null;
        target.txtName = null;
        target.txtVipName = null;
        target.txtID = null;
        target.txtLamp = null;
        target.txtPesonalSign = null;
        target.txtPurpose = null;
        target.txtHeight = null;
        target.txtWeight = null;
        target.txtShape = null;
        target.txtBlood = null;
        target.txtEducation = null;
        target.txtHomeAddress = null;
        target.txtJob = null;
        target.txtIncome = null;
        target.txtDistantLove = null;
        target.txtCar = null;
        target.txtHouse = null;
        target.txtAddress = null;
        target.mIvDanMu = null;
        target.mBanner = null;
        target.mIvSex = null;
        target.mTvBirthday = null;
        target.mIvConstellation = null;
        target.mTvDistance = null;
        target.mTvTime = null;
        target.mTvLook = null;
        target.mTvMember = null;
        target.mLayBaodeng = null;
        target.mIvMore = null;
        target.mTvLamp_nums = null;
        target.mRlyBaodengPopupWindow = null;
        target.mBaodengRecyclerView = null;
        target.mIvAli = null;
        target.mIvWeiXin = null;
        target.mTvPay = null;
        target.mNumberLayout = null;
        target.mEtNumber = null;
        target.mTvPay_title = null;
        target.mTvDiscount = null;
        target.mDanmuContainerView = null;
        target.mSeekBar = null;
        target.mLayDanmu = null;
        target.mEtDanmu = null;
    }
}
