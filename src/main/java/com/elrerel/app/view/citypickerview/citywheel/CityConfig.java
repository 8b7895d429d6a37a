/*
 * Holds the picker dialog's title and how many levels it shows. The Builder sets only the title;
 * the level count stays at its default until setmWheelType changes it after build().
 */
package com.elrerel.app.view.citypickerview.citywheel;

/**
 * 地区选择器的设置：标题和显示的级数（默认省市区三级）。
 */
public class CityConfig {

    /**
     * PRO shows only provinces, PRO_CITY adds cities, and PRO_CITY_DIS adds districts;
     * CityPickerView hides the columns that the chosen level leaves out.
     */
    public enum WheelType {
        PRO, PRO_CITY, PRO_CITY_DIS
    }

    private String title;
    private WheelType mWheelType = WheelType.PRO_CITY_DIS;

    private CityConfig(Builder builder) {
        this.title = builder.title;
    }

    public String getTitle() {
        return title;
    }

    public WheelType getWheelType() {
        return mWheelType;
    }

    public void setmWheelType(WheelType wheelType) {
        this.mWheelType = wheelType;
    }

    public static class Builder {
        private String title;

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public CityConfig build() {
            return new CityConfig(this);
        }
    }
}
