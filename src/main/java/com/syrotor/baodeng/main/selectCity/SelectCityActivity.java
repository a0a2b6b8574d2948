/*
 * Shows a city picker. initData asks the presenter for the city list, and get_city_list builds a
 * single list with the current-location entry at index 0, wires up the RecyclerView and adapter,
 * and returns the tapped city to the caller with result code 1026 after saving it to preferences.
 * Text typed in the search box filters that list locally by name substring, pinyin initials or
 * header letter. Location results, whether from App's callback or from the startup preference
 * check, go through presenter.city_get_data and come back in city_get_data, which marks the
 * adapter's location entry as located. The side index bar scrolls the adapter to the touched
 * section.
 */
package com.syrotor.baodeng.main.selectCity;

import android.content.Intent;
import android.content.res.AssetManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.syrotor.baodeng.App;
import com.syrotor.baodeng.R;
import com.syrotor.baodeng.base.BaseActivity;
import com.syrotor.baodeng.main.selectCity.adapter.CityListAdapter;
import com.syrotor.baodeng.main.selectCity.adapter.decoration.DividerItemDecoration;
import com.syrotor.baodeng.main.selectCity.adapter.decoration.SectionItemDecoration;
import com.syrotor.baodeng.main.selectCity.model.AddressEntity;
import com.syrotor.baodeng.main.selectCity.model.CityEntity;
import com.syrotor.baodeng.main.selectCity.model.SelectCityEntity;
import com.syrotor.baodeng.main.selectCity.view.SideIndexBar;
import com.syrotor.baodeng.utils.PreferencesManager;

import io.reactivex.ObservableTransformer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 选择区域
 */
