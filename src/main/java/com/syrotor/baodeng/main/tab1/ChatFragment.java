/*
 * Shows the chat conversation list in a swipe-to-refresh RecyclerView and keeps it current. A
 * Handler reposts a runnable every 30 seconds, and resuming the fragment or pulling down also
 * reloads the list. Each load goes through the presenter, which calls back message_get_list with
 * the parsed entity or getError with a code. Tapping a row opens that conversation and clears its
 * unread count locally. Tapping delete asks the presenter to remove the conversation, and the row
 * is dropped once the server confirms. The total unread count is passed to MainActivity for its
 * badge.
 */
package com.syrotor.baodeng.main.tab1;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.syrotor.baodeng.MainActivity;
import com.syrotor.baodeng.R;
import com.syrotor.baodeng.base.BaseFragment;
import com.syrotor.baodeng.entitys.ChatEntity;
import com.syrotor.baodeng.main.tab1.adapter.ChatAdapter;
import com.syrotor.baodeng.main.tab1.details.ChatDetailsActivity;
import com.syrotor.baodeng.main.tab3.setting.blackList.BlackListActivity;
import com.syrotor.baodeng.utils.ToastUtil;

import io.reactivex.ObservableTransformer;
import io.reactivex.annotations.Nullable;

/**
 * 聊天列表
 */
public class ChatFragment extends BaseFragment<ChatContract.View, ChatContract.Presenter> implements ChatContract.View, SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    @BindView(R.id.mToolbar)
    Toolbar mToolbar;
    @BindView(R.id.mTvTitle)
    TextView mTvTitle;
    @BindView(R.id.mTvConfirm)
    TextView mTvConfirm;
    @BindView(R.id.mSwipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    private ChatAdapter mAdapter;
    /**
     * Total unread count from the last successful list load, forwarded to the host activity.
     */
    private int count = 0;
    /**
     * Position of the most recently tapped row, written on every item-child click.
     */
    private int selectPosition = 0;
    /**
     * 每30s获取一次列表
     */
    private Handler mHandler = new Handler();
    /**
     * Loads the list and then schedules itself again 30 s later. Once started, it repeats until
     * onDestroy removes it from the handler.
     */
    Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            doHttp();
            mHandler.postDelayed(this, 30 * 1000L);
        }
    };

    @Override
    public ChatContract.Presenter createPresenter() {
        return new ChatPresenter(mContext);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        super.initImmersionBar();
        ImmersionBar.setTitleBar(getActivity(), mToolbar);
        mImmersionBar.statusBarDarkFont(true, 0.2f).init();

        mTvTitle.setText("消息");
        mTvConfirm.setVisibility(View.VISIBLE);
        mTvConfirm.setText("黑名单");
    }

    @Override
    public ChatContract.View createView() {
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_tab1_chat;
    }

    @Override
    public void initViews() {
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.text_bg);

        // Starts with no data; rows arrive through setNewData in message_get_list.
        mAdapter = new ChatAdapter(null);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAdapter);

        // Shows the spinner for the first load; calling run() directly performs that load now and
        // starts the 30 s cycle.
        mSwipeRefreshLayout.setRefreshing(true);
        mRunnable.run();
    }

    @Override
    public void initListeners() {
        mTvConfirm.setOnClickListener(this);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                selectPosition = position;

                ChatEntity.DatalistBean item = (ChatEntity.DatalistBean) adapter.getItem(position);
                String user_id = item.getUser_id();
                switch (view.getId()) {
                    case R.id.mLayout:
                        Bundle bundle = new Bundle();
                        bundle.putString("to_user_id", user_id);
                        startActivity(ChatDetailsActivity.class, bundle);

                        // Clears the tapped row's unread badge locally; fresh counts come from the
                        // next load, including the one in onResume after returning from the
                        // details screen.
                        item.setCount("0");
                        mAdapter.notifyDataSetChanged();

                        break;
                    case R.id.mTvDelete:
                        // The row with user_id "9999" can't be deleted: a toast is shown and no
                        // request is sent.
                        if (user_id.equals("9999")) {
                            ToastUtil.showShortToast("该消息不可删除!");
                            return;
                        }
                        mPresenter.message_delete_message(user_id);

                        break;
                }
            }
        });

    }

    @Override
    public void onRefresh() {
        doHttp();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mTvConfirm:
                // 黑名单
                startActivity(BlackListActivity.class);

                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads whenever the fragment resumes, independent of the 30 s handler cycle.
        doHttp();
    }

    private void doHttp() {
        mPresenter.message_get_list();
    }

    @Override
    public void message_get_list(ChatEntity result) {
        // A null result changes nothing, including the refresh spinner state.
        if (result != null) {
            mSwipeRefreshLayout.setRefreshing(false);

            count = result.getCount();

            // Replaces the whole list with the rows from this response.
            mAdapter.setNewData(result.getDatalist());

            // 设置消息数
            ((MainActivity) getActivity()).setMessageNumber(0, count);
        }
    }

    @Override
    public void message_delete_message(String user_id) {
        // The deleted conversation's row, wherever taps or a refresh have put it since.
        for (int i = 0; i < mAdapter.getData().size(); i++) {
            // Matches by user id and removes only the first match; if no row matches, the list is
            // left unchanged.
            if (user_id.equals(mAdapter.getData().get(i).getUser_id())) {
                mAdapter.remove(i);
                return;
            }
        }
    }

    @Override
    public void getError(int errorType) {
        // Clears the list, then shows mErrorView for type 1 and mNoDataView for any other type,
        // such as the 2 the presenter sends for a bad response code or unparseable JSON.
        mSwipeRefreshLayout.setRefreshing(false);
        mAdapter.setNewData(null);
        if (errorType == 1) {
            mAdapter.setEmptyView(mErrorView);
        } else {
            mAdapter.setEmptyView(mNoDataView);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the 30 s cycle; otherwise the handler would keep posting loads after the fragment
        // is destroyed.
        mHandler.removeCallbacks(mRunnable);
    }

    @Override
    public <T> ObservableTransformer<T, T> bindLifecycle() {
        // Lets the presenter tie its requests to this fragment's lifecycle through BaseFragment's
        // bindToLifecycle.
        return bindToLifecycle();
    }

}
