/*
 * A single shared instance parses the raw place list once into provinces that hold cities that
 * hold districts. Each showCityPicker call then builds a new bottom dialog with three
 * ScrollPickerView wheels. Scrolling a wheel refills the wheels to its right from their first
 * entries, and the chosen province, city and district are kept in fields that the confirm button
 * passes to the listener captured when the dialog opened. Each province and each city needs at
 * least one child, since the first entries are read without checks.
 */
package com.syrotor.baodeng.widget.cityPicker;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syrotor.baodeng.R;
import com.syrotor.baodeng.widget.cityPicker.bean.CityBean;
import com.syrotor.baodeng.widget.cityPicker.bean.DistrictBean;
import com.syrotor.baodeng.widget.cityPicker.bean.ProvinceBean;
import com.syrotor.baodeng.widget.cityPicker.utils.CityConfig;
import com.syrotor.baodeng.widget.library.adapter.ScrollPickerAdapter;
import com.syrotor.baodeng.widget.library.view.ScrollPickerView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Picks a province, a city and a district on three wheels in a bottom dialog. The places come
 * from res/raw/city_picker.txt: a line "code name" each, a province (code ending 0000) followed by
 * its cities (ending 00), each city by its districts. 确定 tells the listener the three shown.
 */
public class CityPickerView {

    /**
     * Created on first use, so the parsed list stays for as long as this instance lives.
     */
    private static CityPickerView instance;

    private CityConfig config;
    private OnCityItemClickListener listener;
    private List<ProvinceBean> provinces;
    /**
     * The current choice, rewritten by the scroll callbacks and read by the confirm button.
     */
    private ProvinceBean province;
    private CityBean city;
    private DistrictBean district;

    public static CityPickerView getInstance() {
        if (instance == null) {
            instance = new CityPickerView();
        }
        return instance;
    }

