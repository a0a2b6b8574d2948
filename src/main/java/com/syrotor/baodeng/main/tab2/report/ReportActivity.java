/*
 * Lets the user report another user: a reason is picked from a category list fetched with parent
 * id "18", a text is typed, and at least one picture is attached. Pictures come from the shared
 * ImagePicker after a runtime permission check, can be previewed and removed, and live in
 * selImageList, which the grid adapter shows. On submit each picture is compressed with Luban,
 * turned into Base64 and uploaded on its own through the presenter. Each returned URL lands in
 * cUploadList, and once their count equals the number of pictures the URLs are joined and the
 * report is sent. A successful report closes the screen.
 */
package com.syrotor.baodeng.main.tab2.report;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syrotor.baodeng.R;
import com.syrotor.baodeng.base.BaseActivity;
import com.syrotor.baodeng.base.BaseListEntity;
import com.syrotor.baodeng.entitys.CategoryEntity;
import com.syrotor.baodeng.entitys.UploadEntity;
import com.syrotor.baodeng.utils.BitmapUtils;
import com.syrotor.baodeng.utils.ToastUtil;
import com.syrotor.baodeng.widget.imagePicker.CropImageView;
import com.syrotor.baodeng.widget.imagePicker.GlideImageLoader;
import com.syrotor.baodeng.widget.imagePicker.ImageGridActivity;
import com.syrotor.baodeng.widget.imagePicker.ImageItem;
import com.syrotor.baodeng.widget.imagePicker.ImagePicker;
import com.syrotor.baodeng.widget.imagePicker.ImagePicker2Adapter;
import com.syrotor.baodeng.widget.imagePicker.ImagePreviewDelActivity;
import com.syrotor.baodeng.widget.imagePicker.SelectDialog;

import io.reactivex.ObservableTransformer;
import io.reactivex.annotations.NonNull;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * The annotation pairs this class with ReportActivityPermissionsDispatcher, which calls the
 * annotated permission methods below from outside the class, so those methods cannot be private.
 */
@RuntimePermissions
public class ReportActivity extends BaseActivity<ReportContract.View, ReportContract.Presenter> implements ReportContract.View, View.OnClickListener, ImagePicker2Adapter.OnRecyclerViewItemClickListener {
    @BindView(R.id.mToolbar)
    Toolbar mToolbar;
    @BindView(R.id.mTvTitle)
    TextView mTvTitle;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    private ReportAdapter mAdapter;
    @BindView(R.id.mEtContent)
    EditText mEtContent;

    /**
     * Id of the chosen reason. It is set to the first category when the list loads and replaced on
     * each row tap, and it stays empty if the list comes back empty.
     */
    private String reason_id = "";
    /**
     * Id of the reported user, read from the "user_id" intent extra in initData.
     */
    private String to_user_id = "";
    /**
     * Text captured on submit and held until submit() sends it after all uploads have answered.
     */
    private String contents = "";
    /**
     * URLs returned by the upload calls for the current attempt; files_upload compares its size
     * with the picture count to know when every upload has answered.
     */
    private ArrayList<String> cUploadList = new ArrayList<>();

    //图片选择相关
    @BindView(R.id.mPicRecyclerView)
    RecyclerView mPicRecyclerView;
    private ImagePicker2Adapter adapter;
    /**
     * The grid adapter is handed this same list, so changes made here are what the grid shows
     * after setImages.
     */
    private ArrayList<ImageItem> selImageList;    //当前选择的所有图片
    /**
     * Picture cap, used by the grid adapter, by the picker's initial limit and by the free-slot
     * limit in selectDialog.
     */
    private int maxImgCount = 9;
    /**
     * Last list returned by the picker or the preview screen; it is only read inside
     * onActivityResult.
     */
    ArrayList<ImageItem> images = null;

    @Override
    public ReportContract.View createView() {
        return this;
    }

