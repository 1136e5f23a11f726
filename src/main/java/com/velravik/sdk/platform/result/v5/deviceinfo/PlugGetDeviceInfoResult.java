/*
 * Turns a plug device-info response into updates on the shared DeviceCache and answers later
 * per-device lookups from that cache. createBy first hands a copy of the device list to the cache
 * for pruning. Then, for each device, it updates the cached entry and writes onto it the owner
 * alias, audio codecs, capability flags and upgrade method taken from the JSON product_config
 * string. Hardware and software feature codes come from separate hw_feature and sw_feature arrays,
 * and fillProductConfig adds sample rates, fisheye radius and voice abilities. The lookup methods
 * read only the cache, so they reflect whatever was last written there, not only this response.
 */
package com.velravik.sdk.platform.result.v5.deviceinfo;

import android.text.TextUtils;

import com.velravik.sdk.device.constant.DataCode;
import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.device.Feature;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.v5.AccountType;
import com.velravik.sdk.platform.entity.v5.PlugDevStatus;
import com.velravik.sdk.platform.response.v5.deviceinfo.PlugGetDeviceInfoResponse;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PlugGetDeviceInfoResult extends PlatformApiResult<PlugGetDeviceInfoResponse> {
    List<GetProductConfigResult.ProductConfig> productConfigs;

    public PlugGetDeviceInfoResult(PlugGetDeviceInfoResponse response) {
        super(response);
        // Cache updates happen as a side effect of construction, so building this object is what
        // refreshes DeviceCache.
        createBy(response);
    }

    @Override
    public void createBy(PlugGetDeviceInfoResponse response) {
        // A null body skips everything and leaves the cache untouched.
        if (response.body != null) {
            // A separate list is passed to removeDeletePlugDevice, so nothing that call does to
            // its argument reaches response.body, which the loop below iterates.
            ArrayList<PlugGetDeviceInfoResponse.PlugDeviceInfo> deviceInfosCopy = new ArrayList<>();
            deviceInfosCopy.addAll(response.body);
            DeviceCache.getInstance().removeDeletePlugDevice(deviceInfosCopy);
            List<PlugGetDeviceInfoResponse.PlugDeviceInfo> deviceInfos = response.body;
            for (PlugGetDeviceInfoResponse.PlugDeviceInfo devInfo : deviceInfos) {
                // The entry is updated before it is read back, so device is the object the cache
                // holds and every setter in this loop changes cached state directly.
                DeviceCache.getInstance().updateDevice(devInfo, devInfo.device_id);
                Device device = DeviceCache.getInstance().getDevice(devInfo.device_id);
                // If several third-party accounts have the matching type, the nick_name of the
                // last match is the one set.
                if (devInfo.owner_third_account != null) {
                    for (int i = 0; i < devInfo.owner_third_account.size(); i++) {
                        if (devInfo.owner_third_account.get(i).account_type == AccountType.HUAWEI.getType()) {
                            device.setOwnerAlias(devInfo.owner_third_account.get(i).nick_name);
                        }
                    }
                }
                // This runs after the account loop and sets the alias unconditionally, so the
                // alias left in the cache is owner_like_name.
                device.setOwnerAlias(devInfo.owner_like_name);


                // The parse returns an empty list, not null, for an empty or unparsable config, so
                // in that case this block runs but sets nothing.
                List<Feature> feature = getHwFeatures(devInfo.product_config);
                if (feature != null) {
                    // G711A wins when both playback codes are listed; with neither, the playback
                    // codec is left as it was.
                    if (feature.contains(Feature.AUDIO_CODE_G711A)) {
                        device.getAudioTrackExtendData().setDataCode(DataCode.G711A);
                    } else if (feature.contains(Feature.AUDIO_CODE_PCM)) {
                        device.getAudioTrackExtendData().setDataCode(DataCode.PCM);
                    }

                    // Talkback also prefers G711A, and its PCM feature maps to
                    // PCM_NOT_CONVERT_G711A rather than plain PCM.
                    if (feature.contains(Feature.TALK_CODE_G711A)) {
                        device.getAudioRecordExtendData().setDataCode(DataCode.G711A);
                    } else if (feature.contains(Feature.TALK_CODE_PCM)) {
                        device.getAudioRecordExtendData().setDataCode(DataCode.PCM_NOT_CONVERT_G711A);
                    }

                    // Each capability flag here is only ever set to true, never to false.
                    if (feature.contains(Feature.SUPPORT_LED_SWITCH_CONTROL)) {
                        device.setSupportLedSwitchControl(true);
                    }
                    if (feature.contains(Feature.SUPPORT_MOTION_TRACK_CONTROL)) {
                        device.setSupportMotionTrackControl(true);
                    }

                    if (feature.contains(Feature.SUPPORT_CHECK_SDCARD_RECORD_PERIOD)) {
                        device.setSupportCheckSdcardRecordPeriod(true);
                    }
                    if (feature.contains(Feature.SUPPORT_MULIT_SDCARD_RECORD_PLAN)) {
                        device.setSupportMulitSdcardRecordPlan(true);
                    }
                    if (feature.contains(Feature.ENLARGE)) {
                        device.setSupportElecEnlarge(true);
                    }
                    if (feature.contains(Feature.PSP)) {
                        device.setSupportPsp(true);
                    }
                    if (feature.contains(Feature.SUPPORT_SECURITY_PLAN_CONTROL)) {
                        device.setSupportSecurityPlanControl(true);
                    }
                    if(feature.contains(Feature.SUPPORT_DEV_WARNING_TONE_CONTROL)){
                        device.setSupportDevWaringToneControl(true);
                    }
                    if(feature.contains(Feature.SUPPORT_PORTRAIT_NEW)){
                        device.setPortrait(true);
                    }
                    if(feature.contains(Feature.SUPPORT_PTZ_CALIB)){
                        device.setSupportPtzCalib(true);
                    }
                }

                List<Feature> swfeatures = getSwFeatures(devInfo.product_config);
                if (swfeatures != null) {
                    //升级能力
                    if (swfeatures.contains(Feature.UPGRADE_VIDEO_PHONE2DEV)) { //手机直连设备升级
                        device.setUpgradeMethod(0);
                    } else if (swfeatures.contains(Feature.UPGRADE_VIDEO_PT2DEV_CANSPLIT)) { //升级云下发分包，断点续传
                        device.setUpgradeMethod(1);
                    } else if (swfeatures.contains(Feature.UPGRADE_VIDEO_PT2DEV_ATOM)) { //升级云下发不能分包断点
                        device.setUpgradeMethod(2);
                    }
                    if(swfeatures.contains(Feature.SUPPORT_HILINK_PUSH)){
                        device.setSupportHilinkPush(true);
                    }
                }

                // Runs after the feature flags, parses the same config string a third time and
                // looks the device up in the cache again by id.
                fillProductConfig(devInfo.device_id, devInfo.product_config);
                // Only the value 1 marks the device as the user's own; 0 or any other value gives
                // false.
                device.setMy(devInfo.device_owner == 1 ? true : false);
                device.setPlugDevStatus(PlugDevStatus.getPlugDevStatu(devInfo.band_status));
            }
        }
    }

    private static List<Feature> getSwFeatures(String product_config) {
        return parseSwProductFeature(product_config);
    }

    /**
     * Collects sw_feature codes from every top-level entry of the config object into one list, in
     * entry order. Codes that Feature.getFeature does not recognise are dropped, and duplicates
     * across entries are kept: {"a":{"sw_feature":[3,4]},"b":{"sw_feature":[4]}} looks up 3, 4 and
     * 4, and keeps each one that is recognised.
     */
    private static List<Feature> parseSwProductFeature(String productConfig) {
        List<Feature> features = new ArrayList<Feature>();
        if (!TextUtils.isEmpty(productConfig)) {
            JsonParser parser = new JsonParser();
            JsonObject jb = null;
            try {
                // Both a syntax error and a top-level value that is not an object end in the
                // catch, which returns an empty list.
                jb = parser.parse(productConfig).getAsJsonObject();
            } catch (Exception e) {
                return features;
            }
            Set<Map.Entry<String, JsonElement>> entries = jb.entrySet();
            if (entries != null) {
                for (Map.Entry<String, JsonElement> entry : entries) {
                    JsonElement value = entry.getValue();
                    // This is outside the try, so an entry whose value is not an object, or an
                    // array element that is not a number, throws and propagates out of createBy.
                    JsonElement jsonElement = value.getAsJsonObject().get("sw_feature");
                    if(jsonElement != null){
                        JsonArray sw_feature = jsonElement.getAsJsonArray();
                        if(sw_feature  != null){
                            for(int i=0;i<sw_feature.size();i++){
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
     * False when the id is not in the cache.
     */
    public boolean isMyDevice(String deviceId) {
        Device dev = DeviceCache.getInstance().getDevice(deviceId);
        if (dev != null) {
            return dev.isMy();
        }
        return false;
    }

    //取设备Id对象
    public Device getDevice(String deviceId) {
        Device dev = DeviceCache.getInstance().getDevice(deviceId);
        if (dev != null) {
            return dev;
        }
        return null;
    }

    /**
     * Falls back to ISOTHER when the id is not in the cache.
     */
    public PlugDevStatus getPlugDevStatus(String deviceId) {
        Device dev = DeviceCache.getInstance().getDevice(deviceId);
        if (dev != null) {
            return dev.getPlugDevStatus();
        }
        return PlugDevStatus.ISOTHER;
    }

    /**
     * Reads the same cached owner alias as getOwnerLikeName, and returns an empty string rather
     * than null for an id that is not cached.
     */
    public String getDeviceThirdOwnerName(String deviceId) {
        Device dev = DeviceCache.getInstance().getDevice(deviceId);
        if (dev != null) {
            return dev.getOwnerAlias();
        }
        return "";
    }

    /**
     * Returns the cached owner alias, which createBy last set from owner_like_name, or an empty
     * string for an id that is not cached.
     */
    public String getOwnerLikeName(String deviceId) {
        Device dev = DeviceCache.getInstance().getDevice(deviceId);
        if (dev != null) {
            return dev.getOwnerAlias();
        }
        return "";
    }


    /**
     * Parses whatever string it is given and does not touch the cache.
     */
    public List<Feature> getHwFeatures(String product_config) {
        return parseHwProductFeature(product_config);
    }

    /**
     * hw_product_feature 解析
     *
     * @param productConfig
     */
    private List<Feature> parseHwProductFeature(String productConfig) {
        // Same walk as the software parse but over hw_feature arrays. Empty or unparsable input
        // gives an empty list, and recognised codes from all entries are concatenated.
        List<Feature> features = new ArrayList<Feature>();
        if (!TextUtils.isEmpty(productConfig)) {
            JsonParser parser = new JsonParser();
            JsonObject jb = null;
            try {
                jb = parser.parse(productConfig).getAsJsonObject();
            } catch (Exception e) {
                return features;
            }
            Set<Map.Entry<String, JsonElement>> entries = jb.entrySet();
            if (entries != null) {
                for (Map.Entry<String, JsonElement> entry : entries) {
                    JsonElement value = entry.getValue();
                    JsonElement jsonElement = value.getAsJsonObject().get("hw_feature");
                    if(jsonElement != null){
                        JsonArray hw_feature = jsonElement.getAsJsonArray();
                        if(hw_feature  != null){
                            for(int i=0;i<hw_feature.size();i++){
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
     * Writes fisheye radius, playback and talkback sample rates and the voice abilities into the
     * cached device. A value that a top-level entry carries replaces the one an earlier entry gave,
     * so with several entries the last one carrying it wins. Nothing is written if the device is
     * not cached or the config does not parse.
     */
    private static void fillProductConfig(String devId, String productConfig) {
        if (!TextUtils.isEmpty(productConfig)) {

            JsonParser jsonParser = new JsonParser();
            JsonObject jb = null;
            try {
                jb = jsonParser.parse(productConfig).getAsJsonObject();
            } catch (Exception e) {
                return;
            }

            Set<Map.Entry<String, JsonElement>> entries = jb.entrySet();
            if (entries != null) {
                Iterator iterator = entries.iterator();
                // The defaults, radius 0 and both rates 8000, are set once. A key missing from an
                // entry therefore keeps the previous entry's value.
                int fisheyeCutRadius = 0;
                int audioTrackSampleRate = 8000;
                int talkTrackSampleRate = 8000;
                // This stays null when no entry has voice_ability, so the device then receives
                // null rather than an empty list.
                List<String> voice_ability_list = null;
                while (iterator.hasNext()) {
                    Map.Entry entry = (Map.Entry) iterator.next();
                    JsonElement value = (JsonElement) entry.getValue();
                    // getAsJsonObject here is outside the try, so an entry that is not an object
                    // throws out of createBy after the earlier entries were already written to the
                    // device.
                    JsonObject jsonObject = value.getAsJsonObject();
                    JsonElement fisheyeRadiusElement = jsonObject.get("fisheye_radius");
                    if (fisheyeRadiusElement != null) {
                        fisheyeCutRadius = fisheyeRadiusElement.getAsInt();
                    }

                    JsonElement   monitorSamplingFrequencyJe = jsonObject.get("monitor_sampling_frequency");//播放
                    if (monitorSamplingFrequencyJe != null) {
                        audioTrackSampleRate = monitorSamplingFrequencyJe.getAsInt();
                    }

                    JsonElement   talkbackSamplingFrequency = jsonObject.get("talkback_sampling_frequency");//录音
                    if (talkbackSamplingFrequency != null) {
                        talkTrackSampleRate = talkbackSamplingFrequency.getAsInt();
                    }

                    JsonElement voice_ability = jsonObject.get("voice_ability");
                    if(voice_ability != null){
                        // A new list is made for each entry that has voice_ability, so a later
                        // entry replaces an earlier entry's abilities instead of extending them.
                        // An empty array gives the device an empty list.
                        voice_ability_list = new ArrayList<String>();
                        JsonArray voice_abilityAsJsonArray = voice_ability.getAsJsonArray();
                        for(int i=0;i<voice_abilityAsJsonArray.size();i++){
                          String ability = voice_abilityAsJsonArray.get(i).getAsString();
                            voice_ability_list.add(ability);
                        }

                    }

                    // The cache is written inside the loop, once per entry, each time with the
                    // values gathered so far.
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
}
