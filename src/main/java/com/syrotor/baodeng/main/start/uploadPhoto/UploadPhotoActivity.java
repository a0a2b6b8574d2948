/*
 * Third onboarding screen: the user takes or chooses one photo, sees it as a preview, and the
 * screen uploads it through the presenter and stores the returned URL in the StartEntity before
 * moving on to SetNameActivity. Both photo buttons go through the permissions dispatcher, which
 * calls takePhotos once storage and camera access are granted, and that opens the picker with
 * request code 100. The picked file is Base64-encoded and sent to the presenter, whose
 * files_upload callback fills head_img. Next refuses to proceed until head_img is non-empty.
 */
package com.syrotor.baodeng.main.start.uploadPhoto;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.Settings;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.syrotor.baodeng.R;
import com.syrotor.baodeng.base.BaseActivity;
import com.syrotor.baodeng.entitys.StartEntity;
import com.syrotor.baodeng.entitys.UploadEntity;
import com.syrotor.baodeng.main.start.setName.SetNameActivity;
import com.syrotor.baodeng.utils.BitmapUtils;
import com.syrotor.baodeng.utils.ScreenUtils;
import com.syrotor.baodeng.utils.ToastUtil;
import com.syrotor.baodeng.widget.imagePicker.CropImageView;
import com.syrotor.baodeng.widget.imagePicker.GlideImageLoader;
import com.syrotor.baodeng.widget.imagePicker.ImageGridActivity;
import com.syrotor.baodeng.widget.imagePicker.ImageItem;
import com.syrotor.baodeng.widget.imagePicker.ImagePicker;

import io.reactivex.ObservableTransformer;
import io.reactivex.annotations.NonNull;
import io.reactivex.annotations.Nullable;

import java.util.ArrayList;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * The permission callbacks below have no access modifier, so
 * UploadPhotoActivityPermissionsDispatcher, in the same package, can call them.
 */
@RuntimePermissions
public class UploadPhotoActivity extends BaseActivity<UploadPhotoContract.View, UploadPhotoContract.Presenter> implements UploadPhotoContract.View, View.OnClickListener {

    @BindView(R.id.mToolbar)
    Toolbar mToolbar;
    @BindView(R.id.mTvTitle)
    TextView mTvTitle;
    @BindView(R.id.mIvHead)
    ImageView mIvHead;

    /**
     * Onboarding data received from the previous screen; this screen adds only head_img to it.
     */
    private StartEntity mEntity;

    /**
     * Picker mode: "1" adds the take flag to the picker intent and "2" opens the plain grid; each
     * button sets it before the permission check.
     */
    private String is_camera = "1"; // 默认调用相机
    /**
     * URL of the uploaded photo; empty means no upload has finished for the current picture.
     */
    private String head_img = "";

