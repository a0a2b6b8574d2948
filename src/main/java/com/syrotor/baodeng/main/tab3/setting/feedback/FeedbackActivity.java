/*
 * Feedback screen: it checks that the text box is not empty, passes the text to the presenter, and
 * on the success callback shows a thank-you toast and closes. The toolbar's back arrow finishes
 * the activity, and the title is set in initImmersionBar.
 */
package com.syrotor.baodeng.main.tab3.setting.feedback;

import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.syrotor.baodeng.R;
import com.syrotor.baodeng.base.BaseActivity;
import com.syrotor.baodeng.utils.ToastUtil;

import io.reactivex.ObservableTransformer;

public class FeedbackActivity extends BaseActivity<FeedbackContract.View, FeedbackContract.Presenter>
        implements FeedbackContract.View, View.OnClickListener {
    @BindView(R.id.mToolbar)
    Toolbar mToolbar;
    @BindView(R.id.mTvTitle)
    TextView mTvTitle;
    @BindView(R.id.mEtContent)
    EditText mEtContent;

    @Override
    public void initData() {

    }

    @Override
    public void initViews() {
    }

    @Override
    public FeedbackContract.Presenter createPresenter() {
        return new FeedbackPresenter(mContext);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.titleBar(mToolbar).keyboardEnable(true).init();
        mToolbar.setNavigationIcon(R.mipmap.icon_back);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTvTitle.setText("意见与反馈");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mTvSubmit:
                String content = mEtContent.getText().toString();
                // Text from toString() is not null, so this catches only an empty box; text made
                // only of spaces still passes.
                if (TextUtils.isEmpty(content)) {
                    ToastUtil.showShortToast("内容不能为空");
                    return;
                }
                // The result returns through feedback_add_feedback() below, only when the server
                // answers code "0".
                mPresenter.feedback_add_feedback(content);
                break;
        }
    }

    @Override
    public void feedback_add_feedback() {
        ToastUtil.showShortToast("感谢您的反馈！");
        // Closing here ends the screen after one successful submission.
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_tab3_feedback;
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void getError(int code) {

    }

    @Override
    public FeedbackContract.View createView() {
        return this;
    }

    @Override
    public <T> ObservableTransformer<T, T> bindLifecycle() {
        // Hands the base activity's lifecycle transformer to the presenter for the request's
        // subscription.
        return bindToLifecycle();
    }
}
