/*
 * Second onboarding screen: it reads the StartEntity passed in as JSON under the "data" extra and
 * lets the user pick a sex and a birthday. It writes both into the entity and passes it on, again
 * as JSON, to UploadPhotoActivity. The two sex options switch icon and text colour between
 * highlighted and plain states, and the date picker's listener keeps the birthday string current.
 * The screen sends nothing itself; the values only travel forward inside the entity.
 */
package com.syrotor.baodeng.main.start.sex;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.syrotor.baodeng.R;
import com.syrotor.baodeng.base.BaseActivity;
import com.syrotor.baodeng.base.BasePresenter;
import com.syrotor.baodeng.base.BaseView;
import com.syrotor.baodeng.entitys.StartEntity;
import com.syrotor.baodeng.main.start.uploadPhoto.UploadPhotoActivity;
import com.syrotor.baodeng.widget.datapickview.DatePicker;

public class SelectSexActivity extends BaseActivity implements View.OnClickListener{

    @BindView(R.id.mToolbar)
    Toolbar mToolbar;
    @BindView(R.id.mTvTitle)
    TextView mTvTitle;
    @BindView(R.id.mIvWomen)
    ImageView mIvWomen;
    @BindView(R.id.mTvWomen)
    TextView mTvWomen;
    @BindView(R.id.mIvMen)
    ImageView mIvMen;
    @BindView(R.id.mTvMen)
    TextView mTvMen;
    @BindView(R.id.datePicker)
    DatePicker datePicker;

    private StartEntity mEntity;

    /**
     * Value stored when the user never taps either option; the women option writes the same
     * literal back.
     */
    private String is_Sex = "女";
    private String birthday = "";

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.titleBar(mToolbar)
                .init();
        mToolbar.setNavigationIcon(R.mipmap.icon_back);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTvTitle.setText("性别 & 年龄");
    }

    /**
     * This screen has no presenter or view contract because it only collects values, so the base
     * activity receives null for both.
     */
    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public BaseView createView() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_start_select_sex;
    }

    @Override
    public void initViews() {
        datePicker.setDate(1990,10,18);
        // The listener is registered after setDate, so the default has to be copied here by hand
        // or Next would send an empty birthday.
        birthday = "1990-10-18";
        datePicker.setSelectedItemTextColor(getResources().getColor(R.color.text_bg));
        datePicker.setOnDateSelectedListener(new DatePicker.OnDateSelectedListener() {
            @Override
            public void onDateSelected(int year, int month, int day) {
                // Numbers are joined without zero padding, so inputs 1990, 3, 5 give "1990-3-5",
                // unlike the padded default string.
                birthday = year + "-" + month + "-" + day;
            }
        });
    }

    @Override
    public void initData() {
        mEntity = new Gson().fromJson(getIntent().getStringExtra("data"), StartEntity.class);
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mLayWomen:
                is_Sex = "女";
                mIvWomen.setImageResource(R.mipmap.icon_woman_select);
                mTvWomen.setTextColor(getResources().getColor(R.color.text_bg));
                mIvMen.setImageResource(R.mipmap.icon_man);
                mTvMen.setTextColor(getResources().getColor(R.color.black));
                break;
            case R.id.mLayMen:
                is_Sex = "男";
                mIvWomen.setImageResource(R.mipmap.icon_woman);
                mTvWomen.setTextColor(getResources().getColor(R.color.black));
                mIvMen.setImageResource(R.mipmap.icon_man_select);
                mTvMen.setTextColor(getResources().getColor(R.color.text_bg));
                break;
            case R.id.mTvNext:
                // The entity is updated in place and serialized again, so fields set on earlier
                // screens travel on with the new ones.
                mEntity.setBirthday(birthday);
                mEntity.setSex(is_Sex);
                startActivity(new Intent(mContext, UploadPhotoActivity.class).putExtra("data",new Gson().toJson(mEntity)));
                break;
        }
    }
}
