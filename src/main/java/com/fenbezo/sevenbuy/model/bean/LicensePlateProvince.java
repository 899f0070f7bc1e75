package com.fenbezo.sevenbuy.model.bean;

import java.util.List;

/**
 * A province with its cities and their licence plate prefixes (assets/license_plate_city.json).
 */
public class LicensePlateProvince {
    /**
     * Fields mirror the keys in license_plate_city.json, so keep the names as they are.
     */
    public String province;
    public List<LicensePlateCity> city;

    public static class LicensePlateCity {
        public String name;
        public String license_plate;
    }
}
