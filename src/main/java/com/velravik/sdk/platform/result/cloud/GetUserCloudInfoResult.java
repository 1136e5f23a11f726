/*
 * Converts a GetUserCloudInfoResponse into a list of UserCloudInfo records, one per response body,
 * and offers a second view of that list without alarm records. The constructor runs createBy,
 * which fills infos. For every record that is not an assurance record, createBy also drops the
 * assurance records already collected for the same device. excludeAlarmCloudInfoList then edits
 * the same infos list in place and returns it. Its changes therefore also show through
 * getUserCloudInfoList afterwards.
 */
package com.velravik.sdk.platform.result.cloud;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.constant.cloud.Country;
import com.velravik.sdk.platform.constant.cloud.SaveSite;
import com.velravik.sdk.platform.constant.cloud.ServiceRecordType;
import com.velravik.sdk.platform.constant.cloud.ServiceType;
import com.velravik.sdk.platform.constant.cloud.UseType;
import com.velravik.sdk.platform.entity.cloud.UserCloudInfo;
import com.velravik.sdk.platform.response.cloud.GetUserCloudInfoResponse;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class GetUserCloudInfoResult extends PlatformApiResult<GetUserCloudInfoResponse> {

    /**
     * Null until createBy accepts a response that has a body list, or until the setter assigns a
     * list.
     */
    private List<UserCloudInfo> infos;


    public GetUserCloudInfoResult(GetUserCloudInfoResponse baseResponse) {
        super(baseResponse);
        createBy(baseResponse);
    }

    public List<UserCloudInfo> getUserCloudInfoList() {
        return infos;
    }

    public void setUserCloudInfoList(List<UserCloudInfo> infos) {
        this.infos = infos;
    }

    /**
     * Response codes 0 and 7733 are both accepted; any other code, or a missing body list, leaves
     * infos untouched.
     */
    @Override
    public void createBy(GetUserCloudInfoResponse baseResponse) {
        List<GetUserCloudInfoResponse.Body> bodies = baseResponse.body;
        if (baseResponse.getCode() == 0 || baseResponse.getCode() == 7733) {
            if (bodies != null) {
                infos = new ArrayList<>();
                for (GetUserCloudInfoResponse.Body body : bodies) {
                    UserCloudInfo info = new UserCloudInfo();

                    // Assurance records are always marked UNUSED and get no pause status. Every
                    // other field is copied the same way in both branches, with start and expire
                    // times multiplied by 1000 into long values.
                    if (ServiceRecordType.getType(body.service_state) == ServiceRecordType.ASSURANCE_SERVICE) {  // assurance 服务
                        info.setUseType(UseType.UNUSED);
                        info.setId(body.id);
                        info.setCloudId(body.cloud_id);
                        info.setOrderId(body.order_id);
                        info.setServiceId(body.service_id);
                        info.setServiceType(ServiceType.getType(body.service_type));
                        info.setServiceRecordType(ServiceRecordType.getType(body.service_state));
                        info.setServiceName(body.service_name);
                        info.setDesc(body.desc);
                        info.setSpaceSize(body.space_size);
                        info.setUsedSpaceSize(body.used_space_size);
                        info.setTimeLen(body.time_len);
                        info.setDeviceId(body.device_id);
                        info.setChannel(body.chan_no);
                        info.setCountry(Country.getCountry(body.country));
                        info.setCreateTime(body.start_time * 1000L);
                        info.setExpireTime(body.expire_time * 1000L);
                        info.setSitePath(body.site_path);
                        info.setSaveSite(SaveSite.getType(body.save_site));
                        info.setCloudUrl(body.cloud_url);
                        info.setCloudBucket(body.cloud_bucket);
                        info.setPhotoParam(body.photo_param);
                        info.setPhotoUrl(body.photo_url);
                        info.setCycleId(body.cycle_id);
                        info.setCycleState(body.auto_pay);
                        info.setPayMethod(body.dana_type);
                        info.setCycleDays(body.cycle_days);
                    } else {  // 非 assurance 服务
                        info.setUseType(UseType.getType(body.b_used));
                        info.setId(body.id);
                        info.setCloudId(body.cloud_id);
                        info.setOrderId(body.order_id);
                        info.setServiceId(body.service_id);
                        info.setServiceType(ServiceType.getType(body.service_type));
                        info.setServiceRecordType(ServiceRecordType.getType(body.service_state));
                        info.setServiceName(body.service_name);
                        info.setDesc(body.desc);
                        info.setSpaceSize(body.space_size);
                        info.setUsedSpaceSize(body.used_space_size);
                        info.setTimeLen(body.time_len);
                        info.setDeviceId(body.device_id);
                        info.setChannel(body.chan_no);
                        info.setCountry(Country.getCountry(body.country));
                        info.setCreateTime(body.start_time * 1000L);
                        info.setExpireTime(body.expire_time * 1000L);
                        info.setSitePath(body.site_path);
                        info.setSaveSite(SaveSite.getType(body.save_site));
                        info.setCloudUrl(body.cloud_url);
                        info.setCloudBucket(body.cloud_bucket);
                        info.setPhotoParam(body.photo_param);
                        info.setPhotoUrl(body.photo_url);
                        info.setCycleId(body.cycle_id);
                        info.setCycleState(body.auto_pay);
                        info.setPayMethod(body.dana_type);
                        info.setCycleDays(body.cycle_days);
                        info.setPauseStatus(body.status);
                        //把该设备的assurance service从infos中剔除
                        removeAssuranceService(body.device_id);
                    }

                    // The removal runs before this add, so it only affects earlier records. For
                    // one device, bodies ordered [assurance, other] end as [other], while [other,
                    // assurance] keep both, because a later assurance record is never checked
                    // against earlier ones.
                    infos.add(info);
                }
            }
        }

    }

    /**
     * 把该设备的assurance service从infos中剔除
     */
    private void removeAssuranceService(String deviceId) {
        // Does nothing while infos is null. Removing through the iterator rather than the list
        // avoids a ConcurrentModificationException during the scan. Every matching assurance
        // record for the device is dropped, not only the first.
        if (infos != null) {
            Iterator<UserCloudInfo> iterator = infos.iterator();
            while (iterator.hasNext()) {
                UserCloudInfo info = iterator.next();
                if (info.getDeviceId().equals(deviceId) && info.getServiceRecordType() == ServiceRecordType.ASSURANCE_SERVICE) {
                    iterator.remove();
                }
            }
        }
    }


    /**
     * Returns infos itself after editing it, or null when infos was never built. With no alarm
     * records, the list comes back unchanged.
     */
    public List<UserCloudInfo> excludeAlarmCloudInfoList() {
        //剔除 ALERT_RECORD 类型的记录，并为没有其他记录的设备补一条未使用的记录
        List<String> deviceAlarmIds = new ArrayList<>();
        if (infos != null) {
            Iterator<UserCloudInfo> iterator = infos.iterator();
            while (iterator.hasNext()) {
                UserCloudInfo info = iterator.next();
                // Every record of type ALERT_RECORD is removed, whatever its device.
                if (info.getServiceRecordType() == ServiceRecordType.ALERT_RECORD) {
                    deviceAlarmIds.add(info.getDeviceId());
                    iterator.remove();
                }
            }

            // An id is collected once per removed alarm record, so duplicates can occur. For a
            // device with two alarm records, the first pass adds a placeholder; the second pass
            // then finds that placeholder by device id and adds nothing more.
            if (deviceAlarmIds.size() > 0) {
                for (String deviceId : deviceAlarmIds) {
                    boolean addAlarm = false;
                    // serviceType changes only when a record for the device is found, and a
                    // placeholder is added only when none is found, so placeholders always carry
                    // IPCAM.
                    ServiceType serviceType = ServiceType.IPCAM;
                    for (UserCloudInfo info : infos) {
                        if (info.getDeviceId().equals(deviceId)) {
                            addAlarm = true;
                            serviceType = info.getServiceType();
                            break;
                        }
                    }
                    if (!addAlarm) {
                        // The placeholder has empty ids and an expire time of -1, and it is
                        // appended at the end of the list.
                        UserCloudInfo cloudInfo = new UserCloudInfo();
                        cloudInfo.setUseType(UseType.UNUSED);
                        cloudInfo.setServiceType(serviceType);
                        cloudInfo.setId("");
                        cloudInfo.setCloudId("");
                        cloudInfo.setDeviceId(deviceId);
                        cloudInfo.setExpireTime(-1L);
                        infos.add(cloudInfo);
                    }
                }
            }
        }
        return infos;
    }
}
