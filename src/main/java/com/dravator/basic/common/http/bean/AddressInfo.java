/*
 * Holds one located place as plain fields: latitude and longitude, an address string with its
 * code, the province, city and district names, and address lines by index. Each field but the
 * address-line map has a getter and setter that store or return it unchanged, with no checks or
 * conversion.
 */
package com.dravator.basic.common.http.bean;

/**
 * A located place: coordinates plus the resolved address and its region code.
 */
public class AddressInfo {

    private double latitude;
    private double longitude;
    private String address;
    private String addressCode;
    private String province;
    private String city;
    private String district;
    /**
     * No method here assigns this map, so for an instance filled only through the setters the
     * getter returns null.
     */
    private java.util.Map<Integer, String> mAddressLines;

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddressCode() {
        return addressCode;
    }

    public void setAddressCode(String addressCode) {
        this.addressCode = addressCode;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    /** The address lines of the located place, by line index. */
    public java.util.Map<Integer, String> getmAddressLines() {
        return mAddressLines;
    }
}
