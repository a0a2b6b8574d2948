package com.syrotor.baodeng.widget.cityPicker;

import com.syrotor.baodeng.widget.cityPicker.bean.CityBean;
import com.syrotor.baodeng.widget.cityPicker.bean.DistrictBean;
import com.syrotor.baodeng.widget.cityPicker.bean.ProvinceBean;

/**
 * Told what the city picker ends with: the three places chosen, or a cancel.
 */
public interface OnCityItemClickListener {

    void onSelected(ProvinceBean province, CityBean city, DistrictBean district);

    void onCancel();
}
