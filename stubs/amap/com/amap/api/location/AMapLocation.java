// Stand-in for the AMap location SDK (com.amap.api.location): a small working replacement, not the real SDK.
package com.amap.api.location;

/** A located place; every part is "" when unknown. */
public class AMapLocation {
    private final String country, province, city, district;

    AMapLocation(String country, String province, String city, String district) {
        this.country = country;
        this.province = province;
        this.city = city;
        this.district = district;
    }

    public String getCountry() {
        return country;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }
}
