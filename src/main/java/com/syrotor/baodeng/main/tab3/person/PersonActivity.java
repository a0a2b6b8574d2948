/*
 * Screen for editing a user profile and its photo grid. On start it asks the presenter for the
 * profile and for six option categories, fills the TextViews, and shows at most nine photo slots
 * in a three-column grid. Each field is changed through an option picker, height or weight dialog,
 * date picker, region picker or the EditPersonActivity screen, and every change ends in
 * update_data, which sends the whole profile back at once. Tapping a photo slot records its id,
 * status and position, checks storage and camera permissions, then offers take, choose, delete or
 * set-as-head actions. A picked image is base64-encoded, uploaded, attached to the profile, and
 * the profile is reloaded so the grid redraws from the returned data.
 */
package com.syrotor.baodeng.main.tab3.person;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syrotor.baodeng.R;
import com.syrotor.baodeng.base.BaseActivity;
import com.syrotor.baodeng.base.BaseListEntity;
import com.syrotor.baodeng.entitys.CategoryEntity;
import com.syrotor.baodeng.entitys.UploadEntity;
import com.syrotor.baodeng.entitys.UserEntity;
import com.syrotor.baodeng.main.tab3.adapter.PersonAdapter;
import com.syrotor.baodeng.utils.BitmapUtils;
import com.syrotor.baodeng.utils.ToastUtil;
import com.syrotor.baodeng.widget.InfoDialog;
import com.syrotor.baodeng.widget.cityPicker.CityPickerView;
import com.syrotor.baodeng.widget.cityPicker.OnCityItemClickListener;
import com.syrotor.baodeng.widget.cityPicker.bean.CityBean;
import com.syrotor.baodeng.widget.cityPicker.bean.DistrictBean;
import com.syrotor.baodeng.widget.cityPicker.bean.ProvinceBean;
import com.syrotor.baodeng.widget.cityPicker.utils.CityConfig;
import com.syrotor.baodeng.widget.imagePicker.CropImageView;
import com.syrotor.baodeng.widget.imagePicker.GlideImageLoader;
import com.syrotor.baodeng.widget.imagePicker.ImageGridActivity;
import com.syrotor.baodeng.widget.imagePicker.ImageItem;
import com.syrotor.baodeng.widget.imagePicker.ImagePicker;
import com.syrotor.baodeng.widget.imagePicker.ImagePickerAdapter;
import com.syrotor.baodeng.widget.imagePicker.ImagePreviewDelActivity;
import com.syrotor.baodeng.widget.imagePicker.SelectDialog;

import io.reactivex.ObservableTransformer;
import io.reactivex.annotations.NonNull;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * Acts as its own PersonContract.View, so presenter results come back through the callback methods
 * below. It also acts as the click listener for the field TextViews, and as the item listener for
 * the image picker adapter.
 */
