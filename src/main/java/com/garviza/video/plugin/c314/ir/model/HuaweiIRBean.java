/*
 * Plain holder of six string fields that pair a velravik_uid with an hw_uid, together with product
 * id, name, location and serial. Every field starts null and is not validated, and each one has a
 * matching getter and setter.
 */
package com.garviza.video.plugin.c314.ir.model;

public class HuaweiIRBean {

    /**
     * Fields are package-private, so classes in this package can read and write them without the
     * accessors.
     */
    String velravik_uid;
    String hw_uid;
    String prodId;
    String devName;
    String devLocation;
    String devSn;

    public String getDevSn() {
        return devSn;
    }

    public void setDevSn(String devSn) {
        this.devSn = devSn;
    }

    public String getVelravik_uid() {
        return velravik_uid;
    }

    public void setVelravik_uid(String velravik_uid) {
        this.velravik_uid = velravik_uid;
    }

    public String getHw_uid() {
        return hw_uid;
    }

    public void setHw_uid(String hw_uid) {
        this.hw_uid = hw_uid;
    }

    public String getProdId() {
        return prodId;
    }

    public void setProdId(String prodId) {
        this.prodId = prodId;
    }

    public String getDevName() {
        return devName;
    }

    public void setDevName(String devName) {
        this.devName = devName;
    }

    public String getDevLocation() {
        return devLocation;
    }

    public void setDevLocation(String devLocation) {
        this.devLocation = devLocation;
    }

    /**
     * Each value is wrapped in quotes even when unset. A bean with only devName "Hall" set prints
     * devName='Hall' and velravik_uid='null'.
     */
    @Override
    public String toString() {
        return "HuaweiIRBean{" +
                "velravik_uid='" + velravik_uid + '\'' +
                ", hw_uid='" + hw_uid + '\'' +
                ", prodId='" + prodId + '\'' +
                ", devName='" + devName + '\'' +
                ", devLocation='" + devLocation + '\'' +
                ", devSn='" + devSn + '\'' +
                '}';
    }
}
