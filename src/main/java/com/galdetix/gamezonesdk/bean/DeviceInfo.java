/*
 * Assembles a snapshot of device, app and user identifiers for the SDK, built only through the
 * nested Builder because the constructor is private. The caller fills Builder fields or chained
 * setters, then build() passes channel and uid to NullChecker.checkEmpty before calling the
 * constructor. The constructor copies each builder value. For many fields left empty it fills in a
 * value read from AppUtils, WlbInfoUtils, WlbOAIDUtils or android.os.Build instead. Density,
 * width, height and oaid can still be changed after construction through their setters.
 */
package com.galdetix.gamezonesdk.bean;

import android.os.Build;
import android.text.TextUtils;

import com.galdetix.gamezonesdk.GameZoneManager;
import com.galdetix.gamezonesdk.SdkUtils;
import com.galdetix.gamezonesdk.g.AppUtils;
import com.galdetix.gamezonesdk.utils.NullChecker;
import com.statistic2345.WlbInfoUtils;
import com.statistic2345.util.WlbOAIDUtils;

public class DeviceInfo {
    public String channel;                   //渠道号
    public String uuid;                      //手机上报 UUID
    public String uid;                       //用户 UID
    public String deviceId;                  //android_id
    public String imei;
    public String imsi;
    public String mac;
    public String smDeviceId;                //数美设备 ID
    /**
     * Build values are read when the object is created and stay unless the builder supplies a
     * non-empty replacement. The same holds for model, oem and osv.
     */
    public String brand = Build.BRAND;                   //品牌
    public String model = Build.MODEL;                   //机型
    public String os = "Android";                     //操作系统
    public String oem = Build.MANUFACTURER;                     //厂商
    public String osv = Build.VERSION.RELEASE;                    //系统版本
    public String platform = "Android";                 //平台
    /**
     * Stays 0 unless the builder passes a non-zero value; nothing here reads it from the device.
     */
    public int osSdk;                                   //系统 SDK 版本
    /**
     * Defaults to an empty string rather than null, so it is "" when the builder leaves it unset.
     */
    public String originalChannel = "";
    public String appName;                   //应用名称
    public int appCode;                      //应用 code
    public String appVersion;                //应用版本号
    public String romOsName;                 //ROMOSname
    public String romOsVersion;              //ROMOSVersion
    public String patchVersionName;          //热修版本名称
    public int patchVersionCode;             //热修版本code
    public String packageName;               //应用包名
    public String oaid;
    /**
     * Left null unless the builder supplies a non-empty value; imsi and smDeviceId follow the same
     * rule.
     */
    public String timestamp;
    public int sdkVersionCode;              //SDK版本号
    /**
     * The builder does not set these; they stay 0 until setDensity, setWidth and setHeight are
     * called.
     */
    public float density;
    public int width;
    public int height;

    public String getChannel() {
        return channel;
    }

    public String getUuid() {
        return uuid;
    }

