/*
 * Parses each device's product-configuration JSON and writes the results onto devices held in
 * DeviceCache. The constructor calls createBy, which copies each response body into a
 * ProductConfig pair of device id and raw JSON, then hands the list to parseProductConfig. That
 * method makes three passes over the same list: hardware feature codes set codec and capability
 * flags, software feature codes pick an upgrade method, and fillProductConfig copies scalar values
 * such as fisheye radius and sample rates. Each pass parses the JSON string again, and ids with no
 * cached device are skipped in every pass.
 */
package com.velravik.sdk.platform.result.v5.deviceinfo;

import android.text.TextUtils;

import com.velravik.sdk.device.constant.DataCode;
import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.device.Feature;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.response.v5.deviceinfo.GetProductConfigResponse;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
                 * @说明：解析功能列表json字符串
                 *
                 */

public class GetProductConfigResult extends PlatformApiResult<GetProductConfigResponse> {

    /**
     * createBy runs inside the constructor, so building this result already updates the cached
     * devices.
     */
    public GetProductConfigResult(GetProductConfigResponse getProductConfigResponse) {
        super(getProductConfigResponse);
        createBy(getProductConfigResponse);
    }

    /**
     * Filled only by createBy; it is an empty list when the response has no body.
     */
    List<ProductConfig> productConfigs;

    @Override
    public void createBy(GetProductConfigResponse response) {
        productConfigs = new ArrayList<ProductConfig>();
        List<GetProductConfigResponse.Body> bodies = response.body;
        if (bodies != null) {
            for (GetProductConfigResponse.Body body : bodies) {
                ProductConfig config = new ProductConfig();
                config.device_id = body.device_id;
                config.product_config = body.product_config;
                productConfigs.add(config);
            }
            // Runs only when bodies is non-null; an empty list passes through and changes nothing.
            parseProductConfig(productConfigs);
        }
    }

    public static void parseProductConfig(List<ProductConfig> productConfigs) {
        // Keys are device ids from the configs; since HashMap iteration order is unspecified,
        // devices are not visited in response order.
        Map<String, List<Feature>> features = getHwFeatures(productConfigs);
        Set<String> ids = features.keySet();
        for (String id : ids) {
            Device dev = DeviceCache.getInstance().getDevice(id);
            if (dev == null) {
                continue;
            }
            List<Feature> feature = features.get(id);
            if (feature == null) {
                continue;
            }
            //设置声音属性
            if (feature.contains(Feature.AUDIO_CODE_G711A)) {
                // G711A wins over PCM when both codes are listed; with neither, the playback data
                // code keeps whatever value it already had.
                dev.getAudioTrackExtendData().setDataCode(DataCode.G711A);
            } else if (feature.contains(Feature.AUDIO_CODE_PCM)) {
                dev.getAudioTrackExtendData().setDataCode(DataCode.PCM);
            }
            if (feature.contains(Feature.TALK_CODE_G711A)) {
                dev.getAudioRecordExtendData().setDataCode(DataCode.G711A);
            } else if (feature.contains(Feature.TALK_CODE_PCM)) {
                // Talk PCM is mapped to PCM_NOT_CONVERT_G711A rather than plain PCM, unlike the
                // playback branch above.
                dev.getAudioRecordExtendData().setDataCode(DataCode.PCM_NOT_CONVERT_G711A);
            }
            // Capability flags are only ever set to true here, so a feature missing from this
            // config never clears a flag set earlier on the same Device.
            if (feature.contains(Feature.SUPPORT_LED_SWITCH_CONTROL)) {
                dev.setSupportLedSwitchControl(true);
            }
            if (feature.contains(Feature.SUPPORT_PORTRAIT_NEW)) {
                dev.setPortrait(true);
            }
            if (feature.contains(Feature.SUPPORT_PORTRAIT_NEW)) {
                dev.setPortrait(true);
            }
            if (feature.contains(Feature.SUPPORT_MOTION_TRACK_CONTROL)) {
                dev.setSupportMotionTrackControl(true);
            }
            if (feature.contains(Feature.SUPPORT_CHECK_SDCARD_RECORD_PERIOD)) {
                dev.setSupportCheckSdcardRecordPeriod(true);
            }
            if (feature.contains(Feature.SUPPORT_MULIT_SDCARD_RECORD_PLAN)) {
                dev.setSupportMulitSdcardRecordPlan(true);
            }
            if (feature.contains(Feature.ENLARGE)) {
                dev.setSupportElecEnlarge(true);
            }
            if (feature.contains(Feature.PSP)) {
                dev.setSupportPsp(true);
            }
            if (feature.contains(Feature.SUPPORT_SECURITY_PLAN_CONTROL)) {
                dev.setSupportSecurityPlanControl(true);
            }
            if (feature.contains(Feature.SUPPORT_DEV_WARNING_TONE_CONTROL)) {
                dev.setSupportDevWaringToneControl(true);
            }
            if (feature.contains(Feature.SUPPORT_ICR_CONTROL)) {
                dev.setSupportIcr(true);
            }
            // Any one of the four PTZ movement codes is enough to mark the device as PTZ-capable.
            if (feature.contains(Feature.SUPPORT_PTZ_DD) || feature.contains(Feature.SUPPORT_PTZ_L_R) || feature.contains(Feature.SUPPORT_PTZ_L_R_U_D) || feature.contains(Feature.SUPPORT_PTZ_U_D)) {
                dev.setSupportPtz(true);
            }
            if (feature.contains(Feature.SUPPORT_ICR_CONTROL)) {
                dev.setSupportIcr(true);
            }
            if (feature.contains(Feature.SUPPORT_PTZ_DD) || feature.contains(Feature.SUPPORT_PTZ_L_R) || feature.contains(Feature.SUPPORT_PTZ_L_R_U_D) || feature.contains(Feature.SUPPORT_PTZ_U_D)) {
                dev.setSupportPtz(true);
            }
            if (feature.contains(Feature.SUPPORT_PTZ_CALIB)) {
                dev.setSupportPtzCalib(true);
            }

            if (feature.contains(Feature.SUPPORT_HILINK_PUSH)) {
                dev.setSupportHilinkPush(true);
            }

        }
        // Software features come from the same configs, read from the "sw_feature" arrays instead
        // of "hw_feature".
        Map<String, List<Feature>> swfeatures = getSwFeatures(productConfigs);

        Set<String> swDids = swfeatures.keySet();
        for (String id : swDids) {
            Device dev = DeviceCache.getInstance().getDevice(id);
            if (dev == null) {
                continue;
            }
            List<Feature> feature = swfeatures.get(id);
            if (feature == null) {
                continue;
            }
            // The first match in the order phone-to-device, splittable, atomic decides the value
            // 0, 1 or 2; for example a list holding both the splittable and atomic codes gives 1.
            // With none of them the upgrade method is left unchanged.
            if (feature.contains(Feature.UPGRADE_VIDEO_PHONE2DEV)) {
                dev.setUpgradeMethod(0);
            } else if (feature.contains(Feature.UPGRADE_VIDEO_PT2DEV_CANSPLIT)) {
                dev.setUpgradeMethod(1);
            } else if (feature.contains(Feature.UPGRADE_VIDEO_PT2DEV_ATOM)) {
                dev.setUpgradeMethod(2);
            }

        }
        // Runs after both feature passes and in list order, so when two configs share a device id
        // the later one's scalar values are the ones left on the device.
        for (ProductConfig config : productConfigs) {
            String devid = config.device_id;
            String productConfig = config.product_config;
            fillProductConfig(devid, productConfig);
        }

    }

