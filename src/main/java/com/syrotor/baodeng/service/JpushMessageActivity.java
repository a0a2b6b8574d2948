/*
 * Shows a push message as a full activity that reuses the dialog layout R.layout.dialog_jpush,
 * with its views bound through ButterKnife annotations. The message arrives as a Serializable
 * jPushEntity under the intent extra "entity". When that extra is absent, the title and content
 * views keep their layout defaults. Clicks on both buttons reach onViewClicked.
 */
package com.syrotor.baodeng.service;

import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.syrotor.baodeng.R;
import com.syrotor.baodeng.base.BaseActivity;
import com.syrotor.baodeng.base.BasePresenter;
import com.syrotor.baodeng.base.BaseView;

public class JpushMessageActivity extends BaseActivity {

    @BindView(R.id.mTvTitle)
    TextView mTvTitle;
    @BindView(R.id.mTvContent)
    TextView mTvContent;
    @BindView(R.id.mBtnClose)
    Button mBtnClose;
    @BindView(R.id.mBtnSubmit)
    Button mBtnSubmit;

    private jPushEntity mJPushEntity;

    @Override
    public int getLayoutId() {
        // Android accepts requestWindowFeature only before the content view is set, so this call
        // relies on getLayoutId being asked for before setContentView runs.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        return R.layout.dialog_jpush;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initData() {
        mJPushEntity = (jPushEntity) getIntent().getSerializableExtra("entity");
        if (mJPushEntity!=null){
            mTvTitle.setText(mJPushEntity.getTitle());
            mTvContent.setText(mJPushEntity.getContent());
        }
    }

    @Override
    public void initListeners() {

    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public BaseView createView() {
        return null;
    }
    @OnClick({R.id.mBtnClose, R.id.mBtnSubmit})
    public void onViewClicked(View view) {
        // Only the close id has a case, so a submit click passes through with no action.
        switch (view.getId()) {
            case R.id.mBtnClose:
                finish();
                break;

        }
    }
}
