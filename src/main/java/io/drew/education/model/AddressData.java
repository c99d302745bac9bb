package io.drew.education.model;

import java.util.List;

/**
 * One region of the district tree in assets/district.json (province, then city, then district):
 * its code, its name and the regions under it.
 */
public class AddressData {
    private String code;
    private String name;
    private List<AddressData> children;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public List<AddressData> getChildren() {
        return children;
    }
}
