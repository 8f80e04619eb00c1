/*
 * Plain holder for one country, filled by WorldCupCountryConfig.parseItem; iconResId is the
 * drawable id returned by getIdentifier, which is 0 when the icon name matched no drawable.
 */
package com.h3d.qqx5.model.worldcup;

public class WorldCupCountry {

    /**
     * 国家ID
     */
    private int countryId;

    /**
     * 国家名字
     */
    private String name;

    /**
     * 图片ID
     */
    private int iconResId;

    public int getCountryId() {

        return countryId;
    }

    public void setCountryId(int countryId) {
        this.countryId = countryId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIconResId() {
        return iconResId;
    }

    public void setIconResId(int iconResId) {
        this.iconResId = iconResId;
    }
}