@RuntimePermissions
public class PersonActivity extends BaseActivity<PersonContract.View, PersonContract.Presenter> implements PersonContract.View,
        View.OnClickListener, ImagePickerAdapter.OnRecyclerViewItemClickListener {

    @BindView(R.id.mToolbar)
    Toolbar mToolbar;
    @BindView(R.id.mTvTitle)
    TextView mTvTitle;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mTvName)
    TextView mTvName;
    @BindView(R.id.mTvPesonal_Sign)
    TextView mTvPesonal_Sign;
    @BindView(R.id.mTvPurpose_str)
    TextView mTvPurpose_str;
    @BindView(R.id.mTvBirthday)
    TextView mTvBirthday;
    @BindView(R.id.mTvConstellation)
    TextView mTvConstellation;
    @BindView(R.id.mTvHight)
    TextView mTvHight;
    @BindView(R.id.mTvWeight)
    TextView mTvWeight;
    @BindView(R.id.mTvAddress)
    TextView mTvAddress;
    @BindView(R.id.mTvHome_address)
    TextView mTvHome_address;
    @BindView(R.id.mTvEducation_str)
    TextView mTvEducation_str;
    @BindView(R.id.mTvIncome_str)
    TextView mTvIncome_str;
    @BindView(R.id.mTvMarried)
    TextView mTvMarried;
    @BindView(R.id.mTvHouse_str)
    TextView mTvHouse_str;
    @BindView(R.id.mTvCar_str)
    TextView mTvCar_str;
    @BindView(R.id.mTvDistant_love_str)
    TextView mTvDistant_love_str;

    /**
     * Grid adapter for the photo slots; it gets its data in user_get_data, not at construction.
     */
    private PersonAdapter mPersonAdapter;
    /**
     * Photo list from the last profile load plus one empty trailing entry used as the add slot;
     * selectDialog reads its size to compute the picker limit.
     */
    List<UserEntity.ImgListBean> imgListBeans = new ArrayList<>();
    /**
     * Id of the last tapped photo slot. It stays empty for the add slot, which selectDialog and
     * files_upload rely on.
     */
    private String select_id = "";//选中的图片
    /**
     * Status of the last tapped slot; in selectDialog a non-zero value adds the set-as-head
     * option.
     */
    private int status = 0;
    /**
     * Grid index of the last tapped slot. Index 0 holds the head image, so it is treated as an add
     * slot and marks an upload as the head.
     */
    private int selectPosition = 0;//选中的位置
    /**
     * Collects the URL of every finished upload during this screen's lifetime.
     */
    private ArrayList<String> cUploadList = new ArrayList<>();//已上传图片的地址
    private int maxImgCount = 9;//允许选择图片最大数
    ArrayList<ImageItem> images = null;//返回选择的图片
    /**
     * Reused for each EditPersonActivity launch and rebuilt before each one.
     */
    private Bundle mbundle;
    private List<String> jiaoyouList = new ArrayList<>();//交友目的
    private List<String> xueliList = new ArrayList<>();//学历
    private List<String> shouruList = new ArrayList<>();//收入
    private List<String> goufangList = new ArrayList<>();//购房
    private List<String> goucheList = new ArrayList<>();//购车
    private List<String> hunyingList = new ArrayList<>();//婚姻
    /**
     * Category ids requested in initData. category_get_list maps each of them, in this order, to
     * one of the six lists above; for example "1309" goes to hunyingList.
     */
    private String[] category_ids = new String[]{"2", "3", "5", "6", "7", "1309"};
    /**
     * Filled locally in initViews, so the distant-love picker never waits on the server.
     */
    private List<String> yidiList = new ArrayList<>();//异地
    private List<String> heightList = new ArrayList<>();//身高
    private List<String> weightList = new ArrayList<>();//体重

    @Override
    public PersonContract.View createView() {
        return this;
    }

    @Override
    public PersonContract.Presenter createPresenter() {
        return new PersonPresenter(mContext);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_tab3_person;
    }

    /**
     * Ties presenter subscriptions to this activity's lifecycle, so responses stop being delivered
     * once it is gone.
     */
    @Override
    public <T> ObservableTransformer<T, T> bindLifecycle() {
        return bindToLifecycle();
    }

    @Override
    public void getError(int type) {

    }

    /**
     * Places the toolbar under the status bar through the immersion helper, and makes the back
     * icon close the screen without saving anything beyond what update_data has already sent.
     */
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
        mTvTitle.setText("编辑资料");
    }

    /**
     * Values cached outside the TextViews. Region fields keep ids while the TextViews show names,
     * so update_data must send these ids instead of the displayed text.
     */
    private String name = "";
    private String sign = "";
    private String birthday = "";
    private String place_province = "";
    private String place_city = "";
    private String place_area = "";
    private String home_province = "";
    private String home_city = "";
    private String home_area = "";

    /**
     * Builds the local option lists and the birthday range, then sets up the image picker and the
     * grid before initListeners attaches to the adapter.
     */
    @Override
    public void initViews() {
        List<CategoryEntity> list = new ArrayList<>();
        list.add(new CategoryEntity("暂时保密", ""));
        list.add(new CategoryEntity("接受", ""));
        list.add(new CategoryEntity("不接受", ""));
        for (int i = 0; i < list.size(); i++) {
            yidiList.add(list.get(i).getCategory_name());
        }
        heightList = new ArrayList<>();
        // Heights 100 through 199, which gives 100 entries for SelectHeightDialog.
        for (int i = 100; i < 200; i++) {
            heightList.add(i + "");
        }
        weightList = new ArrayList<>();
        // Weights 25 through 99, which gives 75 entries for SelectWeightDialog.
        for (int i = 25; i < 100; i++) {
            weightList.add(i + "");
        }
        startDate = Calendar.getInstance();
        endDate = Calendar.getInstance();
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR); // 获取当前年份
        int month = c.get(Calendar.MONTH);// 获取当前月份
        int day = c.get(Calendar.DAY_OF_MONTH);// 获取当前月份的日期号码
        // The birthday picker allows dates from 1 January 1900 through today; Calendar months are
        // zero-based, so 0 is January.
        startDate.set(1900, 0, 1);
        endDate.set(year, month, day);
        initImagePicker();
        // Starts with no data and is given the photo list when user_get_data arrives.
        mPersonAdapter = new PersonAdapter(null, maxImgCount);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        mRecyclerView.setHasFixedSize(true);
        // Nested scrolling is turned off so the grid scrolls together with the page around it.
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setAdapter(mPersonAdapter);
    }

    /**
     * Configures the shared ImagePicker instance. selectDialog later changes its select limit
     * before each launch, so these values are only the starting point.
     */
    private void initImagePicker() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);                      //显示拍照按钮
        imagePicker.setCrop(false);                           //允许裁剪（单选才有效）
        // Single-select mode; onActivityResult uploads only the first returned image in any case.
        imagePicker.setMultiMode(false);
        imagePicker.setSaveRectangle(true);                   //是否按矩形区域保存
        imagePicker.setSelectLimit(maxImgCount);              //选中数量限制
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状
        imagePicker.setFocusWidth(800);                       //裁剪框的宽度。单位像素
        imagePicker.setFocusHeight(800);                      //裁剪框的高度。单位像素
        imagePicker.setOutPutX(1000);                         //保存文件的宽度。单位像素
        imagePicker.setOutPutY(1000);                         //保存文件的高度。单位像素
    }

    /**
     * Each tap on a slot image stores that slot's id, status and position before the permission
     * check. selectDialog, files_upload and user_del_img all read these fields afterwards.
     */
    @Override
    public void initListeners() {
        mPersonAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                List<UserEntity.ImgListBean> list = adapter.getData();
                // For the trailing add slot the id is presumably unset; TextUtils.isEmpty treats
                // both null and "" as empty, and files_upload turns null into "".
                select_id = list.get(position).getId();
                status = list.get(position).getStatus();
                selectPosition = position;
                switch (view.getId()) {
                    case R.id.iv_img:
                        // Runs takePhotos only once storage and camera permissions are granted;
                        // otherwise the rationale or denial handlers below are called.
                        PersonActivityPermissionsDispatcher.takePhotosWithPermissionCheck(PersonActivity.this);
                        break;
                    default:
                        break;
                }
            }
        });

    }

    /**
     * Sends one profile request and six category requests. Responses may return in any order, so
     * onClick checks each list before it opens a picker.
     */
    @Override
    public void initData() {
        mPresenter.user_get_data();
        for (int i = 0; i < category_ids.length; i++) {
            mPresenter.category_get_list(category_ids[i]);
        }
    }

    /**
     * Routes each field tap to its editor. Name and signature open EditPersonActivity with a type
     * (1 or 2) and the current text, and the result comes back through onActivityResult as code
     * 301 or 302.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mTvName:
                mbundle = new Bundle();
                mbundle.putInt("type", 1);
                mbundle.putString("content", name);
                startActivityForResult(EditPersonActivity.class, 1001, mbundle);
                break;
            case R.id.mTvPesonal_Sign:
                mbundle = new Bundle();
                mbundle.putInt("type", 2);
                mbundle.putString("content", sign);
                startActivityForResult(EditPersonActivity.class, 1001, mbundle);
                break;
            case R.id.mTvPurpose_str://交友目的
                // When the category has not arrived yet, the tap shows a toast and asks for that
                // category again instead of opening an empty picker; the user must tap again after
                // the data arrives.
                if (jiaoyouList.size() <= 0) {
                    ToastUtil.showShortToast("暂未获取到数据，请稍后重试");
                    mPresenter.category_get_list("2");
                    return;
                }
                selectType(mTvPurpose_str, jiaoyouList);
                break;
            case R.id.mTvHight:
                // The dialog is local, and its cancel listener dismisses it directly. A confirmed
                // height is shown with a "cm" suffix, so update_data sends for example "170cm".
                SelectHeightDialog dialog = new SelectHeightDialog(mContext, heightList);
                dialog.setCancleListener(new SelectHeightDialog.CancleListener() {
                    @Override
                    public void onClick() {
                        dialog.dismiss();
                    }
                });
                dialog.setClickListener(new SelectHeightDialog.ClickListener() {
                    @Override
                    public void onClick(String height) {
                        mTvHight.setText(height + "cm");
                        update_data();
                    }
                });
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
                break;
            case R.id.mTvWeight:
                SelectWeightDialog dialog_w = new SelectWeightDialog(mContext, weightList);
                dialog_w.setCancleListener(new SelectWeightDialog.CancleListener() {
                    @Override
                    public void onClick() {
                        dialog_w.dismiss();
                    }
                });
                dialog_w.setClickListener(new SelectWeightDialog.ClickListener() {
                    @Override
                    public void onClick(String weight) {
                        mTvWeight.setText(weight + "kg");
                        update_data();
                    }
                });
                dialog_w.setCanceledOnTouchOutside(false);
                dialog_w.show();
                break;
            // Type "1" stores the chosen ids as the current location, and type "2" stores them as
            // the hometown; see selectCity.
            case R.id.mTvAddress://城市地区
                selectCity(mTvAddress, "1");
                break;
            case R.id.mTvHome_address://家乡地区
                selectCity(mTvHome_address, "2");
                break;
            case R.id.mTvEducation_str://学历
                if (xueliList.size() <= 0) {
                    ToastUtil.showShortToast("暂未获取到数据，请稍后重试");
                    mPresenter.category_get_list("3");
                    return;
                }
                selectType(mTvEducation_str, xueliList);
                break;
            case R.id.mTvIncome_str://收入
                if (shouruList.size() <= 0) {
                    ToastUtil.showShortToast("暂未获取到数据，请稍后重试");
                    mPresenter.category_get_list("5");
                    return;
                }
                selectType(mTvIncome_str, shouruList);
                break;
            case R.id.mTvBirthday:
                selectTime(mTvBirthday, "选择时间");
                break;
            case R.id.mTvMarried://婚姻状态
                if (hunyingList.size() <= 0) {
                    ToastUtil.showShortToast("暂未获取到数据，请稍后重试");
                    mPresenter.category_get_list("1309");
                    return;
                }
                selectType(mTvMarried, hunyingList);
                break;
            case R.id.mTvHouse_str://购房
                if (goufangList.size() <= 0) {
                    ToastUtil.showShortToast("暂未获取到数据，请稍后重试");
                    mPresenter.category_get_list("6");
                    return;
                }
                selectType(mTvHouse_str, goufangList);
                break;
            case R.id.mTvCar_str://购车
                if (goucheList.size() <= 0) {
                    ToastUtil.showShortToast("暂未获取到数据，请稍后重试");
                    mPresenter.category_get_list("7");
                    return;
                }
                selectType(mTvCar_str, goucheList);
                break;
            // Uses the local yidiList, which is always filled, so no empty check is needed here.
            case R.id.mTvDistant_love_str://异地恋
                selectType(mTvDistant_love_str, yidiList);
                break;
            default:
                break;
        }
    }

    /**
     * Shows a one-level option picker over list. The chosen index options1 picks the text, which
     * is written into textView before update_data reads it back, so the order of these two calls
     * matters.
     */
    private void selectType(final TextView textView, final List<String> list) {
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(mContext, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                String tx = list.get(options1);
                textView.setText(tx);
                update_data();
            }
        }).setSubmitText("确定")//确定按钮文字
                .setCancelText("取消")//取消按钮文字
                .setTitleText("请选择")//标题
                .setSubCalSize(20)//确定和取消文字大小
                .setTitleSize(20)//标题文字大小
                .setTitleColor(Color.BLACK)//标题文字颜色
                .setSubmitColor(Color.BLACK)//确定按钮文字颜色
                .setCancelColor(Color.BLACK)//取消按钮文字颜色
                .setTextColorCenter(Color.BLACK)
                .build();
        // Only the first level is set, so option2 and options3 in the callback carry nothing
        // useful.
        pvOptions.setPicker(list);//一级选择器
        pvOptions.show();
    }

    /**
     * Set in initViews; they must exist before selectTime builds the picker's range.
     */
    private Calendar startDate;//开始日期
    private Calendar endDate;//结束日期

    /**
     * Shows a year-month-day picker limited to startDate through endDate, and writes the result as
     * yyyy-MM-dd, for example 1995-03-07, before calling update_data.
     */
    private void selectTime(final TextView textView, String title) {
        TimePickerView pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                String time = mSimpleDateFormat.format(date);
                textView.setText(time);
                update_data();
            }
        }).setType(new boolean[]{true, true, true, false, false, false})// 只显示年月日
                .setTitleText(title)
                .setTitleBgColor(getResources().getColor(R.color.white))
                .setTitleColor(getResources().getColor(R.color.black))
                .setCancelText("取消")
                .setSubmitText("确定")
                .setTitleSize(20)
                .setTextColorOut(getResources().getColor(R.color.c_999))
                .setTextColorCenter(getResources().getColor(R.color.black))
                .setOutSideCancelable(true)
                .setSubmitColor(getResources().getColor(R.color.text_bg))
                .setCancelColor(getResources().getColor(R.color.black))
                .setRangDate(startDate, endDate)
                .build();
        // The picker opens on today's date, not on the birthday currently displayed.
        pvTime.setDate(Calendar.getInstance());//设置日期
        pvTime.show();
    }

    /**
     * 选择地址
     */
    private void selectCity(final TextView textView, final String type) {
        // Configures a province-city-district wheel. CityPickerView is a shared instance, so the
        // config and listener are set again on every call, and the latest call's type decides
        // where the ids are stored.
        CityConfig cityConfig = new CityConfig.Builder(mContext).setCityWheelType(CityConfig.WheelType.PRO_CITY_DIS)
                .setCustomItemLayout(R.layout.item_city) // 自定义item的布局
                .setCustomItemTextViewId(R.id.item_city_name_tv)// 自定义item布局里面的textViewid
                .build();
        CityPickerView.getInstance().setConfig(cityConfig);
        CityPickerView.getInstance().setOnCityItemClickListener(new OnCityItemClickListener() {
            @Override
            public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                // A selection missing any of the three levels is ignored, so the stored ids never
                // end up partly updated.
                if (province == null || city == null || district == null) {
                    return;
                }
                if (type.equals("1")) {
                    place_province = province.getId();
                    place_city = city.getId();
                    place_area = district.getId();
                } else {
                    home_province = province.getId();
                    home_city = city.getId();
                    home_area = district.getId();
                }
                // Displays names joined by "-", for example "A-B-C", while the ids are kept in the
                // fields that update_data sends.
                textView.setText(province.getName() + "-" + city.getName() + "-" + district.getName());
                update_data();
            }

            @Override
            public void onCancel() {

            }
        });
        CityPickerView.getInstance().showCityPicker(this);
    }

    /**
     * Caches name, signature and the six region ids so later updates resend values the user did
     * not touch. It then fills every field and rebuilds the photo grid with an add slot appended.
     */
    @Override
    public void user_get_data(UserEntity userEntity) {
        if (userEntity != null) {
            name = userEntity.getNickname();
            sign = userEntity.getPesonal_sign();
            place_province = userEntity.getProvince();
            place_city = userEntity.getCity();
            place_area = userEntity.getArea();
            home_province = userEntity.getHome_province();
            home_city = userEntity.getHome_city();
            home_area = userEntity.getHome_area();
            mTvName.setText(userEntity.getNickname());
            mTvPesonal_Sign.setText(userEntity.getPesonal_sign());
            mTvPurpose_str.setText(userEntity.getPurpose_str());
            mTvBirthday.setText(userEntity.getBirthday());
            mTvConstellation.setText(userEntity.getConstellation());
            mTvHight.setText(userEntity.getHeight());
            mTvWeight.setText(userEntity.getWeight());
            mTvAddress.setText(userEntity.getAddress());
            mTvHome_address.setText(userEntity.getHome_address());
            mTvEducation_str.setText(userEntity.getEducation_str());
            mTvIncome_str.setText(userEntity.getIncome_str());
            mTvMarried.setText(userEntity.getMarried());
            mTvHouse_str.setText(userEntity.getHouse_str());
            mTvCar_str.setText(userEntity.getCar_str());
            mTvDistant_love_str.setText(userEntity.getDistant_love_str());
            imgListBeans = userEntity.getImg_list();
            // Appends an empty entry that serves as the add slot at the end of the grid.
            imgListBeans.add(new UserEntity.ImgListBean());
            // With nine or more photos, the list after appending holds ten or more entries, and
            // only the first nine are shown, so the add slot disappears. For example, 9 photos
            // make 10 entries, and subList(0, 9) keeps the photos only.
            if (imgListBeans.size() >= 10) {
                List<UserEntity.ImgListBean> imgListBeans1 = imgListBeans.subList(0, 9);
                mPersonAdapter.setNewData(imgListBeans1);
            } else {
                mPersonAdapter.setNewData(imgListBeans);
                // With fewer than nine photos, the add slot is last and gets status 1. For
                // example, 3 photos make 4 entries, and index 3 is marked.
                mPersonAdapter.getData().get(imgListBeans.size() - 1).setStatus(1);
            }
            // Always marks the first shown entry as the head. With no photos, that entry is the
            // add slot itself.
            mPersonAdapter.getData().get(0).setIs_head("1");
            mPersonAdapter.notifyDataSetChanged();
        }
    }

    /**
     * No screen change follows a successful update; the TextViews already show the submitted
     * values.
     */
    @Override
    public void user_update_data() {

    }

    /**
     * Turns a category response into a list of display names and stores it in the list that
     * matches category_id. An id not in category_ids leaves position at -1, and nothing is stored.
     * A repeated response replaces the earlier list.
     */
    @Override
    public void category_get_list(BaseListEntity entity, String category_id) {
        List<CategoryEntity> list = entity.getData().getDatalist();
        List<String> list1 = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            list1.add(list.get(i).getCategory_name());
        }
        int position = -1;
        // The first switch turns the id into an index matching the order of category_ids; the
        // second switch uses that index to pick the target list.
        switch (category_id) {
            case "2":
                position = 0;
                break;
            case "3":
                position = 1;
                break;
            case "5":
                position = 2;
                break;
            case "6":
                position = 3;
                break;
            case "7":
                position = 4;
                break;
            case "1309":
                position = 5;
                break;
        }
        switch (position) {
            case 0:
                jiaoyouList = list1;
                break;
            case 1:
                xueliList = list1;
                break;
            case 2:
                shouruList = list1;
                break;
            case 3:
                goufangList = list1;
                break;
            case 4:
                goucheList = list1;
                break;
            case 5:
                hunyingList = list1;
                break;
        }

    }

    /**
     * Reads every field back from its TextView and sends the full profile in one request, so each
     * caller must write its new value into the view before calling this. Region fields come from
     * the cached ids instead.
     */
    private void update_data() {
        name = mTvName.getText().toString();
        sign = mTvPesonal_Sign.getText().toString();
        String purpose_str = mTvPurpose_str.getText().toString();
        birthday = mTvBirthday.getText().toString();
        // Height and weight include the "cm" or "kg" suffix added by the dialogs, or whatever text
        // the profile load put there.
        String height = mTvHight.getText().toString();
        String weight = mTvWeight.getText().toString();
        String educationStr = mTvEducation_str.getText().toString();
        String incomeStr = mTvIncome_str.getText().toString();
        String married = mTvMarried.getText().toString();
        String houseStr = mTvHouse_str.getText().toString();
        String carStr = mTvCar_str.getText().toString();
        String distantLoveStr = mTvDistant_love_str.getText().toString();
        mPresenter.user_update_data(name, sign, purpose_str, birthday, height, weight, place_province, place_city,
                place_area, home_province, home_city, home_area, educationStr, incomeStr, married, houseStr, carStr, distantLoveStr);
    }

    /**
     * Shows the action sheet only if the activity is not finishing, but returns the dialog in
     * either case.
     */
    private SelectDialog showDialog(SelectDialog.SelectDialogListener listener, List<String> names) {
        SelectDialog dialog = new SelectDialog(PersonActivity.this, R.style.transparentFrameWindowStyle, listener, names);
        dialog.setItemColor(getResources().getColor(R.color.title_bg), getResources().getColor(R.color.title_bg));
        if (!PersonActivity.this.isFinishing()) {
            dialog.show();
        }
        return dialog;
    }

    /**
     * Builds the slot action list. The click handler must repeat the same branch tests, because
     * each option's position depends on which list was built.
     */
    private void selectDialog() {
        List<String> list = new ArrayList<>();
        // Slot 0 and slots without an id only offer taking or choosing a photo, so the head slot
        // can never be deleted or set as head here.
        if (selectPosition == 0 || TextUtils.isEmpty(select_id)) {
            //添加图片
            list.add("拍照");
            list.add("相册");
        } else {
            // Status 0 gives take, choose and delete. Any other status puts set-as-head first,
            // which moves take, choose and delete to positions 1 to 3.
            if (status == 0) {
                list.add("拍照");
                list.add("相册");
                list.add("删除");
            } else {
                list.add("设为头像");
                list.add("拍照");
                list.add("相册");
                list.add("删除");
            }
        }
        showDialog(new SelectDialog.SelectDialogListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (selectPosition == 0 || TextUtils.isEmpty(select_id)) {
                    switch (position) {
                        case 0:
                            // The limit counts the add slot in imgListBeans and subtracts one
                            // more. For example, 3 photos give 4 entries, and 9 - 4 - 1 = 4.
                            ImagePicker.getInstance().setSelectLimit(maxImgCount - imgListBeans.size() - 1);
                            Intent intent1 = new Intent(mContext, ImageGridActivity.class);
                            intent1.putExtra("TAKE", true); // 是否是直接打开相机
                            startActivityForResult(intent1, 100);
                            break;
                        case 1:
                            ImagePicker.getInstance().setSelectLimit(maxImgCount - imgListBeans.size() - 1);
                            Intent intent = new Intent(mContext, ImageGridActivity.class);
                            startActivityForResult(intent, 100);
                            break;
                    }
                } else {
                    if (status == 0) {
                        switch (position) {
                            case 0:
                                ImagePicker.getInstance().setSelectLimit(maxImgCount - imgListBeans.size() - 1);
                                Intent intent1 = new Intent(mContext, ImageGridActivity.class);
                                intent1.putExtra("TAKE", true); // 是否是直接打开相机
                                startActivityForResult(intent1, 100);
                                break;
                            case 1:
                                ImagePicker.getInstance().setSelectLimit(maxImgCount - imgListBeans.size() - 1);
                                Intent intent = new Intent(mContext, ImageGridActivity.class);
                                startActivityForResult(intent, 100);
                                break;
                            case 2:
                                // The deletion is confirmed in an InfoDialog before user_del_img
                                // is sent for the stored select_id.
                                if (TextUtils.isEmpty(select_id)) {
                                    return;
                                }
                                final InfoDialog dialog = new InfoDialog(mContext, "", "确认删除吗？");
                                dialog.setCancelButtonText("取消");
                                dialog.setConfirmButtonText("确认");
                                dialog.setCancelButtonClickListener(new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                                dialog.setConfirmButtonClickListener(new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        mPresenter.user_del_img(select_id);
                                    }
                                });
                                dialog.show();
                                break;
                        }
                    } else {
                        switch (position) {
                            case 0:
                                // Sends the request to make the tapped photo the head image;
                                // user_set_head then reloads the profile.
                                mPresenter.user_set_head(select_id);
                                break;
                            case 1:
                                ImagePicker.getInstance().setSelectLimit(maxImgCount - imgListBeans.size() - 1);
                                Intent intent1 = new Intent(mContext, ImageGridActivity.class);
                                intent1.putExtra("TAKE", true); // 是否是直接打开相机
                                startActivityForResult(intent1, 100);
                                break;
                            case 2:
                                ImagePicker.getInstance().setSelectLimit(maxImgCount - imgListBeans.size() - 1);
                                Intent intent = new Intent(mContext, ImageGridActivity.class);
                                startActivityForResult(intent, 100);
                                break;
                            case 3:
                                if (TextUtils.isEmpty(select_id)) {
                                    return;
                                }
                                final InfoDialog dialog = new InfoDialog(mContext, "", "确认删除吗？");
                                dialog.setCancelButtonText("取消");
                                dialog.setConfirmButtonText("确认");
                                dialog.setCancelButtonClickListener(new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                                dialog.setConfirmButtonClickListener(new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        mPresenter.user_del_img(select_id);
                                    }
                                });
                                dialog.show();
                                break;
                        }
                    }
                }
            }
        }, list);
    }

    /**
     * Adapter position -1 stands for the add-photo action. It reuses whatever slot fields the last
     * grid tap left behind, because this path does not set them.
     */
    @Override
    public void onItemClick(View view, int position) {
        switch (position) {
            case -1://添加图片
                PersonActivityPermissionsDispatcher.takePhotosWithPermissionCheck(this);
                break;
            default:
                break;
        }
    }

    /**
     * Dispatches on resultCode. The image results also check requestCode, but the 301 and 302 edit
     * results rely on resultCode alone.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case ImagePreviewDelActivity.RESULT_CODE_BACK:
                //预览图片返回
                if (data != null && requestCode == 101) {
                    images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_image_items");
                    // Only the first returned image is uploaded. It is read from disk and
                    // base64-encoded before files_upload is called on the presenter.
                    String pic_base64 = BitmapUtils.getImageBase64(BitmapUtils.getDiskBitmap(images.get(0).path));
                    mPresenter.files_upload(pic_base64);
                }
                break;
            // Result from EditPersonActivity for the name: the new text is shown first and then
            // sent through update_data.
            case 301:
                //编辑昵称返回
                name = data.getStringExtra("content");
                mTvName.setText(name);
                update_data();
                break;
            case 302:
                //编辑签名返回
                sign = data.getStringExtra("content");
                mTvPesonal_Sign.setText(sign);
                update_data();
                break;
            case ImagePicker.RESULT_CODE_ITEMS:
                //添加图片返回
                if (data != null && requestCode == 100) {
                    images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                    String pic_base64 = BitmapUtils.getImageBase64(BitmapUtils.getDiskBitmap(images.get(0).path));
                    mPresenter.files_upload(pic_base64);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Second step of adding a photo. The uploaded URL is attached to the profile with the tapped
     * slot's id, and is_head is "1" only when the tapped slot was index 0.
     */
    @Override
    public void files_upload(UploadEntity uploadEntity) {
        cUploadList.add(uploadEntity.getPic_url());
        dismissProgressDialog();
        // Turns null into "", because the add slot may have left select_id unset.
        if (select_id == null) {
            select_id = "";
        }
        String is_head = "";
        if (selectPosition == 0) {
            is_head = "1";
        }
        mPresenter.user_upload_img(uploadEntity.getPic_url(), is_head, select_id);
    }

    /**
     * Reloads the profile so the grid picks up the new photo and a fresh add slot.
     */
    @Override
    public void user_upload_img() {
        mPresenter.user_get_data();
    }

    @Override
    public void user_del_img() {
        // Removes the slot at once, then reloads, and the reload replaces the whole grid data
        // anyway.
        mPersonAdapter.remove(selectPosition);
        mPresenter.user_get_data();
    }

    @Override
    public void user_set_head() {
        mPresenter.user_get_data();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result to the PersonContract helper, which then calls takePhotos, the
        // rationale, denied or never-ask handler.
        PersonActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Runs only when all three permissions are granted. It opens the slot action sheet, which
     * reads the fields set by the last tap.
     */
    @NeedsPermission({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA})
    void takePhotos() {
        selectDialog();
    }

    /**
     * Shows why the permissions are needed. Confirming continues the system request, and
     * cancelling ends it.
     */
    @OnShowRationale({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA})
    void showRationaleForCamera(PermissionRequest request) {
        showRationaleDialog("选择图片需要获取读取手机储存和拍照的权限", request);

    }

    @OnPermissionDenied({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA})
    void onCameraDenied() {
        ToastUtil.showShortToast("你拒绝了权限，该功能不可用");
    }

    /**
     * Called when the user has blocked the permission prompt, so the app can only send the user to
     * the system settings.
     */
    @OnNeverAskAgain({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA})
    void onCameraNeverAskAgain() {
        AskForPermission();
    }

    /**
     * The dialog cannot be dismissed by tapping outside, so the request is always either proceeded
     * or cancelled through a button.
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
     * Explains that the permissions are missing and offers to open the settings page; the cancel
     * button does nothing beyond closing the dialog.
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
                Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);

                // A "package:" URI with this app's package name opens the app's own details page
                // in the system settings.
                intent.setData(Uri.parse("package:" + getPackageName()));

                startActivity(intent);

            }
        });

        builder.create().show();

    }
}