    @Override
    public ReportContract.Presenter createPresenter() {
        return new ReportPresenter(mContext);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.titleBar(mToolbar)
                .keyboardEnable(true)
                .init();
        mToolbar.setNavigationIcon(R.mipmap.icon_back);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow closes the screen without sending anything.
                finish();
            }
        });
    }

    /**
     * A failed upload ends the submission the progress dialog stands for.
     */
    @Override
    public void getError(int showType) {
        dismissProgressDialog();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_tab2_report;
    }

    @Override
    public void initViews() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Starts with no data; category_get_list fills it.
        mAdapter = new ReportAdapter(null);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setNestedScrollingEnabled(false);

        selImageList = new ArrayList<ImageItem>();
        // The adapter gets the same selImageList and the cap of 9 pictures.
        adapter = new ImagePicker2Adapter(this, selImageList, maxImgCount);
        adapter.setOnItemClickListener(this);
        mPicRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        mPicRecyclerView.setHasFixedSize(true);
        mPicRecyclerView.setAdapter(adapter);

        // Sets up the shared ImagePicker; selectDialog later narrows its selection limit before
        // each pick.
        initImagePicker();
    }

    /**
     * These settings go to the process-wide ImagePicker instance, so they have to be in place
     * before ImageGridActivity is started.
     */
    private void initImagePicker() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);  //显示拍照按钮
        imagePicker.setCrop(false);        //允许裁剪（单选才有效）
        imagePicker.setMultiMode(true);
        imagePicker.setSaveRectangle(true); //是否按矩形区域保存
        imagePicker.setSelectLimit(maxImgCount);    //选中数量限制
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状
        imagePicker.setFocusWidth(800);   //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        imagePicker.setFocusHeight(800);  //裁剪框的高度。单位像素（圆形自动取宽高最小值）
        imagePicker.setOutPutX(1000);//保存文件的宽度。单位像素
        imagePicker.setOutPutY(1000);//保存文件的高度。单位像素
    }

    @Override
    public void initListeners() {
        // Keeps a single choice. A tap on a row's layout clears every flag, marks the tapped
        // category, stores its id as reason_id and redraws the whole list so the old check mark
        // disappears.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                List<CategoryEntity> list = adapter.getData();
                switch (view.getId()){
                    case R.id.mLayout:
                        for (int i=0;i<list.size();i++){
                            list.get(i).setSelect(false);
                        }
                        list.get(position).setSelect(true);
                        reason_id = list.get(position).getId();
                        mAdapter.notifyDataSetChanged();
                        break;
                }
            }
        });
    }

    @Override
    public void initData() {
        to_user_id = getIntent().getStringExtra("user_id");
        String name = getIntent().getStringExtra("name");
        mTvTitle.setText("举报" + name);

        // Asks for the reason categories under parent id "18"; the answer arrives in
        // category_get_list.
        mPresenter.category_get_list("18");
    }

    @Override
    public void onClick(View v) {
        // Checks run in order, text first and then pictures, and the progress dialog appears only
        // when both pass, so an early return leaves no dialog open.
        if (v.getId() == R.id.mTvSubmit) {
            contents = mEtContent.getText().toString();
            if (TextUtils.isEmpty(contents)) {
                ToastUtil.showShortToast("举报内容不能为空");
                return;
            }
            // A fresh list for each attempt, so URLs from an earlier attempt that did not finish
            // don't count toward the new total.
            cUploadList = new ArrayList<>();

            if (adapter.getImages().size() <= 0) {
                ToastUtil.showShortToast("请上传图片证据");
                return;
            } else {
                showProgressDialog();
            }
            // Starts one compression per picture; each success triggers its own upload, so the
            // server answers come back separately.
            for (int i = 0; i < adapter.getImages().size(); i++) {
                luban(adapter.getImages().get(i).path);
            }
        }
    }

    /**
     * Compresses one picture and uploads it as Base64 text. Success reaches files_upload through
     * the presenter, while a compression failure ends the attempt here.
     */
    private void luban(String path) {
        // ignoreBy(100) leaves files of 100 KB or less uncompressed.
        Luban.with(mContext)
                .load(path)
                .ignoreBy(100)
                .putGear(3)
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        // Empty paths and GIF files are kept out of compression; the extension
                        // check is case-insensitive, so ".GIF" matches too.
                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                    }
                })
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        // The whole compressed file is Base64 encoded and sent as a single request
                        // value.
                        String photo = BitmapUtils.fileToBase64(file);
                        mPresenter.files_upload(photo);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // This picture can never be uploaded, so the report is not sent.
                        dismissProgressDialog();
                        ToastUtil.showShortToast("图片压缩失败");
                    }
                }).launch();
    }

    /**
     * Joins the URLs with ";" and cuts the trailing separator: ["a.jpg", "b.jpg"] gives
     * "a.jpg;b.jpg;" and then "a.jpg;b.jpg". An empty list leaves pic_url as "".
     */
    private void submit() {
        String pic_url = "";
        if (cUploadList.size() > 0) {
            String url = "";
            for (int i = 0; i < cUploadList.size(); i++) {
                url = url + cUploadList.get(i) + ";";
            }
            pic_url = url.substring(0, url.length() - 1);
        }
        // Sends the values captured at submit time; the answer arrives in user_add_report.
        mPresenter.user_add_report(to_user_id, reason_id, contents, pic_url);
    }

    @Override
    public void category_get_list(BaseListEntity baseListEntity) {
        // Shows the categories and preselects the first one, so a report always carries a reason
        // once the list is non-empty. An empty list leaves the adapter and reason_id unchanged.
        List<CategoryEntity> datalist = baseListEntity.getData().getDatalist();
        if (datalist.size() > 0) {
            mAdapter.setNewData(datalist);
            mAdapter.getData().get(0).setSelect(true);
            reason_id = datalist.get(0).getId();
        }
    }

    @Override
    public void user_add_report() {
        // The report was accepted, so the screen closes.
        finish();
    }

    @Override
    public <T> ObservableTransformer<T, T> bindLifecycle() {
        // Gives the presenter a transformer tied to this activity's lifecycle; the model's request
        // methods take such a transformer.
        return this.bindToLifecycle();
    }

    /**
     * Builds the source dialog with both item colors set to title_bg. It is not shown once the
     * activity is finishing, but it is returned either way.
     */
    private SelectDialog showDialog(SelectDialog.SelectDialogListener listener, List<String> names) {
        SelectDialog dialog = new SelectDialog(this, R.style.transparentFrameWindowStyle,
                listener, names);
        dialog.setItemColor(getResources().getColor(R.color.title_bg),
                getResources().getColor(R.color.title_bg));
        if (!this.isFinishing()) {
            dialog.show();
        }
        return dialog;
    }

    /**
     * Offers camera or gallery. Both open ImageGridActivity with request code 100 and first narrow
     * the picker's limit to the free slots, for example 9 − 4 already chosen = 5.
     */
    private void selectDialog() {
        List<String> names = new ArrayList<>();
        names.add("拍照");
        names.add("相册");
        showDialog(new SelectDialog.SelectDialogListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 0: // 直接调起相机
                        ImagePicker.getInstance().setSelectLimit(maxImgCount - selImageList.size());
                        Intent intent = new Intent(mContext, ImageGridActivity.class);
                        intent.putExtra("TAKE", true);
                        startActivityForResult(intent, 100);
                        break;
                    case 1:
                        ImagePicker.getInstance().setSelectLimit(maxImgCount - selImageList.size());
                        Intent intent1 = new Intent(mContext, ImageGridActivity.class);
                        startActivityForResult(intent1, 100);
                        break;
                    default:
                        break;
                }
            }
        }, names);
    }

    /**
     * A tap on a picture opens the preview/delete screen at that position with request code 101.
     * Position -1 instead starts the permission check that leads to the source dialog.
     */
    @Override
    public void onItemClick(View view, int position) {
        if (position != -1) {
            Intent intent = new Intent(this, ImagePreviewDelActivity.class);
            intent.putExtra("extra_image_items", (ArrayList<ImageItem>) adapter.getImages());
            intent.putExtra("selected_image_position", position);
            intent.putExtra("extra_from_items", true);
            startActivityForResult(intent, 101);
        } else {
            ReportActivityPermissionsDispatcher.takePhotosWithPermissionCheck(this);
        }
    }

    /**
     * Picker results (code 100 with RESULT_CODE_ITEMS) append new pictures to the selection.
     * Preview results (code 101 with RESULT_CODE_BACK) replace the selection with what is left
     * after deletions. Any other code, or a null intent or extra, changes nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == 100) {
                images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                if (images != null) {
                    selImageList.addAll(images);
                    adapter.setImages(selImageList);
                }
            }
        } else if (resultCode == ImagePreviewDelActivity.RESULT_CODE_BACK) {
            if (data != null && requestCode == 101) {
                images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_image_items");
                if (images != null) {
                    // Clearing and refilling keeps the same list object that the adapter holds.
                    selImageList.clear();
                    selImageList.addAll(images);
                    adapter.setImages(selImageList);
                }
            }
        }

    }

    /**
     * Called once per uploaded picture. With three pictures, the third URL makes the sizes equal
     * (3 == 3), so the dialog closes and submit sends the report; earlier answers only store their
     * URL.
     */
    @Override
    public void files_upload(UploadEntity uploadEntity) {
        cUploadList.add(uploadEntity.getPic_url());
        if (cUploadList.size() == adapter.getImages().size()) {
            dismissProgressDialog();
            submit();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The dispatcher decides between takePhotos, onCameraDenied and onCameraNeverAskAgain.
        ReportActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Runs only once storage read, storage write and camera are all granted.
     */
    @NeedsPermission({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA})
    void takePhotos() {
        selectDialog();
    }

    @OnShowRationale({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA})
    void showRationaleForCamera(final PermissionRequest request) {
        showRationaleDialog("选择图片需要获取读取手机储存和拍照的权限", request);
    }

    @OnPermissionDenied({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA})
    void onCameraDenied() {
        // Reached on a plain denial and when the rationale dialog is cancelled.
        ToastUtil.showShortToast("你拒绝了权限，该功能不可用");
    }

    @OnNeverAskAgain({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA})
    void onCameraNeverAskAgain() {
        // After a permanent denial the permissions can only be granted in system settings.
        AskForPermission();
    }

    /**
     * Not cancelable, so the user must pick a button: OK continues the system request and cancel
     * reports a denial through the request object.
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

    /**
     * Explains the missing permissions; "设置" opens this app's details page in system settings, and
     * cancel only closes the dialog.
     */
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
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // The "package:" URI points the settings page at this app.
                intent.setData(Uri.parse("package:" + getPackageName()));
                startActivity(intent);
            }
        });
        builder.create().show();
    }
}