    @Override
    public UploadPhotoContract.Presenter createPresenter() {
        return new UploadPhotoPresenter(mContext);
    }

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
        mTvTitle.setText("制作头像");
    }

    @Override
    public UploadPhotoContract.View createView() {
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_start_upload_photo;
    }

    @Override
    public void initViews() {
        initImagePicker();
    }

    /**
     * 初始化图片选择框
     */
    private void initImagePicker() {

        // With multi-select off and a limit of one, onActivityResult only needs the first returned
        // item.
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader()); //设置图片加载器
        imagePicker.setShowCamera(true);  //显示拍照按钮
        imagePicker.setCrop(false);        //允许裁剪（单选才有效）
        imagePicker.setMultiMode(false); //是否多选
        imagePicker.setSaveRectangle(true); //是否按矩形区域保存
        imagePicker.setSelectLimit(1); //选中数量限制
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状
        imagePicker.setFocusWidth(800);   //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        imagePicker.setFocusHeight(800);  //裁剪框的高度。单位像素（圆形自动取宽高最小值）
        imagePicker.setOutPutX(1000);//保存文件的宽度。单位像素
        imagePicker.setOutPutY(1000);//保存文件的高度。单位像素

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
            case R.id.mLayShoot:
                is_camera = "1";
                // Both buttons share one permission set, so the gallery mode also asks for camera
                // access and the camera mode also asks for storage access.
                UploadPhotoActivityPermissionsDispatcher.takePhotosWithPermissionCheck(UploadPhotoActivity.this);
                break;
            case R.id.mLayUpload:
                is_camera = "2";
                UploadPhotoActivityPermissionsDispatcher.takePhotosWithPermissionCheck(UploadPhotoActivity.this);
                break;
            case R.id.mTvNext:
                // Next is refused both before any pick and while the upload for a newer pick has
                // not yet reported back.
                if (TextUtils.isEmpty(head_img)) {
                    ToastUtil.showShortToast("请先上传头像在点击下一步");
                    return;
                }
                mEntity.setHead_img(head_img);
                // The entity goes forward as JSON and still carries the sex and birthday set on
                // the previous screen.
                startActivity(new Intent(mContext, SetNameActivity.class).putExtra("data", new Gson().toJson(mEntity)));
                break;
        }
    }

    /**
     * Called only from takePhotos, after the permissions are granted. Both branches use request
     * code 100, which onActivityResult checks, and they differ only in the EXTRA_TAKE flag.
     */
    private void initselect() {
        if (is_camera.equals("1")) {
            ImagePicker.getInstance().setSelectLimit(1);
            Intent intent = new Intent(mContext, ImageGridActivity.class);
            intent.putExtra(ImagePicker.EXTRA_TAKE, true);
            startActivityForResult(intent, 100);
        } else {
            ImagePicker.getInstance().setSelectLimit(1);
            Intent intent = new Intent(mContext, ImageGridActivity.class);
            startActivityForResult(intent, 100);
        }
    }

    @Override
    public void files_upload(UploadEntity entity) {
        // Presenter callback after a successful upload; storing the URL here is what unlocks Next.
        head_img = entity.getPic_url();
    }

    @Override
    public <T> ObservableTransformer<T, T> bindLifecycle() {
        // Gives the presenter a transformer that ties its requests to this activity's lifecycle.
        return bindToLifecycle();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code is ignored and leaves the current preview and head_img as they
        // were.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == 100) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                if (images != null) {
                    // Only the first item is used: the file is read from its path, decoded to a
                    // bitmap and Base64-encoded for the upload request.
                    String encodeFile = BitmapUtils.getImageBase64(BitmapUtils.getDiskBitmap(images.get(0).path));
                    // The preview is loaded separately through Glide as a center-cropped 40dp
                    // square, independent of the encoded upload data.
                    Glide.with(mContext).asBitmap().load(images.get(0).path).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).into(new SimpleTarget<Bitmap>(ScreenUtils.dp2px(40), ScreenUtils.dp2px(40)) {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            mIvHead.setImageBitmap(resource);
                        }
                    });
                    // head_img is filled only when the presenter calls files_upload back; the
                    // previous photo's URL is dropped so Next waits for this one.
                    head_img = "";
                    // The presenter returns nothing here; the stored URL arrives later through
                    // files_upload.
                    mPresenter.files_upload(encodeFile);
                }
            }
        }
    }


    @Override
    public void getError(int resource) {

    }


    //权限相关
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the grant result to the dispatcher, which checks its own request code and routes
        // the outcome to takePhotos, onCameraDenied or onCameraNeverAskAgain.
        UploadPhotoActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @NeedsPermission({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA})
    void takePhotos() {
        initselect();
    }

    @OnShowRationale({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA})
    void showRationaleForCamera(PermissionRequest request) {
        // Shown when the system suggests an explanation. Confirming requests the permissions again
        // through the request object, and cancelling counts as a denial.
        showRationaleDialog("选择图片需要获取读取手机储存和拍照的权限", request);
    }

    @OnPermissionDenied({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA})
    void onCameraDenied() {
        ToastUtil.showShortToast("你拒绝了权限，该功能不可用");
    }

    @OnNeverAskAgain({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA})
    void onCameraNeverAskAgain() {
        // Once the user has blocked further prompts, the app's system settings page is the only
        // way back.
        AskForPermission();
    }

    /**
     * The dialog cannot be dismissed without a choice, so it always ends in proceed or cancel.
     */
    private void showRationaleDialog(String messageResId, final PermissionRequest request) {
        new AlertDialog.Builder(this)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(@NonNull DialogInterface dialog, int which) {
                        request.proceed();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(@NonNull DialogInterface dialog, int which) {
                        request.cancel();
                    }
                })
                .setCancelable(false)
                .setMessage(messageResId)
                .show();
    }

    private void AskForPermission() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("当前应用缺少读写储存卡/拍照的权限,请去设置界面打开\n打开之后按两次返回键可回到该应用哦");
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.setPositiveButton("设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Opens this app's details page in system settings, addressed by a package: URI
                // built from the running package name.
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.parse("package:" + getPackageName());
                intent.setData(uri);
                startActivity(intent);
            }
        });
        builder.create().show();
    }
}
