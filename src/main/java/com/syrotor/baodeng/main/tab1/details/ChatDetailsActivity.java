/*
 * Runs a one-to-one chat screen. The partner's id comes from the starting intent, initData asks
 * the presenter for the partner's profile and the first page of messages, and the presenter's
 * callbacks fill the header and the list. Pictures and voice are sent in two steps: the file is
 * uploaded as Base64 first, and the upload callback then sends a message of type "2" or "3" with
 * the returned URL. Text goes as type "1" and a place as type "4". Every successful send resets
 * page to 1 and reloads. The pull listener, the list callback and the clear-history callback all
 * share page and pageTotal.
 */
package com.syrotor.baodeng.main.tab1.details;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syrotor.baodeng.R;
import com.syrotor.baodeng.base.BaseActivity;
import com.syrotor.baodeng.base.BaseListEntity;
import com.syrotor.baodeng.entitys.ChatDetailsEntity;
import com.syrotor.baodeng.entitys.UploadEntity;
import com.syrotor.baodeng.entitys.UserEntity;
import com.syrotor.baodeng.main.tab1.adapter.ChatDetailsAdapter;
import com.syrotor.baodeng.main.tab1.location.SelectLocationActivity;
import com.syrotor.baodeng.main.tab2.details.DetailsActivity;
import com.syrotor.baodeng.main.tab2.report.ReportActivity;
import com.syrotor.baodeng.utils.BitmapUtils;
import com.syrotor.baodeng.utils.LookPictureUtils;
import com.syrotor.baodeng.utils.PreferencesManager;
import com.syrotor.baodeng.utils.ToastUtil;
import com.syrotor.baodeng.utils.voice.AudioRecordButton;
import com.syrotor.baodeng.utils.voice.MediaManager;
import com.syrotor.baodeng.widget.AtEditText;
import com.syrotor.baodeng.widget.CircleImageView;
import com.syrotor.baodeng.widget.GlideApp;
import com.syrotor.baodeng.widget.imagePicker.GlideImageLoader;
import com.syrotor.baodeng.widget.imagePicker.ImageGridActivity;
import com.syrotor.baodeng.widget.imagePicker.ImageItem;
import com.syrotor.baodeng.widget.imagePicker.ImagePicker;

import io.reactivex.ObservableTransformer;
import io.reactivex.annotations.NonNull;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * The conversation with one user (extra "bundle" holding to_user_id): the partner's header, the
 * messages page by page (a pull loads the older page), and sending text, pictures, voice and
 * places. The toolbar menu reports, blacklists, relieves the like or clears the conversation.
 */
@RuntimePermissions
public class ChatDetailsActivity extends BaseActivity<ChatDetailsContract.View, ChatDetailsContract.Presenter> implements ChatDetailsContract.View {
    @BindView(R.id.mToolbar)
    Toolbar mToolbar;
    @BindView(R.id.mIvRight)
    ImageView mIvRight;
    @BindView(R.id.mIvHead)
    CircleImageView mIvHead;
    @BindView(R.id.mTvVip_Name)
    TextView mTvVip_Name;
    @BindView(R.id.mTvName)
    TextView mTvName;
    @BindView(R.id.mTvSex)
    TextView mTvSex;
    @BindView(R.id.mLayoutMessage)
    LinearLayout mLayoutMessage;
    @BindView(R.id.mTvTips)
    TextView mTvTips;
    @BindView(R.id.mIvVoice)
    ImageButton mIvVoice;
    @BindView(R.id.mAudioRecordButton)
    AudioRecordButton mAudioRecordButton;
    @BindView(R.id.mIvMore)
    ImageButton mIvMore;
    @BindView(R.id.mBtnSend)
    Button mBtnSend;
    @BindView(R.id.mSwipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mEtChatContent)
    AtEditText mEtChatContent;
    @BindView(R.id.mLayChatMore)
    LinearLayout mLayChatMore;
    @BindView(R.id.mLayEmoji)
    LinearLayout mLayEmoji;
    @BindView(R.id.mLayStatus)
    LinearLayout mLayStatus;
    @BindView(R.id.mTvStatus)
    TextView mTvStatus;
    @BindView(R.id.mLayBottom)
    LinearLayout mLayBottom;
    @BindView(R.id.mRlyPopupWindow)
    RelativeLayout mRlyPopupWindow;
    @BindView(R.id.mLayPerson)
    LinearLayout mLayPerson;
    @BindView(R.id.mTvTitle)
    TextView mTvTitle;