    /**
     * Returns the field itself, not a copy, so changes by the caller show up in this result.
     */
    public List<ProductConfig> getProductConfigs() {
        return productConfigs;
    }

    /**
     * Builds a map from device id to its hardware features; a repeated device id overwrites the
     * earlier entry, so only the last config for that id counts.
     */
    private static Map<String, List<Feature>> getHwFeatures(List<ProductConfig> productConfigs) {
        Map<String, List<Feature>> map = new HashMap<String, List<Feature>>();
        if (productConfigs != null) {
            for (ProductConfig config : productConfigs) {
                List<Feature> features = parseHwProductFeature(config.product_config);
                map.put(config.device_id, features);
            }
        }
        return map;
    }

    /**
     * Same mapping as getHwFeatures, with each value built by parseSwProductFeature.
     */
    private static Map<String, List<Feature>> getSwFeatures(List<ProductConfig> productConfigs) {
        Map<String, List<Feature>> map = new HashMap<String, List<Feature>>();
        if (productConfigs != null) {
            for (ProductConfig config : productConfigs) {
                List<Feature> features = parseSwProductFeature(config.product_config);
                map.put(config.device_id, features);
            }
        }
        return map;
    }

    /**
     * Collects feature codes from the "hw_feature" array of every top-level entry into one list,
     * in JSON order, keeping duplicates. For example
     * {"a":{"hw_feature":[1,2]},"b":{"hw_feature":[2]}} yields the features for codes 1, 2 and 2;
     * codes for which Feature.getFeature returns null are dropped. An empty or null string gives
     * an empty list.
     */
    private static List<Feature> parseHwProductFeature(String productConfig) {
        List<Feature> features = new ArrayList<Feature>();
        if (!TextUtils.isEmpty(productConfig)) {
            JsonObject jb;
            try {
                // Both malformed JSON and a top-level value that is not an object throw here, and
                // either case yields an empty list.
                jb = new JsonParser().parse(productConfig).getAsJsonObject();
            } catch (Exception e) {
                return features;
            }
            Set<Map.Entry<String, JsonElement>> entries = jb.entrySet();
            if (entries != null) {
                for (Map.Entry<String, JsonElement> entry : entries) {
                    JsonElement value = entry.getValue();
                    // Entries without an "hw_feature" key add nothing.
                    JsonElement jsonElement = value.getAsJsonObject().get("hw_feature");
                    if (jsonElement != null) {
                        JsonArray hw_feature = jsonElement.getAsJsonArray();
                        if (hw_feature != null) {

                            for (int i = 0; i < hw_feature.size(); i++) {
                                int featureInt = hw_feature.get(i).getAsInt();
                                Feature feature = Feature.getFeature(featureInt);
                                if (feature != null) {
                                    features.add(feature);
                                }
                            }
                        }
                    }
                }
            }
        }
        return features;
    }

