/*
 * Final registration step: collects a nickname, a signature, an optional inviter id and one
 * purpose category, then registers the user with the values earlier screens passed in. initData
 * decodes the "data" Intent extra as a StartEntity, fills in defaults for open id and type, and
 * requests the categories under parent id "2". category_get_list fills the flow-layout list and
 * selects the first item, and a tap on a category moves the single selection and stores its name
 * in select_id. A successful user_do_register saves the user, sets the push alias, runs
 * ActivityCollector.removeAllActivity and opens MainActivity.
 */
package com.syrotor.baodeng.main.start.setName;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.syrotor.baodeng.App;
import com.syrotor.baodeng.MainActivity;
import com.syrotor.baodeng.R;
import com.syrotor.baodeng.base.ActivityCollector;
import com.syrotor.baodeng.base.BaseActivity;
import com.syrotor.baodeng.base.BaseListEntity;
import com.syrotor.baodeng.entitys.CategoryEntity;
import com.syrotor.baodeng.entitys.StartEntity;
import com.syrotor.baodeng.entitys.UserEntity;
import com.syrotor.baodeng.utils.ToastUtil;
import com.syrotor.baodeng.widget.FlowLayoutManager;

import io.reactivex.ObservableTransformer;

import java.util.List;
import java.util.Set;

public class SetNameActivity extends BaseActivity<SetNameContract.View, SetNameContract.Presenter> implements SetNameContract.View, View.OnClickListener {

    @BindView(R.id.mToolbar)
    Toolbar mToolbar;
    @BindView(R.id.mTvTitle)
    TextView mTvTitle;
    @BindView(R.id.mEtName)
    EditText mEtName;
    @BindView(R.id.mEtSignature)
    EditText mEtSignature;
    @BindView(R.id.mEtInviter_id)
    EditText mEtInviter_id;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    private SetNameAdapter mAdapter;

    /**
     * Shortest gap in milliseconds between two accepted clicks of the start button.
     */
    private static final int FAST_CLICK_DELAY_TIME = 2000;  // 快速点击间隔
    private long lastClickTime = 0;  // 上次点击的时间
    private String head_image = "";//头像
    private String sex = "";//性别
    private String phone = "";//电话号码
    private String birthday = ""; //生日
    private String nickname = "";//昵称
    private String signture = "";//个性签名
    private String code = "";//验证码
    private String open_id = "";//第三方ID
    private String type = "";//登录类型
    /**
     * Holds the selected category's name, not an id; it starts as "1" and changes only when
     * categories load or one is tapped, so "1" is sent as the purpose if the list comes back
     * empty.
     */
    private String select_id = "1";//选中的类别名称

    @Override
    public int getLayoutId() {
        return R.layout.activity_start_set_name;
    }

    @Override
    public SetNameContract.Presenter createPresenter() {
        return new SetNamePresenter(mContext);
    }

    @Override
    public SetNameContract.View createView() {
        return this;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.titleBar(mToolbar).keyboardEnable(true).init();
        mToolbar.setNavigationIcon(R.mipmap.icon_back);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mTvTitle.setText("呢称 & 交友目的");
    }

    @Override
    public void initViews() {
        // Starts with no data; category_get_list fills it later.
        mAdapter = new SetNameAdapter(null);
        mRecyclerView.setLayoutManager(new FlowLayoutManager(mContext, true));
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void initListeners() {
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                List<CategoryEntity> list = adapter.getData();
                switch (view.getId()) {
                    case R.id.mTvContent:
                        // Clears every item first so exactly one stays selected: tapping position
                        // 2 after position 0 leaves only item 2 selected, and notifyDataSetChanged
                        // redraws all chips so the old one loses its highlight.
                        for (int i = 0; i < list.size(); i++) {
                            list.get(i).setSelect(false);
                        }
                        list.get(position).setSelect(true);
                        select_id = list.get(position).getCategory_name();
                        mAdapter.notifyDataSetChanged();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void initData() {
        String data = getIntent().getStringExtra("data");
        // Gson returns null for a null string, so this step needs the "data" extra to be present
        // before the getters below read from entity.
        StartEntity entity = new Gson().fromJson(data, StartEntity.class);
        head_image = entity.getHead_img();
        phone = entity.getPhone();
        birthday = entity.getBirthday();
        sex = entity.getSex();
        code = entity.getCode();
        open_id = entity.getOpenId();
        type = entity.getType();
        // An empty or missing open id becomes "" and an empty or missing type becomes "0", so the
        // register request always carries both.
        if (TextUtils.isEmpty(open_id)) {
            open_id = "";
        }
        if (TextUtils.isEmpty(type)) {
            type = "0";
        }

        // The categories under parent "2" supply the purpose choices shown in the list.
        mPresenter.category_get_list("2");

    }

    @Override
    public void getError(int errorType) {

    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.mTvStart_BaoDeng:
                //两次点击按钮之间的点击间隔不能少于2000毫秒
                if (System.currentTimeMillis() - lastClickTime < FAST_CLICK_DELAY_TIME) {
                    return;
                }
                lastClickTime = System.currentTimeMillis();

                nickname = mEtName.getText().toString();

                // The inviter id and the signature may be empty; only the nickname is required.
                String inviter_id = mEtInviter_id.getText().toString();
                if (TextUtils.isEmpty(nickname)) {
                    ToastUtil.showShortToast("昵称不能为空");
                    return;
                }
                signture = mEtSignature.getText().toString();
                // select_id is sent as the purpose parameter.
                mPresenter.user_do_register(nickname, phone, sex, birthday, head_image, select_id, signture, code, inviter_id, open_id, type);
                break;
            default:
                break;
        }
    }

    @Override
    public void user_do_register(UserEntity data) {
        // A null user does nothing here, and the screen stays open.
        if (data != null) {

            //保存登录个人信息
            App.saveAsPerson(data);
            //极光用户推送ID绑定
            JPushInterface.setAlias(mContext, data.getId(), new TagAliasCallback() {
                @Override
                public void gotResult(int i, String s, Set<String> set) {

                }
            });
            ActivityCollector.removeAllActivity();
            finish();
            startActivity(MainActivity.class);
        }

    }

    @Override
    public void category_get_list(BaseListEntity list) {
        // An empty list leaves the adapter empty and select_id unchanged.
        List<CategoryEntity> data = list.getData().getDatalist();
        if (data.size() > 0) {
            mAdapter.setNewData(data);
            // Selects the first category and keeps select_id in step with it, so the purpose is
            // set even if the user never taps a category.
            mAdapter.getData().get(0).setSelect(true);
            select_id = data.get(0).getCategory_name();
        }

    }

    @Override
    public <T> ObservableTransformer<T, T> bindLifecycle() {
        return bindToLifecycle();
    }
}
