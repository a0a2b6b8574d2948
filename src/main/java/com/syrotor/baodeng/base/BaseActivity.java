package com.syrotor.baodeng.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.gyf.immersionbar.ImmersionBar;
import com.syrotor.baodeng.R;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the app's screens: sets the layout, binds the views, attaches the presenter, then runs
 * initImmersionBar, initViews, initListeners and initData in that order.
 */
public abstract class BaseActivity<V extends BaseView, P extends BasePresenter<V>> extends RxAppCompatActivity {

    protected Context mContext;
    protected P mPresenter;
    protected ImmersionBar mImmersionBar;
    protected View mErrorView;
    protected View mNoDataView;
    private Unbinder mUnbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        mUnbinder = ButterKnife.bind(this);
        mContext = this;
        mPresenter = createPresenter();
        if (mPresenter != null) {
            mPresenter.attachView(createView());
        }
        mErrorView = LayoutInflater.from(this).inflate(R.layout.layout_error, null);
        mNoDataView = LayoutInflater.from(this).inflate(R.layout.layout_no_data, null);
        initImmersionBar();
        initViews();
        initListeners();
        initData();
        ActivityCollector.addActivity(this);
    }

    protected void initImmersionBar() {
        mImmersionBar = ImmersionBar.with(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        mUnbinder.unbind();
        ActivityCollector.removeActivity(this);
    }

    public void getError(int code) {
    }

    public void startActivity(Class<?> clz) {
        startActivity(new Intent(this, clz));
    }

    public void startActivityForResult(Class<?> clz, int requestCode) {
        startActivityForResult(new Intent(this, clz), requestCode);
    }

    public void startActivityForResult(Class<?> clz, int requestCode, Bundle bundle) {
        startActivityForResult(new Intent(this, clz).putExtra("bundle", bundle), requestCode);
    }

    /**
     * Hides the soft keyboard from the view that has the focus, if any.
     */
    public void hideSoftKeyBoard() {
        View focus = getCurrentFocus();
        if (focus != null) {
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    public abstract int getLayoutId();

    public abstract void initViews();

    public abstract void initData();

    public abstract void initListeners();

    public abstract P createPresenter();

    public abstract V createView();
}