    /**
     * Request codes of the picture picker and the place picker.
     */
    private static final int REQUEST_PICTURE = 100;
    /**
     * Request code for SelectLocationActivity; its answer is acted on only when the result code is
     * 1001.
     */
    private static final int REQUEST_LOCATION = 1002;

    /**
     * Set from the intent in initImmersionBar; every presenter call and the detail and report
     * screens use it.
     */
    private String to_user_id = "";
    /**
     * Filled by get_user_info and passed to the report screen as "name"; it stays empty until the
     * profile has loaded.
     */
    private String nick_name = "";
    private ChatDetailsAdapter mAdapter;
    /**
     * Page 1 holds the newest messages; a pull asks for page + 1 while it is below pageTotal.
     */
    private int page = 1;
    /**
     * Total page count, taken from each list response's getTp(); it starts at 1, so a pull before
     * any response only shows a toast.
     */
    private int pageTotal = 1;
    /**
     * The picker opens the camera (mTvPhoto) rather than the album (mTvPicture).
     */
    private boolean isCamera;
    /**
     * Whether the hold-to-talk button is shown in place of the text input; mIvVoice toggles it.
     */
    private boolean isVoice;
    /**
     * Length of the last finished recording, kept until upload_vox attaches it to the voice
     * message.
     */
    private String voiceSeconds = "";

    @Override
    public ChatDetailsContract.Presenter createPresenter() {
        return new ChatDetailsPresenter(mContext);
    }

    @Override
    public ChatDetailsContract.View createView() {
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_tab1_chat_details;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.titleBar(mToolbar).keyboardEnable(true).statusBarDarkFont(true, 0.2f).init();
        mToolbar.setNavigationIcon(R.mipmap.icon_back);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Precondition: the intent carries a Bundle extra named "bundle"; if that extra is absent,
        // getBundleExtra returns null and this line throws NullPointerException.
        to_user_id = getIntent().getBundleExtra("bundle").getString("to_user_id");
    }

