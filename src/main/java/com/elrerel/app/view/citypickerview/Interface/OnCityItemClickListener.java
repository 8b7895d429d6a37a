/*
 * Receives the result of the province, city and district picker: one method gets the chosen
 * levels, and the other is called when the dialog is cancelled.
 */
package com.elrerel.app.view.citypickerview.Interface;

import com.elrerel.app.view.citypickerview.bean.CityBean;
import com.elrerel.app.view.citypickerview.bean.DistrictBean;
import com.elrerel.app.view.citypickerview.bean.ProvinceBean;

/**
 * 地区选择结果。没有显示的级别传 null。
 */
public interface OnCityItemClickListener {

    void onSelected(ProvinceBean province, CityBean city, DistrictBean district);

    void onCancel();
}