    public String getUid() {
        return uid;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getImei() {
        return imei;
    }

    public String getImsi() {
        return imsi;
    }

    public String getMac() {
        return mac;
    }

    public String getSmDeviceId() {
        return smDeviceId;
    }

    public String getBrand() {
        return brand;
    }

    public String getModel() {
        return model;
    }

    public String getOs() {
        return os;
    }

    public String getOem() {
        return oem;
    }

    public String getOsv() {
        return osv;
    }

    public String getPlatform() {
        return platform;
    }

    public int getOsSdk() {
        return osSdk;
    }

    public String getAppName() {
        return appName;
    }

    public int getAppCode() {
        return appCode;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getRomOsName() {
        return romOsName;
    }

    public String getRomOsVersion() {
        return romOsVersion;
    }

    public String getPatchVersionName() {
        return patchVersionName;
    }

    public int getPatchVersionCode() {
        return patchVersionCode;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getOaid() {
        return oaid;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public int getSdkVersionCode() {
        return sdkVersionCode;
    }

    public String getOriginalChannel() {
        return originalChannel;
    }

    public void setDensity(float density) {
        this.density = density;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public float getDensity() {
        return density;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /**
     * Empty here means null or "" as judged by TextUtils.isEmpty, and for int fields it means 0. A
     * field with a fallback takes it only when the builder value is empty, so setAppCode(0)
     * behaves as if unset: an appCode of 0 leads to AppUtils.getAppCode(), while an appCode of 7
     * keeps 7. Fields without a fallback keep their declared default.
     */
    private DeviceInfo(Builder builder) {
        // Reading the SDK version calls GameZoneManager.getInstance(), which creates the shared
        // manager if nothing has done so yet.
        sdkVersionCode = GameZoneManager.getInstance().getSdkVersion();
        // channel, uuid and uid are copied without fallback. build() has already passed channel
        // and uid to NullChecker.checkEmpty, while uuid gets no check and may stay null.
        this.channel = builder.channel;
        this.uuid = builder.uuid;
        this.uid = builder.uid;
        // appName, appCode, appVersion, packageName, romOsName and romOsVersion all fall back to
        // AppUtils when the builder value is empty.
        this.appName = TextUtils.isEmpty(builder.appName) ? AppUtils.getAppName() : builder.appName;
        this.appCode = builder.appCode == 0 ? AppUtils.getAppCode() : builder.appCode;
        this.appVersion = TextUtils.isEmpty(builder.appVersion) ? AppUtils.getAppVersion() : builder.appVersion;
        if (!TextUtils.isEmpty(builder.brand)) {
            this.brand = builder.brand;
        }
        // The deviceId, imei and mac fallbacks query WlbInfoUtils with SdkUtils.getContext(), so
        // they depend on that context whenever the builder leaves these fields empty.
        this.deviceId = TextUtils.isEmpty(builder.deviceId) ? WlbInfoUtils.getAndroidID(SdkUtils.getContext(), "") : builder.deviceId;
        this.imei = TextUtils.isEmpty(builder.imei) ? WlbInfoUtils.getIMEI(SdkUtils.getContext(), "") : builder.imei;
        this.mac = TextUtils.isEmpty(builder.mac) ? WlbInfoUtils.getMAC(SdkUtils.getContext(), "") : builder.mac;
        if (!TextUtils.isEmpty(builder.model)) {
            this.model = builder.model;
        }
        if (!TextUtils.isEmpty(builder.oem)) {
            this.oem = builder.oem;
        }
        if (!TextUtils.isEmpty(builder.osv)) {
            this.osv = builder.osv;
        }
        this.packageName = TextUtils.isEmpty(builder.packageName) ? AppUtils.getPackageName() : builder.packageName;
        this.romOsName = TextUtils.isEmpty(builder.romOsName) ? AppUtils.getRomOsName() : builder.romOsName;
        this.romOsVersion = TextUtils.isEmpty(builder.romOsVersion) ? AppUtils.getRomOsVersion() : builder.romOsVersion;
        // Patch version name and code have no fallback: an empty name or a code of 0 leaves them
        // at null and 0.
        if (!TextUtils.isEmpty(builder.patchVersionName)) {
            this.patchVersionName = builder.patchVersionName;
        }
        if (builder.patchVersionCode != 0) {
            this.patchVersionCode = builder.patchVersionCode;
        }
        if (!TextUtils.isEmpty(builder.originalChannel)) {
            originalChannel = builder.originalChannel;
        }
        if (builder.osSdk != 0) {
            this.osSdk = builder.osSdk;
        }
        if (!TextUtils.isEmpty(builder.imsi)) {
            imsi = builder.imsi;
        }
        if (!TextUtils.isEmpty(builder.timestamp)) {
            timestamp = builder.timestamp;
        }
        if (!TextUtils.isEmpty(builder.smDeviceId)) {
            smDeviceId = builder.smDeviceId;
        }
        // oaid falls back to WlbOAIDUtils.getOaid() when empty, and setOaid can overwrite it
        // later.
        oaid = TextUtils.isEmpty(builder.oaid) ? WlbOAIDUtils.getOaid() : builder.oaid;
    }


    /**
     * Collects raw values through public fields or chained setters, each returning this; nothing
     * is checked until build().
     */
    public static class Builder {
        public String channel;
        public String uuid;
        public String uid;
        public String deviceId;
        public String imei;
        /**
         * imsi has no chained setter in this builder, so it is set by assigning this public field
         * directly.
         */
        public String imsi;
        public String mac;
        public String smDeviceId;
        public String brand;
        public String model;
        public String oem;
        public String osv;
        /**
         * For the int fields osSdk, appCode and patchVersionCode, 0 is the unset value, so a real
         * 0 cannot be told apart from an omitted one.
         */
        public int osSdk;
        public String appName;
        public int appCode;
        public String appVersion;
        public String romOsName;
        public String romOsVersion;
        public String patchVersionName;
        public int patchVersionCode;
        public String packageName;
        public String oaid;
        public String timestamp;
        public String originalChannel;

        public Builder setUUID(String uuid) {
            this.uuid = uuid;
            return this;
        }

        public Builder setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        public Builder setUID(String uid) {
            this.uid = uid;
            return this;
        }

        public Builder setDeviceId(String deviceId) {
            this.deviceId = deviceId;
            return this;
        }

        /**
         * setIMEI and setImei write the same field, so whichever is called last wins.
         */
        public Builder setIMEI(String imei) {
            this.imei = imei;
            return this;
        }

        public Builder setMAC(String mac) {
            this.mac = mac;
            return this;
        }

        public Builder setSmDeviceId(String smDeviceId) {
            this.smDeviceId = smDeviceId;
            return this;
        }

        public Builder setBrand(String brand) {
            this.brand = brand;
            return this;
        }

        public Builder setModel(String model) {
            this.model = model;
            return this;
        }

        public Builder setOEM(String oem) {
            this.oem = oem;
            return this;
        }

        public Builder setOSV(String osv) {
            this.osv = osv;
            return this;
        }

        public Builder setOsSdk(int osSdk) {
            this.osSdk = osSdk;
            return this;
        }

        public Builder setAppName(String appName) {
            this.appName = appName;
            return this;
        }

        public Builder setOaid(String oaid) {
            this.oaid = oaid;
            return this;
        }

        public Builder setTimestamp(String timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        public Builder setAppCode(int appCode) {
            this.appCode = appCode;
            return this;
        }

        public Builder setAppVersion(String appVersion) {
            this.appVersion = appVersion;
            return this;
        }

        public Builder setRomOSName(String romOsName) {
            this.romOsName = romOsName;
            return this;
        }

        public Builder setRomOSVersion(String romOsVersion) {
            this.romOsVersion = romOsVersion;
            return this;
        }

        public Builder setPatchVersionName(String patchVersionName) {
            this.patchVersionName = patchVersionName;
            return this;
        }

        public Builder setPatchVersionCode(int patchVersionCode) {
            this.patchVersionCode = patchVersionCode;
            return this;
        }

        public Builder setPackageName(String packageName) {
            this.packageName = packageName;
            return this;
        }

        public Builder setImei(String imei) {
            this.imei = imei;
            return this;
        }

        public Builder setOriginalChannel(String originalChannel) {
            this.originalChannel = originalChannel;
            return this;
        }

        /**
         * Calls NullChecker.checkEmpty for channel and then uid before constructing. Each call
         * makes a new DeviceInfo that reads the device and app fallbacks again.
         */
        public DeviceInfo build() {
            NullChecker.checkEmpty("channel must not empty", channel);
            NullChecker.checkEmpty("uid must not empty", uid);
            return new DeviceInfo(this);
        }
    }
}