    @Override
    public void initViews() {
        // Starts with no data; message_get_list_by_user fills it.
        mAdapter = new ChatDetailsAdapter(null);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAdapter);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.text_bg);

        // Configures the picker returned by getInstance before takePhotos opens ImageGridActivity:
        // multi-select of up to 9 images, no cropping, camera shown.
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());
        imagePicker.setShowCamera(true);
        imagePicker.setCrop(false);
        imagePicker.setMultiMode(true);
        imagePicker.setSelectLimit(9);
    }

    @Override
    public void initListeners() {
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Example with pageTotal 3: the first pull asks for page 2, the second for page 3,
                // and a third pull only stops the spinner and shows a toast. page is raised before
                // the request, so the list callback sees the new value and prepends.
                if (page < pageTotal) {
                    page++;
                    mPresenter.message_get_list_by_user(to_user_id, page + "");
                } else {
                    mSwipeRefreshLayout.setRefreshing(false);
                    ToastUtil.showShortToast("没有更多消息了");
                }
            }
        });

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The id of the clicked child view picks the action; item is the message at that
                // adapter position.
                ChatDetailsEntity item = mAdapter.getItem(position);
                switch (view.getId()) {
                    case R.id.mIvLeft:
                    case R.id.mIvRight:
                        // The viewer opens on a one-element list, so only this message's picture
                        // is shown.
                        LookPictureUtils.priviewPhoto(mContext, Collections.singletonList(item.getPic_url()), 0);
                        break;
                    case R.id.mLayMapLeft:
                    case R.id.mLayMapRight:
                        Bundle bundle = new Bundle();
                        bundle.putString("title", "位置");
                        bundle.putString("lat", item.getLat());
                        bundle.putString("lng", item.getLng());
                        // The message contents double as the place name for a map message.
                        bundle.putString("addressName", item.getContents());
                        startActivity(new Intent(mContext, LocationActivity.class).putExtra("bundle", bundle));
                        break;
                    // The left cover belongs to the partner; the right one belongs to the
                    // signed-in user, whose id is read from PreferencesManager.
                    case R.id.mIvCoverLeft:
                        startActivity(new Intent(mContext, DetailsActivity.class).putExtra("user_id", to_user_id));
                        break;
                    case R.id.mIvCoverRight:
                        startActivity(new Intent(mContext, DetailsActivity.class).putExtra("user_id", PreferencesManager.getInstance().getUserId()));
                        break;
                }
            }
        });

        mAdapter.setOnItemChildLongClickListener(new BaseQuickAdapter.OnItemChildLongClickListener() {
            @Override
            public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the message contents as plain text; returning true consumes the long
                // press so that no click follows it.
                clipboard.setPrimaryClip(ClipData.newPlainText("message", mAdapter.getItem(position).getContents()));
                ToastUtil.showShortToast("已复制");
                return true;
            }
        });

        mAudioRecordButton.setAudioFinishRecorderListener(new AudioRecordButton.AudioFinishRecorderListener() {
            @Override
            public void onFinish(int seconds, String filePath) {
                // The seconds are stored before the upload because the upload result arrives later
                // in upload_vox, which reads voiceSeconds.
                voiceSeconds = seconds + "";
                mPresenter.upload_vox(BitmapUtils.fileToBase64(new File(filePath)));
            }
        });
    }

    @Override
    public void initData() {
        mPresenter.get_user_info(to_user_id);
        // page is 1 here, so the list callback replaces the adapter data and scrolls to the last
        // row.
        mPresenter.message_get_list_by_user(to_user_id, page + "");
    }

    /**
     * Dispatches clicks by view id: the toolbar button, the popup menu entries, the input bar and
     * the more-panel entries. Each popup entry hides mRlyPopupWindow before its action runs.
     */
    void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mIvRight:
                hideSoftKeyBoard();
                mRlyPopupWindow.setVisibility(View.VISIBLE);
                break;
            case R.id.mTvCancel:
                mRlyPopupWindow.setVisibility(View.GONE);
                break;
            case R.id.mTvReport:
                mRlyPopupWindow.setVisibility(View.GONE);
                startActivity(new Intent(mContext, ReportActivity.class).putExtra("user_id", to_user_id).putExtra("name", nick_name));
                break;
            case R.id.mTvGoBlack:
                mRlyPopupWindow.setVisibility(View.GONE);
                mPresenter.user_add_black(to_user_id, "");
                break;
            case R.id.mTvRelieve:
                mRlyPopupWindow.setVisibility(View.GONE);
                mPresenter.user_relieve_like(to_user_id);
                break;
            case R.id.mTvClean:
                mRlyPopupWindow.setVisibility(View.GONE);
                mPresenter.message_delete_message(to_user_id);
                break;
            case R.id.mLayPerson:
                startActivity(new Intent(mContext, DetailsActivity.class).putExtra("user_id", to_user_id));
                break;
            case R.id.mIvVoice:
                // Voice mode swaps the input line for the hold-to-talk button.
                isVoice = !isVoice;
                hideSoftKeyBoard();
                mIvVoice.setImageResource(isVoice ? R.mipmap.icon_chat_keyboard : R.mipmap.icon_chat_voice);
                mEtChatContent.setVisibility(isVoice ? View.GONE : View.VISIBLE);
                mBtnSend.setVisibility(isVoice ? View.GONE : View.VISIBLE);
                mAudioRecordButton.setVisibility(isVoice ? View.VISIBLE : View.GONE);
                break;
            case R.id.mIvEmoji:
                mLayChatMore.setVisibility(View.GONE);
                // The emoji and more panels never show together: opening one hides the other, and
                // a second tap on the same button closes it.
                mLayEmoji.setVisibility(mLayEmoji.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
            case R.id.mIvMore:
                hideSoftKeyBoard();
                mLayEmoji.setVisibility(View.GONE);
                mLayChatMore.setVisibility(mLayChatMore.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
            case R.id.mBtnSend:
                String contents = mEtChatContent.getText().toString().trim();
                // The text is trimmed first, so input of only spaces is refused with a toast and
                // nothing is sent.
                if (TextUtils.isEmpty(contents)) {
                    ToastUtil.showShortToast("请输入消息内容");
                    return;
                }
                // Type "1" sends text: the picture, both coordinate slots and the voice length are
                // empty, and only the contents and the partner id are filled.
                mPresenter.message_send_message("1", "", "", "", contents, to_user_id, "");
                break;
            case R.id.mTvPicture:
                isCamera = false;
                // isCamera must be set before the permission check, because takePhotos may run
                // later, after the user answers the dialog, and reads it then.
                ChatDetailsActivityPermissionsDispatcher.takePhotosWithPermissionCheck(this);
                break;
            case R.id.mTvPhoto:
                isCamera = true;
                ChatDetailsActivityPermissionsDispatcher.takePhotosWithPermissionCheck(this);
                break;
            case R.id.mTvLocation:
                mLayChatMore.setVisibility(View.GONE);
                Bundle bundle = new Bundle();
                bundle.putString("title", "位置");
                // isChat is passed to SelectLocationActivity; its result comes back in
                // onActivityResult under REQUEST_LOCATION.
                bundle.putBoolean("isChat", true);
                startActivityForResult(SelectLocationActivity.class, REQUEST_LOCATION, bundle);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results without an Intent are ignored for both request codes.
        if (data == null) {
            return;
        }
        if (requestCode == REQUEST_PICTURE && resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
            // Each picked image is decoded from its path, converted to Base64 and uploaded on its
            // own. Picking 3 images gives 3 uploads; each non-null upload result sends one picture
            // message, and each send triggers a reload of page 1.
            for (int i = 0; images != null && i < images.size(); i++) {
                mPresenter.files_upload(BitmapUtils.getImageBase64(BitmapUtils.getDiskBitmap(images.get(i).path)));
            }
        } else if (requestCode == REQUEST_LOCATION && resultCode == 1001) {
            // The place goes as the map snapshot's URL, its point and its name.
            mPresenter.message_send_message("4", data.getStringExtra("imageUrl"), data.getStringExtra("longitude"),
                    data.getStringExtra("latitude"), data.getStringExtra("name"), to_user_id, "");
        }
    }

    /**
     * A page of messages: page 1 replaces the list and shows its end, an older page goes on top.
     */
    @Override
    public void message_get_list_by_user(BaseListEntity baseListEntity) {
        // The spinner stops on every response, whether or not the page holds data.
        mSwipeRefreshLayout.setRefreshing(false);
        List<ChatDetailsEntity> list = baseListEntity.getData().getDatalist();
        // pageTotal is refreshed from every response, so a count that grows during the chat allows
        // further pulls.
        pageTotal = baseListEntity.getData().getPage().getTp();
        if (page == 1) {
            mAdapter.setNewData(list);
            if (mAdapter.getItemCount() > 0) {
                // Example: a first page of 20 messages scrolls to position 19, the last row; an
                // empty page skips the scroll.
                mRecyclerView.scrollToPosition(mAdapter.getItemCount() - 1);
            }
        } else if (list != null) {
            // An older page is inserted at index 0, above the rows already shown; a null list
            // leaves the adapter unchanged.
            mAdapter.addData(0, list);
        }
    }

    /**
     * A message went out: clear the input and show the newest page again.
     */
    @Override
    public void message_send_message() {
        mEtChatContent.setText("");
        mLayChatMore.setVisibility(View.GONE);
        // Going back to page 1 replaces the whole list, so older pages loaded by pulls are dropped
        // and must be pulled again.
        page = 1;
        mPresenter.message_get_list_by_user(to_user_id, page + "");
    }

    @Override
    public void user_relieve_like() {
        ToastUtil.showShortToast("已解除喜欢");
    }

    @Override
    public void files_upload(UploadEntity uploadEntity) {
        // A null upload result sends nothing; otherwise the returned URL goes out as a type "2"
        // picture message.
        if (uploadEntity != null) {
            mPresenter.message_send_message("2", uploadEntity.getPic_url(), "", "", "", to_user_id, "");
        }
    }

    @Override
    public void upload_vox(UploadEntity uploadEntity) {
        if (uploadEntity != null) {
            // The voice file's URL, read from getPic_url, is sent as type "3" with the length
            // stored in voiceSeconds by the recorder listener.
            mPresenter.message_send_message("3", uploadEntity.getPic_url(), "", "", "", to_user_id, voiceSeconds);
        }
    }

    /**
     * The partner's header: head, name (VIP style for members), sex and age, signature, and
     * whether the like is mutual.
     */
    @Override
    public void get_user_info(UserEntity bean) {
        // A null profile leaves the header as it was.
        if (bean == null) {
            return;
        }
        nick_name = bean.getNickname();
        mTvTitle.setText(nick_name);
        // Only the string "1" counts as VIP; both name views get the nickname, but only one of
        // them is visible.
        boolean vip = "1".equals(bean.getIs_vip());
        mTvName.setVisibility(vip ? View.GONE : View.VISIBLE);
        mTvVip_Name.setVisibility(vip ? View.VISIBLE : View.GONE);
        mTvName.setText(nick_name);
        mTvVip_Name.setText(nick_name);
        mTvSex.setText(bean.getSex() + " " + bean.getAge() + "岁");
        GlideApp.with(mContext).load(bean.getHead_img()).placeholder(R.mipmap.icon_head).error(R.mipmap.icon_head).into(mIvHead);
        mLayoutMessage.setVisibility(TextUtils.isEmpty(bean.getPesonal_sign()) ? View.GONE : View.VISIBLE);
        mTvTips.setText(bean.getPesonal_sign());
        // The mutual-like banner is shown only when getAll_like() is "1"; its text is set either
        // way.
        mLayStatus.setVisibility("1".equals(bean.getAll_like()) ? View.VISIBLE : View.GONE);
        mTvStatus.setText("你们已互相喜欢，快来聊天吧");
    }

    @Override
    public void user_add_black() {
        ToastUtil.showShortToast("已拉黑，可在黑名单列表解除黑名单");
    }

    @Override
    public void message_delete_message() {
        mAdapter.setNewData(null);
        // Resetting both counters means a pull right after clearing only shows a toast, until a
        // new list response sets pageTotal again.
        page = 1;
        pageTotal = 1;
        ToastUtil.showShortToast("聊天记录已清空");
    }

    @Override
    public void getError(int type) {
    }

    @Override
    public <T> ObservableTransformer<T, T> bindLifecycle() {
        // Hands the presenter the base activity's lifecycle transformer for the request streams it
        // starts.
        return bindToLifecycle();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Runs on every pause, including when the picture picker, the place picker or the settings
        // screen opens over this one.
        MediaManager.release();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the answer to ChatDetailsActivityPermissionsDispatcher, which calls takePhotos,
        // onCameraDenied or onCameraNeverAskAgain according to the annotations below.
        ChatDetailsActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Opens the picker: the camera for mTvPhoto, the album for mTvPicture.
     */
    @NeedsPermission({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA})
    void takePhotos() {
        mLayChatMore.setVisibility(View.GONE);
        // EXTRA_TAKE carries isCamera; the picked images come back to onActivityResult under
        // REQUEST_PICTURE.
        startActivityForResult(new Intent(mContext, ImageGridActivity.class).putExtra(ImagePicker.EXTRA_TAKE, isCamera), REQUEST_PICTURE);
    }

    @OnShowRationale({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA})
    void showRationaleForCamera(final PermissionRequest request) {
        // The dialog cannot be cancelled, so it ends only through proceed, which asks for the
        // three permissions again, or through cancel, which leads to onCameraDenied.
        new AlertDialog.Builder(this)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request.proceed();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request.cancel();
                    }
                })
                .setCancelable(false)
                .setMessage("发送图片需要获取读取手机储存和拍照的权限")
                .show();
    }

    @OnPermissionDenied({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA})
    void onCameraDenied() {
        ToastUtil.showShortToast("你拒绝了权限，该功能不可用");
    }

    @OnNeverAskAgain({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA})
    void onCameraNeverAskAgain() {
        // Shown once the user has blocked the request for good; the positive button opens this
        // app's details page in system settings through a "package:" URI.
        new AlertDialog.Builder(this)
                .setTitle("当前应用缺少读写储存卡/拍照的权限,请去设置界面打开\n打开之后按两次返回键可回到该应用哦")
                .setNegativeButton("取消", null)
                .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).setData(Uri.parse("package:" + getPackageName())));
                    }
                })
                .show();
    }
}
