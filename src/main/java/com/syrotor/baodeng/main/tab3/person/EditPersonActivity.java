/*
 * Screen that edits one profile value, chosen by the integer "type" in the launching intent's
 * "bundle" extra: 1 nickname, 2 signature, 3 height, 4 weight. initData shapes the EditText for
 * that type and prefills it from the bundle's "content". The toolbar confirm button hands the text
 * back through setResult with code 300 plus the type, then finishes.
 */
package com.syrotor.baodeng.main.tab3.person;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.syrotor.baodeng.R;
import com.syrotor.baodeng.base.BaseActivity;
import com.syrotor.baodeng.base.BasePresenter;
import com.syrotor.baodeng.base.BaseView;
import com.syrotor.baodeng.utils.ScreenUtils;
import com.syrotor.baodeng.utils.ToastUtil;

public class EditPersonActivity extends BaseActivity {

    @BindView(R.id.mTvTitle)
    TextView mTvTitle;
    @BindView(R.id.mToolbar)
    Toolbar mToolbar;
    @BindView(R.id.mTvConfirm)
    TextView mTvConfirm;
    @BindView(R.id.mEditText)
    EditText mEditText;

    private Bundle mbundle;
    /**
     * The default of 1 is overwritten in initData by the bundle value. Bundle.getInt yields 0 when
     * the key is absent. Type 0, or any value outside 1 to 4, leaves the field unconfigured, and
     * confirm then finishes without setting a result.
     */
    private int type = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_tab3_edit_person;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.titleBar(mToolbar).init();
        mToolbar.setNavigationIcon(R.mipmap.icon_back);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The confirm handler reads type when clicked, so it uses the value initData stored.
        mTvConfirm.setVisibility(View.VISIBLE);
        mTvConfirm.setText("确定");
        mTvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = mEditText.getText().toString();
                // Empty text never leaves the screen: a type-specific prompt is shown and the
                // handler returns. For an unknown type no prompt appears, but it still returns.
                if (TextUtils.isEmpty(content)) {
                    if (type == 1) {
                        ToastUtil.showShortToast("请输入昵称");
                    } else if (type == 2) {
                        ToastUtil.showShortToast("请输入个性签名");
                    } else if (type == 3) {
                        ToastUtil.showShortToast("请输入身高(cm)");
                    }else if (type == 4) {
                        ToastUtil.showShortToast("请输入体重(kg)");
                    }
                    return;
                }
                // The launching intent itself is reused as the result, so the caller gets its
                // original "bundle" extra back along with the new "content" string. For example,
                // type 3 with "175" returns code 303 and content "175".
                Intent intent = getIntent();
                intent.putExtra("content", content);
                if (type == 1) {
                    setResult(301, intent);
                } else if (type == 2) {
                    setResult(302, intent);
                } else if (type == 3) {
                    setResult(303, intent);
                } else if (type == 4) {
                    setResult(304, intent);
                }
                finish();
            }
        });
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initData() {
        // getBundleExtra returns null when no "bundle" extra exists, and the next line would then
        // throw, so callers must supply it.
        mbundle = getIntent().getBundleExtra("bundle");
        type = mbundle.getInt("type");
        // Single-line fields (types 1, 3 and 4) are 40dp tall, vertically centred and capped at 20
        // characters. The signature (type 2) is 100dp, top-aligned, slightly padded and capped at
        // 500 characters.
        if (type == 1) {
            mTvTitle.setText("昵称");
            mEditText.setHint("请输入昵称...");
            mEditText.setGravity(Gravity.CENTER_VERTICAL);
            mEditText.setHeight(ScreenUtils.dp2px(40));
            mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        } else if (type == 2) {
            mTvTitle.setText("个性签名");
            mEditText.setHint("请输入个性签名...");
            mEditText.setGravity(Gravity.TOP);
            mEditText.setHeight(ScreenUtils.dp2px(100));
            mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(500)});
            mEditText.setPadding(ScreenUtils.dp2px(2), ScreenUtils.dp2px(5),0,0);
        } else if (type == 3) {
            mTvTitle.setText("身高");
            mEditText.setHint("请输入身高(cm)...");
            mEditText.setGravity(Gravity.CENTER_VERTICAL);
            mEditText.setHeight(ScreenUtils.dp2px(40));
            mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        }else if (type == 4) {
            mTvTitle.setText("体重");
            mEditText.setHint("请输入体重(kg)...");
            mEditText.setGravity(Gravity.CENTER_VERTICAL);
            mEditText.setHeight(ScreenUtils.dp2px(40));
            mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        }
        mEditText.setText(mbundle.getString("content"));
        // Puts the cursor after the prefilled text so typing appends to it.
        mEditText.setSelection(mEditText.length());
    }

    @Override
    public BasePresenter createPresenter() {
        // No presenter or view contract is needed, because this screen makes no requests and only
        // returns its result to the caller.
        return null;
    }

    @Override
    public BaseView createView() {
        return null;
    }
}
