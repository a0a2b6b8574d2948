/*
 * Fragment counterpart of BaseActivity. Each time the view is created, it inflates the layout,
 * binds ButterKnife to that view and builds a fresh presenter. It then calls initViews and
 * initListeners. When the view is destroyed it detaches the presenter and unbinds, which ties both
 * to the view's life rather than the fragment's.
 */
package com.syrotor.baodeng.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.gyf.immersionbar.ImmersionBar;
import com.syrotor.baodeng.R;
import com.trello.rxlifecycle2.components.support.RxFragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the tab fragments: inflates the layout, binds the views, attaches the presenter, then
 * runs initViews and initListeners.
 */
public abstract class BaseFragment<V extends BaseView, P extends BasePresenter<V>> extends RxFragment {

    protected Context mContext;
    protected P mPresenter;
    protected ImmersionBar mImmersionBar;
    protected View mErrorView;
    protected View mNoDataView;
    private Unbinder mUnbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The host activity, captured when the view is built; the start and keyboard helpers below
        // go through it.
        mContext = getActivity();
        View view = inflater.inflate(getLayoutId(), container, false);
        // Bound to the inflated view, not the fragment, because the fragment has no content view
        // of its own.
        mUnbinder = ButterKnife.bind(this, view);
        mErrorView = inflater.inflate(R.layout.layout_error, null);
        mNoDataView = inflater.inflate(R.layout.layout_no_data, null);
        // A new presenter is made for every new view, so the one from a previous view must already
        // be detached, which onDestroyView does.
        mPresenter = createPresenter();
        if (mPresenter != null) {
            mPresenter.attachView(createView());
        }
        // There is no initData step here, unlike BaseActivity; any loading happens inside these
        // two hooks.
        initViews();
        initListeners();
        return view;
    }

    /**
     * onCreateView never calls this, so mImmersionBar stays null until a subclass calls it.
     */
    protected void initImmersionBar() {
        mImmersionBar = ImmersionBar.with(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        mUnbinder.unbind();
    }

    public void getError(int code) {
    }

    /**
     * Hides the soft keyboard if a view of the screen has the focus.
     */
    public void hideSoftKeyBoard() {
        // getActivity is null once the fragment is detached, so the keyboard call is skipped then.
        View focus = getActivity() == null ? null : getActivity().getCurrentFocus();
        if (focus != null) {
            ((InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    public void startActivity(Class<?> clz) {
        startActivity(new Intent(mContext, clz));
    }

    public void startActivity(Class<?> clz, Bundle bundle) {
        // Same "bundle" extra key as BaseActivity's helper, so started screens read it the same
        // way.
        startActivity(new Intent(mContext, clz).putExtra("bundle", bundle));
    }

    public void startActivityForResult(Class<?> clz, int requestCode) {
        startActivityForResult(new Intent(mContext, clz), requestCode);
    }

    public abstract int getLayoutId();

    public abstract void initViews();

    public abstract void initListeners();

    public abstract P createPresenter();

    public abstract V createView();
}
