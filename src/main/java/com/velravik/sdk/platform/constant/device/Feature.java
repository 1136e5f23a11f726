/*
 * Maps numeric capability codes to constants and turns a device_feature string into a list of
 * them. handlerDeviceFeatures splits the string, parses each item and looks it up with getFeature,
 * whose linear scan over values() returns the first constant with that code.
 */
package com.velravik.sdk.platform.constant.device;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Device capabilities, as numeric codes in device_feature and in the hw_feature/sw_feature arrays of
 * a product config.
 */
public enum Feature {
    /**
     * Codes come in blocks (1–3, 10–12, 20–23, 30–36, 40–47, 60–63); a number in a gap, such as 4
     * or 50, has no constant, so getFeature returns null for it.
     */
    FISH_EYE(1),
    FISH_EYE_EXTERNAL(2),
    EAPIL_720_FISH_EYE(3),
    DVR_OR_NVR_TYPE_SPLIT(10),
    DVR_OR_NVR_TYPE_MULTI_CHAN(11),
    DVR_OR_NVR_NO_MULTI_CHAN(12),
    AUDIO_CODE_PCM(20),
    AUDIO_CODE_G711A(21),
    TALK_CODE_PCM(22),
    TALK_CODE_G711A(23),
    SUPPORT_PTZ_L_R(30),
    SUPPORT_PTZ_U_D(31),
    SUPPORT_PTZ_L_R_U_D(32),
    SUPPORT_PTZ_DD(33),
    SUPPORT_PTZ_CALIB(34),
    PSP(35),
    ENLARGE(36),
    SUPPORT_ICR_CONTROL(40),
    SUPPORT_LED_SWITCH_CONTROL(41),
    SUPPORT_MOTION_TRACK_CONTROL(42),
    SUPPORT_SECURITY_PLAN_CONTROL(43),
    SUPPORT_DEV_WARNING_TONE_CONTROL(44),
    SUPPORT_PORTRAIT_NEW(45),
    SUPPORT_CHECK_SDCARD_RECORD_PERIOD(46),
    SUPPORT_MULIT_SDCARD_RECORD_PLAN(47),
    UPGRADE_VIDEO_PHONE2DEV(60),
    UPGRADE_VIDEO_PT2DEV_CANSPLIT(61),
    UPGRADE_VIDEO_PT2DEV_ATOM(62),
    SUPPORT_HILINK_PUSH(63);

    private int code;

    Feature(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * Unknown codes give null.
     */
    public static Feature getFeature(int code) {
        for (Feature feature : values()) {
            if (feature.code == code) {
                return feature;
            }
        }
        return null;
    }

    /**
     * device_feature is a comma-separated list of codes, e.g. "1,30"; unknown or malformed codes are
     * skipped. Never returns null.
     */
    public static List<Feature> handlerDeviceFeatures(String deviceFeature) {
        List<Feature> features = new ArrayList<>();
        // TextUtils.isEmpty covers both null and the empty string, so either one returns the fresh
        // empty list.
        if (TextUtils.isEmpty(deviceFeature)) {
            return features;
        }
        // Trimming lets " 30" parse. For example "1, x,99,30" yields FISH_EYE then
        // SUPPORT_PTZ_L_R: "x" fails to parse and 99 has no constant. Duplicates are kept, unlike
        // in ProductType's parser, so "1,1" gives FISH_EYE twice.
        for (String item : deviceFeature.split(",")) {
            try {
                Feature feature = getFeature(Integer.parseInt(item.trim()));
                if (feature != null) {
                    features.add(feature);
                }
            } catch (NumberFormatException e) {
                // skipped
            }
        }
        return features;
    }
}
