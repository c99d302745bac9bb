/*
 * Plain holder pairing an id and a name for province, city and district.
 */
package io.drew.education.model;

public class CurrentAddress {
    public int provinceId;
    public String provinceName;
    public int cityId;
    public String cityName;
    public int districtId;
    public String districtName;
}
