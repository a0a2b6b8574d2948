/*
 * Runs the login screen, where a user continues either with a phone number or with WeChat or QQ
 * authorization; the presenter makes the server calls and answers through the view methods. The
 * phone path checks the number, asks whether it is registered and opens the phone verifier with
 * the answer. The social path stores the platform type, runs UMeng OAuth and looks the returned
 * openid up on the server. A known account is saved and the app moves to the main screen, while an
 * unknown one opens a verification screen for request 1001 whose result retries the lookup. The
 * fields phone, type and openId carry state between these asynchronous callbacks, and on start the
 * screen also asks for location, storage and camera permissions through the dispatcher class.
 */
package com.syrotor.baodeng.main.start.login;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.syrotor.baodeng.App;
import com.syrotor.baodeng.MainActivity;
import com.syrotor.baodeng.R;
import com.syrotor.baodeng.api.Api;
import com.syrotor.baodeng.base.BaseActivity;
import com.syrotor.baodeng.entitys.UserEntity;
import com.syrotor.baodeng.main.start.login.verification.VerificationActivity;
import com.syrotor.baodeng.main.start.verifier.VerifierPhoneActivity;
import com.syrotor.baodeng.utils.ToastUtil;
import com.syrotor.baodeng.web.MyWebViewActivity;

