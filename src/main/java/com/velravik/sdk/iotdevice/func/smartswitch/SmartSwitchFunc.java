/*
 * Offers smart-switch operations as RxJava Observables over the IoT device service: reading and
 * setting on/off status, and reading, replacing and adding time tasks. Each response is wrapped in
 * a result class, and its data is then copied into a SwitchExtendData on the device. The existing
 * one is reused, or a new one is created when the device holds none or another type, so the
 * device's extend data works as a local cache. Status calls need the product config's
 * switch_number to trim the sub-switch list. addTimeTask reads cached tasks, or fetches them when
 * absent, and sends the whole list back to the device.
 */
package com.velravik.sdk.iotdevice.func.smartswitch;

import android.text.TextUtils;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.util.DeviceSdkNullPointerException;
import com.velravik.sdk.iotdevice.func.base.BaseFunc;
import com.velravik.sdk.iotdevice.func.base.NotInstalledDeviceException;
import com.velravik.sdk.iotdevice.func.base.TimeTaskUtil;
import com.velravik.sdk.iotdevice.func.entity.SmartSocketTimeTask;
import com.velravik.sdk.iotdevice.func.smartswitch.entity.SwitchProductConfig;
import com.velravik.sdk.iotdevice.func.smartswitch.result.ControlSwitchPowerResult;
import com.velravik.sdk.iotdevice.func.smartswitch.result.ControlSwitchTimeTaskResult;
import com.velravik.sdk.iotdevice.func.smartswitch.result.ObtainSwitchOnOffStatusResult;
import com.velravik.sdk.iotdevice.func.smartswitch.result.ObtainSwitchTimeTaskResult;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.device.PowerStatus;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.constant.iotdevice.SupportControlCmd;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.device.DeviceExtendData;
import com.velravik.sdk.platform.entity.device.extend.SwitchExtendData;
import com.velravik.sdk.platform.result.iotdevice.GetDeviceCmdResult;
import com.velravik.sdk.platform.result.iotdevice.GetDeviceReportDataResult;
import com.velravik.sdk.platform.result.iotdevice.IotRunCmdResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.functions.Func1;

public class SmartSwitchFunc extends BaseFunc {
    public SmartSwitchFunc() {
        super(ProductType.SMART_SWITCH);
    }

    public Observable<ObtainSwitchOnOffStatusResult> obtainSwitchOnOffStatus(final int requestId) {
        // Errors are emitted through the Observable, not thrown, so callers see them in onError.
        if (!isInstalled()) {
            return Observable.error(new NotInstalledDeviceException("switch"));
        }
        SwitchProductConfig productConfig = parseProductConfig(mDevice.getProductConfig());
        if (productConfig == null) {
            // When the config is not parsed yet, device command data is requested first. The
            // emitted GetDeviceCmdResult is ignored, and this method starts over, parsing
            // mDevice's product config again.
            return getProductConfig().flatMap(new Func1<GetDeviceCmdResult, Observable<ObtainSwitchOnOffStatusResult>>() {
                @Override
                public Observable<ObtainSwitchOnOffStatusResult> call(GetDeviceCmdResult getDeviceCmdResult) {
                    return obtainSwitchOnOffStatus(requestId);
                }
            });
        }
        return _obtainSwitchOnOff(requestId);
    }

