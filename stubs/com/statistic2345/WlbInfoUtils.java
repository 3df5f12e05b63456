package com.statistic2345;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.net.NetworkInterface;
import java.net.SocketException;

/**
 * Replacement for the 2345 statistics SDK's WlbInfoUtils: device ids read from the platform. Each
 * returns the given default when the platform has no value or does not let the app read it.
 */
public class WlbInfoUtils {

    public static String getAndroidID(Context context, String def) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return TextUtils.isEmpty(id) ? def : id;
    }

    /** Needs READ_PHONE_STATE; since Android 10 only system apps may read it. */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getIMEI(Context context, String def) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (manager == null) {
            return def;
        }
        try {
            String imei = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? manager.getImei() : manager.getDeviceId();
            return TextUtils.isEmpty(imei) ? def : imei;
        } catch (SecurityException e) {
            return def;
        }
    }

    /** The Wi-Fi interface's hardware address, "aa:bb:cc:dd:ee:ff". */
    public static String getMAC(Context context, String def) {
        try {
            NetworkInterface wlan = NetworkInterface.getByName("wlan0");
            byte[] address = wlan != null ? wlan.getHardwareAddress() : null;
            if (address == null || address.length == 0) {
                return def;
            }
            StringBuilder mac = new StringBuilder();
            for (byte b : address) {
                if (mac.length() > 0) {
                    mac.append(':');
                }
                mac.append(String.format("%02x", b & 0xff));
            }
            return mac.toString();
        } catch (SocketException e) {
            return def;
        }
    }
}
