/*
 * A holder around one DeviceInfo. DeviceInfo.initDeviceInfo fills a target object with the package
 * name, the version name and code from the package manager, and the model and OS release from
 * Build.
 */
package com.pingan.gamecenter.data;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * The app and device facts the page asks for (PAG_JS.getDeviceInfo, getPackageName, getVersion).
 */
public class DeviceInfoBean {
    private DeviceInfo deviceInfo;

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public void setDeviceInfo(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public static class DeviceInfo {
        private String packageName;
        private String versionName;
        private int versionCode;
        private String model;
        private String osVersion;

        /**
         * Writes into target rather than into this object, so info.initDeviceInfo(info, context)
         * fills the same instance it is called on.
         */
        public void initDeviceInfo(DeviceInfo target, Context context) {
            target.packageName = context.getPackageName();
            try {
                // Flags 0 ask only for the basic package info, which already holds versionName and
                // versionCode.
                PackageInfo info = context.getPackageManager().getPackageInfo(target.packageName, 0);
                target.versionName = info.versionName;
                target.versionCode = info.versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                // On failure versionName becomes empty and versionCode stays 0.
                target.versionName = "";
            }
            target.model = Build.MODEL;
            target.osVersion = Build.VERSION.RELEASE;
        }

        public String getPackageName() {
            return packageName;
        }

        public String getVersionName() {
            return versionName;
        }

        public int getVersionCode() {
            return versionCode;
        }
    }
}