    private Observable<ObtainSwitchOnOffStatusResult> _obtainSwitchOnOff(int requestId) {
        // Requests the switch-state report for mDevice and maps it to a result whose data is also
        // stored on mDevice.
        return Velravik.get().getIotDeviceService().
                getDeviceReportData(requestId, mDevice.getDeviceId(), SupportControlCmd.OBTAIN_SWITCH_STATE.getCmd()).
                flatMap(new Func1<GetDeviceReportDataResult, Observable<ObtainSwitchOnOffStatusResult>>() {
            @Override
            public Observable<ObtainSwitchOnOffStatusResult> call(GetDeviceReportDataResult getDeviceReportDataResult) {
                // The config is parsed again inside the callback, because it is read when the
                // report arrives, not when the request was made. A config that is still missing
                // turns into an error instead of an untrimmed list.
                SwitchProductConfig productConfig = parseProductConfig(mDevice.getProductConfig());
                if (productConfig == null) {
                    return Observable.error(new DeviceSdkNullPointerException(
                            "product config not parsed"));
                }

                ObtainSwitchOnOffStatusResult obtainSwitchOnOffStatusResult = new ObtainSwitchOnOffStatusResult(getDeviceReportDataResult);
                // handle() is called before any getter is read, and the getters below rely on it
                // having run.
                obtainSwitchOnOffStatusResult.handle();
                SwitchExtendData switchExtendData = null;
                // An existing SwitchExtendData is reused, so fields this method does not set, such
                // as cached time tasks, survive the status update.
                if (mDevice.getExtendData() != null && mDevice.getExtendData() instanceof SwitchExtendData) {
                    switchExtendData = (SwitchExtendData) mDevice.getExtendData();
                } else {
                    switchExtendData = new SwitchExtendData();
                }
                if (productConfig != null) {
                    // Trims the sub-switch list to switch_number. For example, with 3 outlets the
                    // 31 decoded sub-statuses shrink to 3.
                    obtainSwitchOnOffStatusResult.setSubItemsCount(productConfig.switch_number);
                } else {
                    obtainSwitchOnOffStatusResult.setSubItemsCount(0);
                }
                switchExtendData.setChiefPowerStatus(obtainSwitchOnOffStatusResult.getMainPowerStatus());
                switchExtendData.setItemsPowerStatuses(obtainSwitchOnOffStatusResult.getSubItemsStatus());
                // Stores the extend data on mDevice so later calls, including
                // getTimeTasksLocalOrRemote, read the same object.
                mDevice.setExtendData(switchExtendData);

                return Observable.just(obtainSwitchOnOffStatusResult);
            }
        });
    }

    /**
     * 获取设备的product config
     */
    private Observable<GetDeviceCmdResult> getProductConfig() {
        List<String> deviceIdList = new ArrayList<>();
        // The request covers only this one device.
        deviceIdList.add(mDevice.getDeviceId());
        return Velravik.get().getIotDeviceService().getDeviceCmd(6688, deviceIdList);
    }

    public static final int BYTE_DATA_LENGTH = 5;

    public Observable<ControlSwitchPowerResult> controlSwitchPower(final int requestId, int subItemNum, PowerStatus subItemStatus) {
        if (!isInstalled()) {
            return Observable.error(new NotInstalledDeviceException("switch"));
        }
        // The argument order is status first and then the sub-item number. Turning sub-item 2 on
        // sends [ON.intValue(), 2].
        ArrayList<Long> args = new ArrayList<>();
        args.add((long) subItemStatus.intValue());
        args.add((long) subItemNum);

        // The command goes through the hub's id with the sub-device id, and it carries only long
        // arguments.
        return Velravik.get().getIotDeviceService().iotRunCmd(
                requestId,
                mDevice.getHubDeviceId(),
                SupportControlCmd.CONTROL_SWITCH_STATE.getCmd(),
                mDevice.getSubDeviceId(),
                args,
                null,
                null,
                null
        ).flatMap(new Func1<IotRunCmdResult, Observable<ControlSwitchPowerResult>>() {
            @Override
            public Observable<ControlSwitchPowerResult> call(IotRunCmdResult iotRunCmdResult) {

                // Without a parsed config, this fails even when the device accepted the command,
                // so the local cache is not updated in that case.
                SwitchProductConfig productConfig = parseProductConfig(mDevice.getProductConfig());
                if (productConfig == null) {
                    return Observable.error(new DeviceSdkNullPointerException(
                            "product config not parsed"));
                }

                ControlSwitchPowerResult controlSwitchPowerResult
                        = new ControlSwitchPowerResult(iotRunCmdResult);
                controlSwitchPowerResult.handle();

                DeviceExtendData switchExtendData = null;
                DeviceExtendData deviceExtendData = mDevice.getExtendData();
                if (deviceExtendData != null && deviceExtendData instanceof SwitchExtendData) {
                    switchExtendData = (SwitchExtendData) deviceExtendData;
                } else {
                    switchExtendData = new SwitchExtendData();
                }
                if (productConfig != null) {
                    controlSwitchPowerResult.setSubItemsCount(productConfig.switch_number);
                } else {
                    controlSwitchPowerResult.setSubItemsCount(0);
                }
                ((SwitchExtendData) switchExtendData).setChiefPowerStatus(controlSwitchPowerResult.getMainPowerStatus());
                ((SwitchExtendData) switchExtendData).setItemsPowerStatuses(controlSwitchPowerResult.getSubItemsStatus());
                // The statuses the device reports back are cached, not the requested status, so
                // the cache reflects what the device confirmed.
                mDevice.setExtendData(switchExtendData);

                return Observable.just(controlSwitchPowerResult);
            }
        });
    }

