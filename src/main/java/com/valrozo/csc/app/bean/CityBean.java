/*
 * Holds one city or district as the server sends it, with read-only accessors. Equality and hash
 * use all four fields, so two beans with the same area code but different pinyin are unequal.
 */
package com.valrozo.csc.app.bean;

import java.util.Objects;

/**
 * A city or district from the server.
 */
public class CityBean {

    private String areaCode;
    private String name;
    /**
     * "<country>,<province>,<city>[,<district>]", comma-joined.
     */
    private String mergerName;
    /**
     * The full pinyin of the name; its first letter groups the city list.
     */
    private String pinYin;

    public String getAreaCode() {
        return areaCode;
    }

    public String getName() {
        return name;
    }

    public String getMergerName() {
        return mergerName;
    }

    public String getPinYin() {
        return pinYin;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        CityBean other = (CityBean) o;
        return Objects.equals(areaCode, other.areaCode) && Objects.equals(name, other.name)
                && Objects.equals(mergerName, other.mergerName) && Objects.equals(pinYin, other.pinYin);
    }

    @Override
    public int hashCode() {
        // Hashes the same four fields that equals compares, so equal beans give equal hashes and
        // work as keys in hash sets and maps.
        return Objects.hash(areaCode, name, mergerName, pinYin);
    }
}