public class SelectCityActivity extends BaseActivity<SelectCityContract.View, SelectCityContract.Presenter>
        implements SelectCityContract.View, TextWatcher, SideIndexBar.OnIndexTouchedChangedListener {

    @BindView(R.id.mToolbar)
    Toolbar mToolbar;
    @BindView(R.id.mEtSearch)
    EditText mEtSearch;
    @BindView(R.id.mIvClear)
    ImageView mIvClear;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mTvOverlay)
    TextView mTvOverlay;
    @BindView(R.id.mSideIndexBar)
    SideIndexBar mSideIndexBar;
    @BindView(R.id.mLayEmpty)
    LinearLayout mLayEmpty;

    /**
     * Full list shown when there is no search. After get_city_list, mResults refers to this same
     * list object, so filtering reads it without changing it.
     */
    private List<CityEntity> mAllCities = new ArrayList<>();
    /**
     * Passed to the adapter. When it is non-empty at build time, a history header entry is
     * inserted at index 1.
     */
    private List<CityEntity> mHistoryCities = new ArrayList<>();
    private List<CityEntity> mResults = new ArrayList<>();
    private CityListAdapter mAdapter;
    /**
     * Location state passed to the adapter when it is built: 321 while locating, 132 once a city
     * is known.
     */
    private int locateState;
    private CityEntity mLocatedCity;

    @Override
    public int getLayoutId() {
        return R.layout.sa_dialog_city_picker;
    }

    @Override
    public SelectCityContract.Presenter createPresenter() {
        return new SelectCityPresenter(mContext);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.titleBar(mToolbar)
                .statusBarDarkFont(true, 0.2f)
                .keyboardEnable(true)
                .init();
        mToolbar.setNavigationIcon(R.mipmap.icon_back);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // When App reports a located region, the presenter looks it up, and the answer arrives in
        // city_get_data to update the location entry.
        App.setmLocationComplete(new App.LocationComplete() {
            @Override
            public void locationSuccess(String region) {
                mPresenter.city_get_data(region);
            }
        });
    }

    @Override
    public void initViews() {
        mEtSearch.addTextChangedListener(this);
        mSideIndexBar.setOverlayTextView(mTvOverlay).setOnIndexChangedListener(this);
        mIvClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mEtSearch.setText("");
            }
        });
    }

    @Override
    public void initListeners() {
    }

    @Override
    public void initData() {
        mPresenter.get_city_list();
    }

    /**
     * Reads an asset file line by line and joins the lines with no separators. On an IOException
     * it returns whatever was read before the failure, which may be empty.
     */
    public String getJson(String fileName) {
        StringBuilder stringBuilder = new StringBuilder();
        try {
            AssetManager assetManager = getApplicationContext().getAssets();
            BufferedReader bf = new BufferedReader(new InputStreamReader(assetManager.open(fileName)));
            String line;
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
            bf.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }

    /**
     * 如果没有定位到就给默认地址
     */
    private void initLocatedCity() {
        // With no saved city, a placeholder entry is used in the locating state, and a lookup
        // starts only if App already holds a city. Otherwise the saved name and id are used and
        // the state is located.
        if (TextUtils.isEmpty(PreferencesManager.getInstance().getCity())) {
            mLocatedCity = new CityEntity("正在定位", "当前城市");
            // 321: locating
            locateState = 321;
            if (!TextUtils.isEmpty(App.city)) {
                mPresenter.city_get_data(App.city);
            }
        } else {
            mLocatedCity = new CityEntity(PreferencesManager.getInstance().getCity(), "当前城市");
            mLocatedCity.setId(PreferencesManager.getInstance().getCityId());
            // 132: located
            locateState = 132;
        }
    }

    @Override
    public void onIndexChanged(String index, int position) {
        // The touched index letter is handed straight to the adapter, which scrolls to that
        // section.
        mAdapter.scrollToSection(index);
    }

    public void locationChanged(CityEntity city, int state) {
        mAdapter.updateLocateState(city, state);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        String keyword = editable.toString();
        // Relies on get_city_list having already run, because the section decoration must sit at
        // index 0 and mAdapter must exist. An empty keyword restores the full list in both.
        if (TextUtils.isEmpty(keyword)) {
            mIvClear.setVisibility(View.GONE);
            mLayEmpty.setVisibility(View.GONE);
            ((SectionItemDecoration) mRecyclerView.getItemDecorationAt(0)).setData(mResults);
            mAdapter.updateData(mResults);
        } else {
            mIvClear.setVisibility(View.VISIBLE);
            //本地实现过滤
            List<CityEntity> filterList = new ArrayList<>();
            for (int i = 0; i < mResults.size(); i++) {
                CityEntity city = mResults.get(i);
                String name = city.getCity_name();
                String headerLetter = city.getLetter();
                String simpleName = getFirstSpell(name);
                // Example for a city named 北京 with header letter B. Its initials are "bj". The
                // keyword 京 matches by substring, "b" or "BJ" matches by prefix, and "b" also
                // matches the letter. "Bj" matches none of the tests, because only the exact,
                // all-lowercase and all-uppercase forms are compared.
                if (name.indexOf(keyword) != -1
                        || simpleName.startsWith(keyword)
                        || simpleName.toLowerCase().startsWith(keyword) || simpleName.toUpperCase().startsWith(keyword)
                        || headerLetter.toLowerCase().equals(keyword) || headerLetter.toUpperCase().equals(keyword)) {
                    filterList.add(city);
                }
            }
            ((SectionItemDecoration) mRecyclerView.getItemDecorationAt(0)).setData(filterList);
            // With no matches, the empty layout is shown and the adapter keeps its previous rows,
            // while the decoration already holds the empty list.
            if (filterList.isEmpty()) {
                mLayEmpty.setVisibility(View.VISIBLE);
            } else {
                mLayEmpty.setVisibility(View.GONE);
                mAdapter.updateData(filterList);//这里使用filterList
            }
        }
        // Each change jumps back to the top so the first match is visible.
        mRecyclerView.scrollToPosition(0);
    }

    /**
     * 汉字转换为汉语拼音首字母，英文字符不变
     *
     * @param chines 汉字
     * @return 拼音
     */
    public static String getFirstSpell(String chines) {
        // Characters above 128 become the first letter of their first pinyin reading, and
        // characters with no reading are dropped. Lower characters are kept as they are. The final
        // \W pass removes non-word characters, so "北京 A" becomes "bj A" and then "bjA".
        StringBuffer pinyinName = new StringBuffer();
        char[] nameChar = chines.toCharArray();
        HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();
        defaultFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        for (int i = 0; i < nameChar.length; i++) {
            if (nameChar[i] > 128) {
                try {
                    String[] strings = PinyinHelper.toHanyuPinyinStringArray(nameChar[i], defaultFormat);
                    if (strings != null) {
                        pinyinName.append(strings[0].charAt(0));
                    }
                } catch (BadHanyuPinyinOutputFormatCombination e) {
                    e.printStackTrace();
                }
            } else {
                pinyinName.append(nameChar[i]);
            }
        }
        return pinyinName.toString().replaceAll("\\W", "").trim();
    }

    @Override
    public void city_get_data(AddressEntity bean) {
        // Removes every "市", so "上海市" becomes "上海", and stores the server's id on the entry.
        CityEntity city = new CityEntity(bean.getCity_name().replace("市", ""), "当前城市");
        city.setId(bean.getCity_id());
        // 132 is the located state.
        locationChanged(city, 132);
    }

    @Override
    public void getError(int currentFunction) {
    }

    @Override
    public void get_city_list(SelectCityEntity bean) {
        // Clearing first stops a repeated response from duplicating entries. initLocatedCity must
        // run here so mLocatedCity and locateState are set before they are inserted and passed to
        // the adapter.
        mHistoryCities.clear();
        mAllCities.clear();
        initLocatedCity();
        for (int i = 0; i < bean.getDatalist().size(); i++) {
            mAllCities.addAll(bean.getDatalist().get(i).getFirst_list());
        }
        mAllCities.add(0, mLocatedCity);
        if (mHistoryCities != null && mHistoryCities.size() > 0)
            mAllCities.add(1, new CityEntity("上海", "历史选择"));
        mResults = mAllCities;
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setHasFixedSize(true);
        // The section decoration has to stay at index 0, because afterTextChanged reads it from
        // there. The divider goes at index 1.
        mRecyclerView.addItemDecoration(new SectionItemDecoration(SelectCityActivity.this, mAllCities), 0);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(SelectCityActivity.this), 1);
        mAdapter = new CityListAdapter(mContext, mAllCities, mHistoryCities, locateState);
        mAdapter.setClickListener(new CityListAdapter.ClickListener() {
            @Override
            public void onClick(CityEntity city) {
                Intent intent = new Intent();
                intent.putExtra("id", city.getId());
                intent.putExtra("name", city.getCity_name());
                PreferencesManager.getInstance().setCity(city.getCity_name());
                PreferencesManager.getInstance().setCityId(city.getId());
                // The caller receives the city's id and name as extras. Saving them also makes
                // initLocatedCity show this city as current the next time the picker opens.
                setResult(1026, intent);
                finish();
            }

            @Override
            public void locate() {
                // A location request's result comes back through the App callback registered in
                // initImmersionBar.
                App.initLocation();
            }
        });
        mAdapter.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        // 停止滑动时
                        mAdapter.refreshLocationItem();
                        break;
                }
            }
        });
    }

    @Override
    public <T> ObservableTransformer<T, T> bindLifecycle() {
        // Hands the presenter the activity's lifecycle binding for its request streams.
        return bindToLifecycle();
    }

    @Override
    public SelectCityContract.View createView() {
        return this;
    }
}
