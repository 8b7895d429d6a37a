/*
 * Shows a dialog with up to three NumberPicker columns for province, city and district, filled
 * from a Gson-parsed assets file. init must run first, because it stores the Context that every
 * view is built with and loads the province list. showCityPicker builds the columns and fills them
 * from the top down: fill sets one column's names, fillCity refreshes the city column and cascades
 * into fillDistrict, and the get methods map each column's current index back to a bean through
 * pick. On confirm, the chosen beans go to the listener, with null for hidden levels.
 */
package com.elrerel.app.view.citypickerview.style.citypickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.elrerel.app.R;
import com.elrerel.app.view.citypickerview.Interface.OnCityItemClickListener;
import com.elrerel.app.view.citypickerview.bean.CityBean;
import com.elrerel.app.view.citypickerview.bean.DistrictBean;
import com.elrerel.app.view.citypickerview.bean.ProvinceBean;
import com.elrerel.app.view.citypickerview.citywheel.CityConfig;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * 省市区选择器：对话框里三列 NumberPicker，数据来自 assets/city.json。
 */
public class CityPickerView {

    private Context context;
    private CityConfig config;
    private OnCityItemClickListener listener;
    /**
     * Starts as an empty list, so a read that throws IOException leaves an empty list rather than
     * null.
     */
    private List<ProvinceBean> provinces = new ArrayList<>();

    /**
     * These are recreated on every showCityPicker call; the fill and get methods read the columns
     * of whichever dialog was built last.
     */
    private NumberPicker proPicker, cityPicker, disPicker;

    /**
     * 读取地区数据
     */
    public void init(Context context) {
        this.context = context;
        try {
            // The file is decoded as UTF-8 explicitly, so names with non-ASCII characters are read
            // the same way whatever the device's default charset is.
            InputStreamReader reader = new InputStreamReader(context.getAssets().open("city.json"), "UTF-8");
            provinces = new Gson().fromJson(reader, new TypeToken<List<ProvinceBean>>() {
            }.getType());
            reader.close();
        } catch (IOException e) {
            // The error is only printed, and provinces keeps the value it had before.
            e.printStackTrace();
        }
    }

    public void setConfig(CityConfig config) {
        this.config = config;
    }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        this.listener = listener;
    }

    public void showCityPicker() {
        // Without setConfig a default is used, with a null title and all three levels.
        if (config == null) {
            config = new CityConfig.Builder().build();
        }
        // Read once and kept final, so the confirm handler uses the level count that was set when
        // the dialog opened, even if setmWheelType is called later.
        final CityConfig.WheelType type = config.getWheelType();
        LinearLayout layout = new LinearLayout(context);
        proPicker = addPicker(layout);
        cityPicker = addPicker(layout);
        disPicker = addPicker(layout);
        // Hidden columns are still filled and still fire their listeners; only their visibility
        // changes, and the confirm handler ignores them.
        cityPicker.setVisibility(type == CityConfig.WheelType.PRO ? View.GONE : View.VISIBLE);
        disPicker.setVisibility(type == CityConfig.WheelType.PRO_CITY_DIS ? View.VISIBLE : View.GONE);

        // 省变了刷新市和区，市变了刷新区
        proPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillCity();
            }
        });
        cityPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillDistrict();
            }
        });
        List<String> names = new ArrayList<>();
        for (ProvinceBean p : provinces) {
            names.add(p.getName());
        }
        fill(proPicker, names);
        // fillCity resets the city column to index 0 and, through fillDistrict, resets the
        // district column too, so all three columns start in step with the first province.
        fillCity();

        new AlertDialog.Builder(context)
                .setTitle(config.getTitle())
                .setView(layout)
                .setPositiveButton(R.string.enter, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ProvinceBean province = getProvince();
                        // A level the config hides becomes null, even though its column still
                        // holds a value.
                        CityBean city = type == CityConfig.WheelType.PRO ? null : getCity();
                        DistrictBean district = type == CityConfig.WheelType.PRO_CITY_DIS ? getDistrict() : null;
                        if (listener != null) {
                            listener.onSelected(province, city, district);
                        }
                    }
                })
                .setNegativeButton(R.string.cancle, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // cancel() is used rather than dismiss() so that the OnCancelListener
                        // below runs and the listener gets onCancel; the back key goes through the
                        // same path.
                        dialog.cancel();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (listener != null) {
                            listener.onCancel();
                        }
                    }
                })
                .show();
    }

    private NumberPicker addPicker(LinearLayout layout) {
        NumberPicker picker = new NumberPicker(context);
        // Keeps focus away from the picker's inner text field, so values can't be typed and the
        // soft keyboard doesn't open.
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        // A width of 0 with weight 1 splits the row equally among the visible pickers; GONE
        // columns take no share.
        layout.addView(picker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    private void fill(NumberPicker picker, List<String> names) {
        // NumberPicker needs max >= min, so an empty level shows one blank row. pick then returns
        // null for index 0, because the bean list is empty.
        if (names.isEmpty()) {
            names.add("");
        }
        // 先清掉旧的显示值，否则新数组比旧的短时会越界
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(names.size() - 1);
        picker.setDisplayedValues(names.toArray(new String[0]));
        // Setting the value in code does not fire OnValueChangeListener, so callers cascade by
        // hand, as fillCity does with fillDistrict.
        picker.setValue(0);
    }

    private void fillCity() {
        List<String> names = new ArrayList<>();
        ProvinceBean province = getProvince();
        if (province != null && province.getCityList() != null) {
            for (CityBean c : province.getCityList()) {
                names.add(c.getName());
            }
        }
        fill(cityPicker, names);
        // The city column was just reset to index 0, so the districts must be rebuilt for that
        // city.
        fillDistrict();
    }

    private void fillDistrict() {
        List<String> names = new ArrayList<>();
        CityBean city = getCity();
        if (city != null && city.getDistrictList() != null) {
            for (DistrictBean d : city.getDistrictList()) {
                names.add(d.getName());
            }
        }
        fill(disPicker, names);
    }

    private ProvinceBean getProvince() {
        return pick(provinces, proPicker);
    }

    private CityBean getCity() {
        ProvinceBean province = getProvince();
        // A null province, or a city index past the list, gives null here, and that null then
        // makes getDistrict return null too.
        return province == null ? null : pick(province.getCityList(), cityPicker);
    }

    private DistrictBean getDistrict() {
        CityBean city = getCity();
        return city == null ? null : pick(city.getDistrictList(), disPicker);
    }

    private static <T> T pick(List<T> list, NumberPicker picker) {
        // Example: for a list of 3 with the picker at 3, this returns null; for an empty list, the
        // single blank row at index 0 also returns null.
        if (list == null || picker.getValue() >= list.size()) {
            return null;
        }
        return list.get(picker.getValue());
    }
}