    /**
     * 解析设备信息中的productConfig字段
     */
    public static SwitchProductConfig parseProductConfig(String productConfig) {
        // A null or empty string yields null, and callers treat null as a config that is not
        // loaded.
        if (TextUtils.isEmpty(productConfig))
            return null;
        try {
            JSONObject jsonObject = new JSONObject(productConfig);
            // optJSONObject returns null when the key is absent or not an object, so such configs
            // yield null without an exception.
            JSONObject jsonObject2 = jsonObject.optJSONObject(String.valueOf(60615));
            if (jsonObject2 == null)
                return null;
            SwitchProductConfig switchProductConfig = new SwitchProductConfig();
            // getInt throws when switch_number is missing or not a number, and that ends in the
            // catch, which returns null. For example, {"60615":{"switch_number":3}} gives
            // switch_number 3.
            switchProductConfig.switch_number = jsonObject2.getInt("switch_number");
            return switchProductConfig;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public Observable<ObtainSwitchTimeTaskResult> obtainSmartSwitchTimeTask(int requestId) {
        // The time tasks returned by the device are cached on mDevice's SwitchExtendData, which
        // lets later calls to getTimeTasksLocalOrRemote skip the network.
        return TimeTaskUtil.obtainTimeTask(requestId, mDevice.getDeviceId(),
                SupportControlCmd.CONTROL_SMARTSWITCH_DEFINITE_TIME.getCmd(),
                ObtainSwitchTimeTaskResult.class)
                .flatMap(new Func1<ObtainSwitchTimeTaskResult, Observable<ObtainSwitchTimeTaskResult>>() {
                    @Override
                    public Observable<ObtainSwitchTimeTaskResult> call(ObtainSwitchTimeTaskResult obtainSwitchTimeTaskResult) {
                        SwitchExtendData switchExtendData = null;
                        if (mDevice.getExtendData() != null &&
                                mDevice.getExtendData() instanceof SwitchExtendData) {
                            switchExtendData = (SwitchExtendData) mDevice.getExtendData();
                        } else {
                            switchExtendData = new SwitchExtendData();
                        }
                        switchExtendData.setTimeTasks(obtainSwitchTimeTaskResult.getTaskList());
                        mDevice.setExtendData(switchExtendData);
                        return Observable.just(obtainSwitchTimeTaskResult);
                    }
                });
    }

    public Observable<ControlSwitchTimeTaskResult> controlSmartSwitchTimeTask(int requestId,
                                                                              List<SmartSocketTimeTask>
                                                                                      SmartSocketTimeTaskList) {
        // Sends the full given list to the device via the hub, so the list passed here is what the
        // device receives as its tasks.
        return TimeTaskUtil.controlTimeTask(requestId, mDevice.getHubDeviceId(), mDevice.getDeviceId(),
                SupportControlCmd.CONTROL_SMARTSWITCH_DEFINITE_TIME.getCmd(),
                ControlSwitchTimeTaskResult.class, SmartSocketTimeTaskList)
                .flatMap(new Func1<ControlSwitchTimeTaskResult, Observable<ControlSwitchTimeTaskResult>>() {
                    @Override
                    public Observable<ControlSwitchTimeTaskResult> call(ControlSwitchTimeTaskResult controlSwitchTimeTaskResult) {
                        // The cache update goes to the Device held by DeviceCache for this id, not
                        // to mDevice. If the cache has no such device, nothing is stored, but the
                        // result is still emitted.
                        Device device = DeviceCache.getInstance().getDevice(mDevice.getDeviceId());
                        if (device != null) {
                            DeviceExtendData deviceExtendData = device.getExtendData();
                            SwitchExtendData switchExtendData = null;
                            if (deviceExtendData != null && deviceExtendData instanceof SwitchExtendData) {
                                switchExtendData = (SwitchExtendData) deviceExtendData;
                            } else {
                                switchExtendData = new SwitchExtendData();
                            }
                            // The task list from the device's reply is stored, not the list that
                            // was sent.
                            switchExtendData.setTimeTasks(controlSwitchTimeTaskResult.getTaskList());
                            device.setExtendData(switchExtendData);
                        }
                        return Observable.just(controlSwitchTimeTaskResult);
                    }
                });

    }

    /**
     * add a timetask
     */
    public Observable<ControlSwitchTimeTaskResult> addTimeTask(final int requestId, final SmartSocketTimeTask task) {
        // Reads the current tasks from the cache or the device, appends the new task, and sends
        // the whole list in one control command.
        return getTimeTasksLocalOrRemote().flatMap(new Func1<List<SmartSocketTimeTask>, Observable<ControlSwitchTimeTaskResult>>() {
            @Override
            public Observable<ControlSwitchTimeTaskResult> call(List<SmartSocketTimeTask> lastList) {
                // A null list, for example from a report that could not be parsed, is treated as
                // having no tasks.
                if (lastList == null) {
                    lastList = new ArrayList<>();
                } else {
                    lastList = new ArrayList<>(lastList);
                }
                // The task is appended to a copy, so the cached list changes only when the device
                // confirms.
                lastList.add(task);
                // The full list, old tasks plus the new one, is sent, because the control command
                // carries the entire task list.
                return controlSmartSwitchTimeTask(1234, lastList);
            }
        });
    }

    /**
     * The local list is used whenever the cached SwitchExtendData holds a non-null list, even an
     * empty one. Only otherwise is the device queried.
     */
    public Observable<List<SmartSocketTimeTask>> getTimeTasksLocalOrRemote() {
        DeviceExtendData deviceExtendData = mDevice.getExtendData();
        SwitchExtendData switchExtendData = null;
        if (deviceExtendData != null && deviceExtendData instanceof SwitchExtendData) {
            switchExtendData = (SwitchExtendData) deviceExtendData;
            List<SmartSocketTimeTask> localList = switchExtendData.getTimeTasks();
            if (localList != null) {
                return Observable.just(localList);
            }
        }
        // Fetching through obtainSmartSwitchTimeTask also caches the fetched list on mDevice, so
        // the next call can take the local path.
        return obtainSmartSwitchTimeTask(123).flatMap(new Func1<ObtainSwitchTimeTaskResult, Observable<List<SmartSocketTimeTask>>>() {
            @Override
            public Observable<List<SmartSocketTimeTask>> call(ObtainSwitchTimeTaskResult obtainSwitchTimeTaskResult) {
                // The emitted list may be null when the report had no usable byte data, and
                // callers must handle that.
                return Observable.just(obtainSwitchTimeTaskResult.getTaskList());
            }
        });
    }
}
