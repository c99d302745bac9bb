package io.drew.education.service.bean.response;

/**
 * A country of the phone area-code picker: code is the dialling code without "+", name the shown
 * name, shortName the ISO region, header the index letter. isDefault and tempInt are client state
 * (the default pick, a search match position). Also the data of GET /account/sms/countries
 * (getCountries), as List<Country>.
 */
public class Country {
    public String code;
    public String name;
    public String shortName;
    public String header;
    public boolean isDefault;
    public transient int tempInt;

    public Country() {
    }

    public Country(String code, String name) {
        this.code = code;
        this.name = name;
    }
}
