/*
 * Serializable record of the running app and device: app name and version, device model, OS type
 * and version, carrier, uuid, access model and screen size. Callers either set the public fields
 * one by one or pass all of them to the full constructor.
 */
package com.valneria.aichegoTechnician.domain.logo;

import java.io.Serializable;

public class DeviceInfoDomain implements Serializable {
    private static final long serialVersionUID = 1L;

    public String app_version;// apk版本

    public String app_name;

    public String device_modle;// 手机型号

    /**
     * Plain int code for the OS; the class gives its values no meaning or range check.
     */
    public int os_type;

    public String os_version;// 系统版本號

    public String carrier;

    public String uuid;

    public String access_model;

    /**
     * Width and height are stored exactly as passed; no unit or orientation is applied here.
     */
    public int screenwidth;// 屏幕 宽

    public int screenheight;// 屏幕 高

    public DeviceInfoDomain() {
    }

    /**
     * The argument order differs from the field order: app_name comes before app_version, so
     * callers must pass the name first.
     */
    public DeviceInfoDomain(String app_name, String app_version, String device_modle,
                            int os_type, String os_version, String carrier, String uuid,
                            String access_model, int screenwidth, int screenheight) {
        super();
        this.app_name = app_name;
        this.app_version = app_version;
        this.device_modle = device_modle;
        this.os_type = os_type;
        this.os_version = os_version;
        this.carrier = carrier;
        this.uuid = uuid;
        this.access_model = access_model;
        this.screenwidth = screenwidth;
        this.screenheight = screenheight;
    }

    @Override
    public String toString() {
        return "DeviceInfoDomain [app_version=" + app_version + ", app_name=" + app_name + ", device_modle=" + device_modle + ", os_type=" + os_type
                + ", os_version=" + os_version + ", carrier=" + carrier + ", uuid=" + uuid + ", access_model=" + access_model + ", screenwidth=" + screenwidth
                + ", screenheight=" + screenheight + "]";
    }


}
