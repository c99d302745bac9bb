/*
 * Serializable holder of an area code, phone number, code, verification token and password.
 */
package io.drew.education.model;

import java.io.Serializable;

public class PhoneData implements Serializable {
    public  int areaCode;
    public  String phoneNumber;
    public  String code;
    public  String verifyToken;
    public  String password;
}