    public void setConfig(CityConfig config) {
        this.config = config;
    }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        this.listener = listener;
    }

    public void showCityPicker(Activity activity) {
        // Parsed only once; later calls reuse the list.
        if (provinces == null) {
            provinces = load(activity);
        }
        // The listener is captured here, so a listener set while this dialog is open does not
        // receive its result.
        final OnCityItemClickListener current = listener;
        final Dialog dialog = new Dialog(activity, R.style.dialogStyles);
        dialog.setContentView(R.layout.dialog_city_picker);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ScrollPickerView provinceWheel = wheel(dialog, R.id.mCityPickerProvince);
        final ScrollPickerView cityWheel = wheel(dialog, R.id.mCityPickerCity);
        final ScrollPickerView districtWheel = wheel(dialog, R.id.mCityPickerDistrict);
        // Fills the fields before any scroll, so confirming at once returns the first province,
        // its first city and that city's first district; the province list must not be empty.
        showProvince(provinces.get(0), cityWheel, districtWheel);
        provinceWheel.setAdapter(adapter(activity, provinces, new ScrollPickerAdapter.OnScrollListener() {
            @Override
            public void onScrolled(View selectedItemView) {
                // The selected view's tag is cast to a province, so the adapter is relied on to
                // tag each item view with its element.
                showProvince((ProvinceBean) selectedItemView.getTag(), cityWheel, districtWheel);
            }
        }));
        dialog.findViewById(R.id.mCityPickerCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (current != null) {
                    current.onCancel();
                }
            }
        });
        dialog.findViewById(R.id.mCityPickerConfirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (current != null) {
                    current.onSelected(province, city, district);
                }
            }
        });
        dialog.show();
    }

    private static ScrollPickerView wheel(Dialog dialog, int id) {
        ScrollPickerView wheel = (ScrollPickerView) dialog.findViewById(id);
        wheel.setLayoutManager(new LinearLayoutManager(dialog.getContext()));
        return wheel;
    }

    /** A new province shows its cities from the first, and the first city's districts. */
    private void showProvince(ProvinceBean chosen, ScrollPickerView cityWheel, final ScrollPickerView districtWheel) {
        province = chosen;
        // Set before the city wheel's adapter, so the city and district fields already match the
        // first city.
        showCity(chosen.getCityList().get(0), districtWheel);
        cityWheel.setAdapter(adapter(cityWheel.getContext(), chosen.getCityList(), new ScrollPickerAdapter.OnScrollListener() {
            @Override
            public void onScrolled(View selectedItemView) {
                showCity((CityBean) selectedItemView.getTag(), districtWheel);
            }
        }));
    }

    private void showCity(CityBean chosen, ScrollPickerView districtWheel) {
        city = chosen;
        // Resets the district to the first one, so confirming without touching the district wheel
        // returns it.
        district = chosen.getDistrictList().get(0);
        districtWheel.setAdapter(adapter(districtWheel.getContext(), chosen.getDistrictList(), new ScrollPickerAdapter.OnScrollListener() {
            @Override
            public void onScrolled(View selectedItemView) {
                district = (DistrictBean) selectedItemView.getTag();
            }
        }));
    }

    /**
     * The selection sits at offset 2 of 5 visible rows, the middle row. When there is no config or
     * its layout id is 0, null is passed as the item provider. Otherwise each row inflates the
     * configured layout and shows the element's toString, darker when selected and lighter when
     * not.
     */
    private <T> ScrollPickerAdapter<T> adapter(Context context, List<T> places, ScrollPickerAdapter.OnScrollListener onScrolled) {
        return new ScrollPickerAdapter.ScrollPickerAdapterBuilder<T>(context)
                .setDataList(places)
                .selectedItemOffset(2)
                .visibleItemNumber(5)
                .setDivideLineColor("#DDDDDD")
                .setItemViewProvider(config == null || config.getCustomItemLayout() == 0 ? null : new ScrollPickerAdapter.ItemViewProvider<T>() {
                    @Override
                    public View onCreateView(ViewGroup parent) {
                        return LayoutInflater.from(parent.getContext()).inflate(config.getCustomItemLayout(), parent, false);
                    }

                    @Override
                    public void onBindView(View view, T item, boolean selected) {
                        TextView text = (TextView) view.findViewById(config.getCustomItemTextViewId());
                        text.setText(item == null ? "" : item.toString());
                        text.setTextColor(selected ? 0xFF333333 : 0xFF999999);
                    }
                })
                .setOnScrolledListener(onScrolled)
                .build();
    }

    /**
     * Reads UTF-8 lines, each as a code and a name. For example, lines "120000 A", "120100 B" and
     * "120101 C" give province A with city B, which holds district C. The file must open with a
     * province, and each district needs a city before it, or list.get(-1) throws
     * IndexOutOfBoundsException.
     */
    private static List<ProvinceBean> load(Context context) {
        List<ProvinceBean> list = new ArrayList<>();
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                context.getResources().openRawResource(R.raw.city_picker), StandardCharsets.UTF_8))) {
            for (String line; (line = in.readLine()) != null; ) {
                // Splitting at the first space only keeps any spaces inside the name, and lines
                // without a space are skipped.
                String[] place = line.trim().split(" ", 2);
                if (place.length < 2) {
                    continue;
                }
                // The 0000 test must come first, because every code ending in 0000 also ends in
                // 00.
                if (place[0].endsWith("0000")) {
                    list.add(new ProvinceBean(place[0], place[1]));
                } else if (place[0].endsWith("00")) {
                    list.get(list.size() - 1).getCityList().add(new CityBean(place[0], place[1]));
                } else {
                    List<CityBean> cities = list.get(list.size() - 1).getCityList();
                    cities.get(cities.size() - 1).getDistrictList().add(new DistrictBean(place[0], place[1]));
                }
            }
        } catch (IOException e) {
            // A read failure becomes an unchecked exception, so showCityPicker fails instead of
            // opening empty wheels.
            throw new IllegalStateException("city_picker data unreadable", e);
        }
        return list;
    }
}
