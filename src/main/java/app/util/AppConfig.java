/*
 * Holds application-wide keys and flags as static fields, filled once in the static initializer,
 * partly from AdAgreementManager. buildInfoString joins several of them with dashes, and
 * getMacAddress derives an identifier from a per-process random UUID and keeps it in PrefsHelper
 * so later launches reuse the first value stored.
 */
package app.util;

import android.text.TextUtils;

import ad.agreement.AdAgreementManager;

import java.util.UUID;

public class AppConfig {
    public static String infoKey;
    public static boolean jrttEnabled;
    public static String infoLeftKey;
    public static boolean tencentEnabled;
    public static String   remoteType;

    public static String banKey;
    public static String umKey;

    public static String buildDate;

    public static int    showType;

    public static String videoAdId;
    public static String  uuid;
    public static String  encodedUuid;
    public static String umengChannel;
    public static String infoTag;
    public static String macAddress;

    public static String firstStartKey;
    public static String openKey;
    public static String splashKey;

    static {
        // A new random UUID is made each time the class loads, so uuid and encodedUuid differ
        // between process starts; only getMacAddress persists part of it.
        AppConfig.encodedUuid = HashUtil.md5(AppConfig.uuid = UUID.randomUUID().toString());
        AppConfig.buildDate = "27/06/2022";
        AppConfig.jrttEnabled = true;
        AppConfig.tencentEnabled = true;
        AdAgreementManager.getJrttSeconds();
        AdAgreementManager.getTencentSeconds();
        AppConfig.showType = AdAgreementManager.getShowType();
        AppConfig.firstStartKey = "IS_FIRST_START";
        AppConfig.infoKey = "Info";
        AppConfig.openKey = "Open";
        AppConfig.banKey = "Ban";
        AppConfig.splashKey = "Lscr";
        AppConfig.videoAdId = AdAgreementManager.getVideoAdId();
        AppConfig.infoTag = "Info";
        AppConfig.infoLeftKey = "Info_left";
        AppConfig.umKey = "um";
        AppConfig.umengChannel = AdAgreementManager.getUmengChannel();
        AppConfig.remoteType = "1";
    }

    public static String buildInfoString() {
        StringBuilder s = new StringBuilder("Appid-");
        // The first run of segments uses literals and the second reads the fields, which the
        // static block sets to the same texts, so with the defaults the result reads
        // Appid-Open-Ban-Lscr-getTxswxt-Info-Info_left-Appid-Open-Ban-Lscr-, then videoAdId, then
        // -Info-Info_left.
        s.append("Open").append("-").append("Ban").append("-").append("Lscr").append("-").append("getTxswxt").append("-").append(AppConfig.infoKey).append("-").append("Info_left");
        s.append("-").append("Appid").append("-").append(AppConfig.openKey).append("-").append(AppConfig.banKey).append("-").append(AppConfig.splashKey).append("-").append(videoAdId).append("-").append(AppConfig.infoTag).append("-").append(AppConfig.infoLeftKey);
        return s.toString();
    }

    public static String getMacAddress() {
        // Checks memory first, then the stored value, and derives a new value only when both are
        // empty; PrefsHelper.getString gives an empty string for a missing key.
        if (TextUtils.isEmpty(AppConfig.macAddress)) {
            String storeMacAddress = PrefsHelper.getInstance().getString("mac");
            if (TextUtils.isEmpty(storeMacAddress)) {
                // encodedUuid must hold at least 11 characters or substring throws.
                String mac = AppConfig.encodedUuid.substring(0, 11);
                AppConfig.macAddress = mac;
                PrefsHelper.getInstance().putString("mac", mac);
            }
            else {
                AppConfig.macAddress = storeMacAddress;
            }
        }
        return AppConfig.macAddress;
    }
}
