/*
 * Bottom-anchored dialog that lets the user pick a licence-plate city from two linked number
 * pickers and reports the choice through a listener. onCreate reads a JSON asset into a list of
 * provinces, fills the province picker with their names and indexes each province by name.
 * Changing the province refills the city picker through inflaterCity, which looks the province up
 * in that map. Confirm strips the plate suffix from the shown city label and passes the plain name
 * to the listener.
 */
package com.fenbezo.sevenbuy.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.NumberPicker;

import com.fastlib.db.SaveUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenbezo.sevenbuy.R;
import com.fenbezo.sevenbuy.model.bean.LicensePlateProvince;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 选择车牌城市对话框
 */
public class SelectLicensePlateCityDialog extends Dialog {
    private OnCitySelectedListener mListener;

    private List<LicensePlateProvince> mProvinces;
    /**
     * Filled in onCreate and read by inflaterCity; a later province with the same name replaces
     * the earlier entry here.
     */
    private Map<String, LicensePlateProvince> mLicenseProvinceNameToLicenseProvince = new HashMap<>();

    public SelectLicensePlateCityDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_license_plate);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setWindowAnimations(R.style.share_pop_anim);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        NumberPicker provincePicker = findViewById(R.id.livesdialog_province);
        final NumberPicker cityPicker = findViewById(R.id.livesdialog_city);

        //初始化机动车牌省市信息
        try {
            String json = new String(SaveUtil.loadAssetsFile(getContext().getAssets(), "license_plate_city.json"));
            mProvinces = new Gson().fromJson(json, new TypeToken<List<LicensePlateProvince>>() {
            }.getType());
            // One label per province in list order, so picker index i is list index i, which the
            // change listener relies on.
            String[] provinceStr = new String[mProvinces.size()];
            for (int i = 0; i < provinceStr.length; i++) {
                LicensePlateProvince province = mProvinces.get(i);
                mLicenseProvinceNameToLicenseProvince.put(province.province, province);
                provinceStr[i] = province.province;
            }
            provincePicker.setMinValue(0);
            provincePicker.setMaxValue(provinceStr.length - 1);
            provincePicker.setDisplayedValues(provinceStr);
            provincePicker.setOnValueChangedListener((picker, oldVal, newVal) -> inflaterCity(cityPicker, mProvinces.get(newVal).province));
            // Fills the city picker for the first province so it has entries before the user
            // touches the province picker.
            inflaterCity(cityPicker, mProvinces.get(0).province);
        } catch (IOException e) {
            e.printStackTrace();
        }

        findViewById(R.id.cancel).setOnClickListener((v) -> dismiss());
        findViewById(R.id.cnfirm).setOnClickListener((v) -> {
            if (null == mListener) {
                return;
            }
            String checkCity = cityPicker.getDisplayedValues()[cityPicker.getValue()];
            // Labels are built as "name（plate）" with a full-width parenthesis, so cutting at it
            // keeps only the name, e.g. "Xcity（X1）" gives "Xcity".
            String afterCheckCity = checkCity.substring(0, checkCity.indexOf("（"));
            mListener.onCitySelected(afterCheckCity);
            dismiss();
        });
    }

    private void inflaterCity(NumberPicker np, String province) {
        List<LicensePlateProvince.LicensePlateCity> licensePlateCityList = mLicenseProvinceNameToLicenseProvince.get(province).city;
        String[] ciStr = new String[licensePlateCityList.size()];
        for (int i = 0; i < ciStr.length; i++) {
            LicensePlateProvince.LicensePlateCity licensePlateCity = licensePlateCityList.get(i);
            ciStr[i] = String.format(Locale.getDefault(), "%s（%s）", licensePlateCity.name, licensePlateCity.license_plate);
        }
        // Clearing the old labels first keeps the picker from indexing the previous, possibly
        // shorter array while the range is changed.
        np.setDisplayedValues(null);
        np.setMinValue(0);
        np.setMaxValue(ciStr.length - 1);
        np.setDisplayedValues(ciStr);
    }

    public OnCitySelectedListener getListener() {
        return mListener;
    }

    public void setListener(OnCitySelectedListener listener) {
        mListener = listener;
    }

    /**
     * Receives the city name without the plate code, called from confirm just before the dialog
     * closes.
     */
    public interface OnCitySelectedListener {
        void onCitySelected(String city);
    }
}