    /**
     * Same walk as parseHwProductFeature but over each entry's "sw_feature" array.
     */
    private static List<Feature> parseSwProductFeature(String productConfig) {
        List<Feature> features = new ArrayList<Feature>();
        if (!TextUtils.isEmpty(productConfig)) {
            JsonObject jb;
            try {
                jb = new JsonParser().parse(productConfig).getAsJsonObject();
            } catch (Exception e) {
                return features;
            }
            Set<Map.Entry<String, JsonElement>> entries = jb.entrySet();
            if (entries != null) {
                for (Map.Entry<String, JsonElement> entry : entries) {
                    JsonElement value = entry.getValue();

                    // Entries without an "sw_feature" key add nothing.
                    JsonElement jsonElement = value.getAsJsonObject().get("sw_feature");
                    if (jsonElement != null) {
                        JsonArray sw_feature = jsonElement.getAsJsonArray();
                        if (sw_feature != null) {
                            for (int i = 0; i < sw_feature.size(); i++) {
                                int featureInt = sw_feature.get(i).getAsInt();
                                Feature feature = Feature.getFeature(featureInt);
                                if (feature != null) {
                                    features.add(feature);
                                }
                            }
                        }
                    }
                }
            }
        }
        return features;
    }

    /**
     * 获取一些关键feature的值
     */
    private static void fillProductConfig(
            String devId, String productConfig) {
        // The defaults (radius 0, both sample rates 8000, voice list null) are set once; each
        // top-level entry that carries a value replaces it, so the last such entry in JSON order
        // wins. For example, {"a":{"fisheye_radius":500},"b":{}} leaves the radius at 500.
        if (!TextUtils.isEmpty(productConfig)) {
            JsonObject jb;
            try {
                jb = new JsonParser().parse(productConfig).getAsJsonObject();
            } catch (Exception e) {
                // On unparsable JSON nothing is written, so the device keeps its earlier values
                // instead of receiving the defaults below.
                return;
            }
            Set<Map.Entry<String, JsonElement>> entries = jb.entrySet();
            if (entries != null) {
                int fisheyeCutRadius = 0;
                int audioTrackSampleRate = 8000;
                int talkTrackSampleRate = 8000;
                // Stays null, not empty, when no entry has voice_ability, and the device receives
                // that null.
                List<String> voice_ability_list = null;
                for (Map.Entry<String, JsonElement> entry : entries) {

                    JsonElement value = entry.getValue();
                    JsonObject jsonObject = value.getAsJsonObject();
                    JsonElement fisheyeRadiusElement = jsonObject.get("fisheye_radius");
                    if (fisheyeRadiusElement != null) {
                        // Reads the JSON number as an int; no range check is applied before it
                        // reaches the device.
                        fisheyeCutRadius = fisheyeRadiusElement.getAsInt();

                    }
                    JsonElement monitorSamplingFrequencyJe = jsonObject.get("monitor_sampling_frequency");
                    if (monitorSamplingFrequencyJe != null) {
                        audioTrackSampleRate = monitorSamplingFrequencyJe.getAsInt();
                    }

                    JsonElement talkbackSamplingFrequency = jsonObject.get("talkback_sampling_frequency");
                    if (talkbackSamplingFrequency != null) {
                        talkTrackSampleRate = talkbackSamplingFrequency.getAsInt();
                    }

                    JsonElement voice_ability = jsonObject.get("voice_ability");
                    if (voice_ability != null) {
                        // Each entry that has voice_ability starts a new list, replacing the
                        // abilities from earlier entries instead of adding to them.
                        voice_ability_list = new ArrayList<>();
                        JsonArray voice_abilityAsJsonArray = voice_ability.getAsJsonArray();
                        for (int i = 0; i < voice_abilityAsJsonArray.size(); i++) {
                            String ability = voice_abilityAsJsonArray.get(i).getAsString();
                            voice_ability_list.add(ability);
                        }
                    }
                    // The device is looked up and written after every entry, not once at the end,
                    // so it receives the accumulated values each time and ends with those from the
                    // final entry.
                    Device dev = DeviceCache.getInstance().getDevice(devId);
                    if (dev != null) {
                        dev.setVoiceAbilityList(voice_ability_list);
                        dev.setFisheyeCutRadius(fisheyeCutRadius);
                        dev.getAudioTrackExtendData().setSampleRate(audioTrackSampleRate);
                        dev.getAudioRecordExtendData().setSampleRate(talkTrackSampleRate);
                    }

                }
            }
        }

    }

    /**
     * Holds one device id with its raw configuration JSON exactly as copied from the response
     * body; toString prints both fields.
     */
    public static class ProductConfig {
        public String device_id;
        public String product_config;

        @Override
        public String toString() {
            return "[ProductConfig: deviceId = " + device_id + "; productConfig = " + product_config
                    + "]";
        }

    }

}