import io.reactivex.ObservableTransformer;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class LoginActivity extends BaseActivity<LoginContract.View, LoginContract.Presenter> implements LoginContract.View, View.OnClickListener {


    @BindView(R.id.mEtPhone)
    EditText mEtPhone;
    @BindView(R.id.mToolbar)
    Toolbar mToolbar;

    /**
     * Request code used only by getPersimmions; the dispatcher's result handler acts on its own
     * code alone, so results for this code fall through to its default branch.
     */
    private final int SDK_PERMISSION_REQUEST = 127;
    private String phone = "";
    private String password = "";
    private String openId = "";
    /**
     * Platform code, "1" for WeChat and "2" for QQ, defaulting to "1"; it is sent with every
     * openid lookup and passed to the verification screen.
     */
    private String type = "1";
    /**
     * Time in milliseconds of the last back press that showed the exit prompt, read by
     * dispatchKeyEvent.
     */
    private long mExitTime;
    @Override
    public LoginContract.Presenter createPresenter() {
        return new LoginPresenter(mContext);
    }

    @Override
    public LoginContract.View createView() {
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_start_login;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Fits the toolbar under the status bar, keeps the layout adjusted for the soft keyboard
        // and switches to dark status bar text.
        mImmersionBar.titleBar(mToolbar).keyboardEnable(true).statusBarDarkFont(true, 0.2f).init();
    }

    @Override
    public void initViews() {
        // Starts the permission check as soon as the views exist; allowPermission has an empty
        // body, so the only visible effect is the system prompt or the rationale dialog.
        LoginActivityPermissionsDispatcher.allowPermissionWithPermissionCheck(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListeners() {

    }

    @Override
    public void getError(int code) {

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mIvTitle:
                finish();
                break;
            case R.id.mTvWeChat:
                //微信登录
                type = "1";
                // type has to be set before the OAuth call, because authListener reads it later
                // when the authorization completes.
                doOauth(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.mTvQQ:
                //QQ登录
                type = "2";
                doOauth(SHARE_MEDIA.QQ);
                break;
            case R.id.mTvNext:
                phone = mEtPhone.getText().toString();
                // Only the prefix and the length are checked: "13800000000" is sent to the server,
                // while a 10-character number or one starting with "2" only shows a toast.
                if (phone.startsWith("1") && phone.length() == 11)
                    mPresenter.user_check_register(phone);
                else
                    ToastUtil.showShortToast("请输入正确的手机号");
                break;
            case R.id.mTvAgreement:
                // Opens the user agreement page, built from Api.HOST_H5, in the in-app web view
                // with a fixed title.
                startActivity(new Intent(mContext, MyWebViewActivity.class).putExtra("url", Api.HOST_H5 + "/h5/index/agree.html").putExtra("title", "爆灯用户协议"));
                break;
        }
    }

    @Override
    public void user_check_register(UserEntity entity) {
        // A null entity ends the flow here, with no navigation.
        if (entity == null) {
            return;
        }
        // The phone and the server's is_register value are passed on unchanged, and the verifier
        // screen decides what to do with them.
        startActivity(new Intent(mContext, VerifierPhoneActivity.class).putExtra("phone", phone).putExtra("is_register", entity.getIs_register()));
        Log.e("mmmm", entity.getIs_register());
    }

    private void doOauth(SHARE_MEDIA share_media) {
        // The result arrives asynchronously in authListener, and it depends on onActivityResult
        // forwarding results to UMShareAPI.
        UMShareAPI.get(mContext).doOauthVerify(this, share_media, authListener);

    }

    @Override
    public void user_get_user_by_openid(String code, UserEntity entity) {
        // "0" means the openid belongs to an account; the presenter reports every other server
        // code as "1" with a null entity, and any other code is ignored here.
        if (code.equals("0")) {
            ToastUtil.showShortToast("登录成功");
            App.saveAsPerson(entity);

            // Registers the user id as the JPush alias so pushes can target this account; the
            // callback ignores the outcome.
            JPushInterface.setAlias(mContext, entity.getId(), new TagAliasCallback() {
                @Override
                public void gotResult(int code, String alias, Set<String> set) {

                }
            });
            Intent intent = getIntent();
            // With isReload set, the open web view held in the static field is closed and a new
            // one is opened on the passed url; MainActivity is still started after it.
            if (intent.getBooleanExtra("isReload",false)) {
                if (MyWebViewActivity.sMyWebViewActivity != null) {
                    MyWebViewActivity.sMyWebViewActivity.finish();
                }
                startActivity(new Intent(mContext, MyWebViewActivity.class).putExtra("url", intent.getStringExtra("url")));

            }
            startActivity(MainActivity.class);
            finish();
        } else if (code.equals("1")) {
            ToastUtil.showShortToast("您的帐号未注册，请先注册");

            // Request code 1001 is handled in onActivityResult, and type and openId go along so
            // the verification screen can link the social account.
            startActivityForResult(new Intent(mContext, VerificationActivity.class).putExtra("type", type).putExtra("openId", openId), 1001);
        }
    }

    /**
     * Created along with the activity; its callbacks fire only after doOauth and run against the
     * current values of type and openId.
     */
    UMAuthListener authListener = new UMAuthListener() {

        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {

            Log.e("openid", data.get("openid"));
            // For either platform, the "openid" entry of the authorization data becomes openId,
            // which is then looked up together with type.
            if (type.equals("1")) {
                openId = data.get("openid");
            } else {
                openId = data.get("openid");
            }
            mPresenter.user_get_user_by_openid(openId, type);
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            // Every authorization error shows the same message, that the platform app is not
            // installed.
            ToastUtil.showShortToast("您的手机没有安装该应用");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            ToastUtil.showShortToast("您取消了登录");
        }
    };


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to UMShareAPI, whatever the request code, so that OAuth
        // results reach authListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1001:
                // RESULT_OK with a non-empty openId repeats the lookup with the current type, so a
                // newly linked account is logged in at once; an empty openId stops, and result
                // code 1002 goes straight to the main screen.
                if (resultCode == Activity.RESULT_OK) {
                    phone = data.getStringExtra("phone");
                    password = data.getStringExtra("password");
                    openId = data.getStringExtra("openId");
                    if (!openId.isEmpty()) {
                        mPresenter.user_get_user_by_openid(openId, type);
                    }
                } else if (resultCode == 1002) {
                    startActivity(MainActivity.class);
                    finish();
                }
                break;
        }


    }

    @TargetApi(23)
    private void getPersimmions() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            // 判断意见是否获取到权限，获取不到权限则启动申请权限程序
            ArrayList<String> permissions = new ArrayList<String>();

            if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
            }
            if (checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
            }

            addPermission(permissions, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            addPermission(permissions, Manifest.permission.READ_PHONE_STATE);
            if (permissions.size() > 0) {
                requestPermissions(permissions.toArray(new String[permissions.size()]), SDK_PERMISSION_REQUEST);
            }
        }
    }

    @TargetApi(23)
    private boolean addPermission(ArrayList<String> permissionsList, String permission) {
        if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) { // 如果应用没有获得对应权限,则添加到列表中,准备批量申请
            if (shouldShowRequestPermissionRationale(permission)) {
                return true;
            } else {
                permissionsList.add(permission);
                return false;
            }

        } else {
            return true;
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The first back press shows a toast, records the time and consumes the event; a second
        // press within 2000 ms goes to the default handling. For example, presses at 0 ms and 1500
        // ms leave the screen, while presses at 0 ms and 2500 ms show the toast again.
        if(event.getKeyCode()==KeyEvent.KEYCODE_BACK){
            if(event.getAction()==KeyEvent.ACTION_DOWN){
                if(System.currentTimeMillis()-mExitTime<2000){
                    return super.dispatchKeyEvent(event);
                }else{
                    ToastUtil.showShortToast("再按一次退出");
                    mExitTime=System.currentTimeMillis();
                    return true;
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public <T> ObservableTransformer<T, T> bindLifecycle() {
        // Returns the base activity's lifecycle transformer, so the presenter's requests are tied
        // to this activity's lifecycle.
        return bindToLifecycle();
    }


    @Override
    @TargetApi(23)
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // NOTE: delegate the permission handling to generated method
        LoginActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);

    }

    @OnShowRationale({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA})
    void showRationaleForCamera(PermissionRequest request) {
        showRationaleDialog("打开地图需要获取定位的权限", request);
    }

    @OnPermissionDenied({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA})
    void onCameraDenied() {
        ToastUtil.showShortToast("你拒绝了权限，该功能不可用");
    }

    @OnNeverAskAgain({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA})
    void onCameraNeverAskAgain() {
        AskForPermission();
    }

    private void showRationaleDialog(String texttip, final PermissionRequest request) {
        // The dialog cannot be cancelled, so the user has to choose: confirm asks the system
        // again, and cancel ends in onCameraDenied.
        new AlertDialog.Builder(this).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(@NonNull DialogInterface dialog, int which) {
                request.proceed();
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(@NonNull DialogInterface dialog, int which) {

                request.cancel();
            }
        }).setCancelable(false).setMessage(texttip).show();
    }

    /**
     * Shows a dialog whose positive button opens this app's system details page; the negative
     * button only dismisses it.
     */
    private void AskForPermission() {
        AlertDialog.Builder builder = new AlertDialog.Builder(LoginActivity.this);
        builder.setTitle("当前应用缺少定位的权限,请去设置界面打开\n打开之后按两次返回键可回到该应用哦");
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.setPositiveButton("设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //启动本应用的设置界面。
                Intent intent = new Intent();
                intent.setAction(
                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // The "package:" URI limits the details screen to this app.
                Uri uri = Uri.parse("package:" + getPackageName());
                intent.setData(uri);
                startActivity(intent);
            }
        });
        builder.create().show();


    }

    @NeedsPermission({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA})
    void allowPermission() {

    }

}
