/*
 * One delivery address: a name, a phone number and a location in four separate strings (province,
 * city, area, street). Every field but isDefault has a setter, so an address can be built or
 * edited in code. isDefault can only be read, through isIsDefault, and is false on an instance
 * made with new.
 */
package com.quaberia.cn.datalibrary;

/**
 * One delivery address.
 */
public class ListAddressData {
    /**
     * Settable, so an address built in code can carry the id of an existing one.
     */
    private String id;
    private String name;
    private String tel;
    /**
     * No method here joins the four location parts into one address line.
     */
    private String province;
    private String city;
    private String area;
    private String street;
    private boolean isDefault;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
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

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public boolean isIsDefault() {
        return isDefault;
    }
}
