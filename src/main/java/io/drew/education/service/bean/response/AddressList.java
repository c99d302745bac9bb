/*
 * Holds the user's addresses as one list with no paging.
 */
package io.drew.education.service.bean.response;

import java.io.Serializable;
import java.util.List;

/**
 * The data of GET /account/address/list (getAddressList).
 */
public class AddressList {
    private List<Address> list;

    public List<Address> getList() {
        return list;
    }

    /**
     * Serializable. All its fields are int or String, so default serialization needs nothing more,
     * and every field is read-only here.
     */
    public static class Address implements Serializable {
        private int id;
        private String name;
        private String phone;
        private String district;
        private String address;
        private int isDefault;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public String getDistrict() {
            return district;
        }

        public String getAddress() {
            return address;
        }

        public int getIsDefault() {
            return isDefault;
        }
    }
}
