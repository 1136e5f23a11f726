/*
 * Exposes a temperature controller as RxJava 1 observables. Each read asks the IoT device service
 * for the data last reported for one command code and maps it into a typed result. Each write
 * sends a run-command through the hub, with the sub-device id, and maps the reply. Every result
 * has handle() called on it before it is emitted. The scheduled-task methods share state through
 * the device's extend data: reading or writing the task list stores the returned list in a
 * TemperatureExtendData, and adding a task starts from that cached list, fetching it only when
 * none is cached.
 */
package com.velravik.sdk.iotdevice.func.temperaturecontroller;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.iotdevice.func.base.BaseFunc;
import com.velravik.sdk.iotdevice.func.base.NotInstalledDeviceException;
import com.velravik.sdk.iotdevice.func.base.TimeTaskUtil;
import com.velravik.sdk.iotdevice.func.entity.TemperatureTimeTask;
import com.velravik.sdk.iotdevice.func.temperaturecontroller.constant.Mode;
import com.velravik.sdk.iotdevice.func.temperaturecontroller.constant.SceneMode;
import com.velravik.sdk.iotdevice.func.temperaturecontroller.constant.Switch;
import com.velravik.sdk.iotdevice.func.temperaturecontroller.constant.TemperatureUnit;
import com.velravik.sdk.iotdevice.func.temperaturecontroller.constant.WindSpeed;
import com.velravik.sdk.iotdevice.func.temperaturecontroller.result.ControlAutoModeTemperatureResult;
import com.velravik.sdk.iotdevice.func.temperaturecontroller.result.ControlModeResult;
import com.velravik.sdk.iotdevice.func.temperaturecontroller.result.ControlSceneModeResult;
import com.velravik.sdk.iotdevice.func.temperaturecontroller.result.ControlSwitchResult;
import com.velravik.sdk.iotdevice.func.temperaturecontroller.result.ControlTemperatureResult;
import com.velravik.sdk.iotdevice.func.temperaturecontroller.result.ControlTemperatureTimeTaskResult;
import com.velravik.sdk.iotdevice.func.temperaturecontroller.result.ControlTemperatureUnitResult;
import com.velravik.sdk.iotdevice.func.temperaturecontroller.result.ControlWindSpeedResult;
import com.velravik.sdk.iotdevice.func.temperaturecontroller.result.ObtainAutoModeTemperatureResult;
import com.velravik.sdk.iotdevice.func.temperaturecontroller.result.ObtainIndoorTemperatureResult;
import com.velravik.sdk.iotdevice.func.temperaturecontroller.result.ObtainModeResult;
import com.velravik.sdk.iotdevice.func.temperaturecontroller.result.ObtainSceneModeResult;
import com.velravik.sdk.iotdevice.func.temperaturecontroller.result.ObtainSwitchResult;
import com.velravik.sdk.iotdevice.func.temperaturecontroller.result.ObtainTemperatureResult;
import com.velravik.sdk.iotdevice.func.temperaturecontroller.result.ObtainTemperatureTimeTaskResult;
import com.velravik.sdk.iotdevice.func.temperaturecontroller.result.ObtainTemperatureUnitResult;
import com.velravik.sdk.iotdevice.func.temperaturecontroller.result.ObtainWindSpeedResult;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.constant.iotdevice.SupportControlCmd;
import com.velravik.sdk.platform.entity.device.DeviceExtendData;
import com.velravik.sdk.platform.entity.device.extend.TemperatureExtendData;
import com.velravik.sdk.platform.result.iotdevice.GetDeviceReportDataResult;
import com.velravik.sdk.platform.result.iotdevice.IotRunCmdResult;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

/**
 * 温控器操作相关方法
 *
 */
public class TemperatureControllerFunc extends BaseFunc {
    /**
     * Binds this helper to the temperature-control product type through the BaseFunc constructor;
     * the device itself is reached later through the inherited mDevice.
     */
    public TemperatureControllerFunc() {
        super(ProductType.TEMPERATURE_CONTROL);
    }

    /**
     * 获取温度
     *
     * @param requestCode
     * @return
     */
    public Observable<ObtainTemperatureResult> obtainTemperature(int requestCode) {
        if (isInstalled()) {
            // Reads go through getDeviceReportData, keyed by the plain device id and the
            // OBTAIN_TEMPERATURE command code, so they return what the device last reported rather
            // than issuing a control command.
            return Velravik.get().getIotDeviceService().getDeviceReportData(requestCode, mDevice.getDeviceId(),
                    SupportControlCmd.OBTAIN_TEMPERATURE.getCmd())
                    .map(new Func1<GetDeviceReportDataResult, ObtainTemperatureResult>() {
                        @Override
                        public ObtainTemperatureResult call(GetDeviceReportDataResult getDeviceReportDataResult) {
                            // Runs for each emitted report; if the result constructor or handle()
                            // throws, RxJava's map delivers the exception to the subscriber's
                            // onError instead of a value.
                            ObtainTemperatureResult obtainTemperatureResult = new ObtainTemperatureResult(getDeviceReportDataResult);
                            // handle() is called before the result is emitted, so subscribers
                            // receive an already processed object; every mapping in this class
                            // follows the same pattern.
                            obtainTemperatureResult.handle();
                            return obtainTemperatureResult;
                        }
                    });
        } else {
            // When the device is not installed, no request is made. The exception reaches the
            // caller only through onError when it subscribes; this method itself does not throw
            // it.
            return Observable.error(new NotInstalledDeviceException());
        }
    }

    /**
     * 设置温度
     *
     * @param requestCode
     * @param temp        设置的温度
     * @return
     */
    public Observable<ControlTemperatureResult> controlTemperature(int requestCode, double temp) {
        if (isInstalled()) {
            // The target temperature travels as the only element of the real-number argument list:
            // a value of 22.5 is sent as [22.5], and the integer list is passed as null.
            ArrayList<Double> realDatas = new ArrayList<>();
            realDatas.add(temp);
            // Writes address the hub device id plus the sub-device id, unlike reads, which use the
            // plain device id. The argument order is request code, hub id, command code,
            // sub-device id, integer args, real args, then two nulls.
            return Velravik.get().getIotDeviceService().iotRunCmd(requestCode, mDevice.getHubDeviceId(),
                    SupportControlCmd.CONTROL_TEMPERATURE.getCmd(), mDevice.getSubDeviceId(),
                    null, realDatas, null, null)
                    .map(new Func1<IotRunCmdResult, ControlTemperatureResult>() {
                        @Override
                        public ControlTemperatureResult call(IotRunCmdResult iotRunCmdResult) {
                            ControlTemperatureResult result = new ControlTemperatureResult(iotRunCmdResult);
                            result.handle();
                            return result;
                        }
                    });
        } else {
            return Observable.error(new NotInstalledDeviceException());
        }
    }

    /**
     * 获取风速
     *
     * @param requestCode
     * @return
     */
    public Observable<ObtainWindSpeedResult> obtainWindSpeed(int requestCode) {
        if (isInstalled()) {
            // Same read pattern as obtainTemperature; only the command code OBTAIN_WIND_SPEED and
            // the result type differ.
            return Velravik.get().getIotDeviceService().getDeviceReportData(requestCode, mDevice.getDeviceId(),
                    SupportControlCmd.OBTAIN_WIND_SPEED.getCmd())
                    .map(new Func1<GetDeviceReportDataResult, ObtainWindSpeedResult>() {
                        @Override
                        public ObtainWindSpeedResult call(GetDeviceReportDataResult getDeviceReportDataResult) {
                            ObtainWindSpeedResult obtainWindSpeedResult = new ObtainWindSpeedResult(getDeviceReportDataResult);
                            obtainWindSpeedResult.handle();
                            return obtainWindSpeedResult;
                        }
                    });
        } else {
            return Observable.error(new NotInstalledDeviceException());
        }
    }

    /**
     * 设置风速
     *
     * @param requestCode
     * @param windSpeed
     * @return
     */
    public Observable<ControlWindSpeedResult> controlWindSpeed(int requestCode, WindSpeed windSpeed) {
        if (isInstalled()) {
            ArrayList<Long> intArgs = new ArrayList<>();
            // The enum's numeric value is widened to long because integer arguments travel as a
            // List<Long>. When the device is installed, a null windSpeed throws
            // NullPointerException here, synchronously, rather than through the observable.
            intArgs.add((long) windSpeed.getValue());
            return Velravik.get().getIotDeviceService().iotRunCmd(requestCode, mDevice.getHubDeviceId(),
                    SupportControlCmd.CONTROL_WIND_SPEED.getCmd(), mDevice.getSubDeviceId(),
                    intArgs, null, null, null)
                    .map(new Func1<IotRunCmdResult, ControlWindSpeedResult>() {
                        @Override
                        public ControlWindSpeedResult call(IotRunCmdResult iotRunCmdResult) {
                            ControlWindSpeedResult result = new ControlWindSpeedResult(iotRunCmdResult);
                            result.handle();
                            return result;
                        }
                    });
        } else {
            return Observable.error(new NotInstalledDeviceException());
        }
    }


    /**
     * 获取开关状态
     *
     * @param requestCode
     * @return
     */
    public Observable<ObtainSwitchResult> obtainSwitch(int requestCode) {
        if (isInstalled()) {
            // Uses the controller-specific code OBTAIN_TEMPERATURE_CONTROLLER_SWITCH, the read
            // counterpart of the code that controlSwitch sends.
            return Velravik.get().getIotDeviceService().getDeviceReportData(requestCode, mDevice.getDeviceId(),
                    SupportControlCmd.OBTAIN_TEMPERATURE_CONTROLLER_SWITCH.getCmd())
                    .map(new Func1<GetDeviceReportDataResult, ObtainSwitchResult>() {
                        @Override
                        public ObtainSwitchResult call(GetDeviceReportDataResult getDeviceReportDataResult) {
                            ObtainSwitchResult obtainSwitchResult = new ObtainSwitchResult(getDeviceReportDataResult);
                            obtainSwitchResult.handle();
                            return obtainSwitchResult;
                        }
                    });
        } else {
            return Observable.error(new NotInstalledDeviceException());
        }
    }

    /**
     * 设置开关状态
     *
     * @param requestCode
     * @param mySwitch
     * @return
     */
    public Observable<ControlSwitchResult> controlSwitch(int requestCode, Switch mySwitch) {
        if (isInstalled()) {
            ArrayList<Long> intArgs = new ArrayList<>();
            // The switch is encoded by its getState() value as the single integer argument;
            // real-number arguments are null for this command.
            intArgs.add((long) mySwitch.getState());
            return Velravik.get().getIotDeviceService().iotRunCmd(requestCode, mDevice.getHubDeviceId(),
                    SupportControlCmd.CONTROL_TEMPERATURE_CONTROLLER_SWITCH.getCmd(), mDevice.getSubDeviceId(),
                    intArgs, null, null, null)
                    .map(new Func1<IotRunCmdResult, ControlSwitchResult>() {
                        @Override
                        public ControlSwitchResult call(IotRunCmdResult iotRunCmdResult) {
                            ControlSwitchResult result = new ControlSwitchResult(iotRunCmdResult);
                            result.handle();
                            return result;
                        }
                    });
        } else {
            return Observable.error(new NotInstalledDeviceException());
        }
    }

    /**
     * 获取模式
     *
     * @param requestCode
     * @return
     */
    public Observable<ObtainModeResult> obtainMode(int requestCode) {
        if (isInstalled()) {
            // Mode is read with OBTAIN_MODE_SELECTION, the counterpart of CONTROL_MODE_SELECTION
            // used by controlMode.
            return Velravik.get().getIotDeviceService().getDeviceReportData(requestCode, mDevice.getDeviceId(),
                    SupportControlCmd.OBTAIN_MODE_SELECTION.getCmd())
                    .map(new Func1<GetDeviceReportDataResult, ObtainModeResult>() {
                        @Override
                        public ObtainModeResult call(GetDeviceReportDataResult getDeviceReportDataResult) {
                            ObtainModeResult obtainModeResult = new ObtainModeResult(getDeviceReportDataResult);
                            obtainModeResult.handle();
                            return obtainModeResult;
                        }
                    });
        } else {
            return Observable.error(new NotInstalledDeviceException());
        }
    }

    /**
     * 设置模式
     *
     * @param requestCode
     * @param mode
     * @return
     */
    public Observable<ControlModeResult> controlMode(int requestCode, Mode mode) {
        if (isInstalled()) {
            ArrayList<Long> intArgs = new ArrayList<>();
            // Mode is sent through getValue(), while SceneMode uses getMode() and TemperatureUnit
            // uses getType(). Each becomes one long in the integer list.
            intArgs.add((long) mode.getValue());
            return Velravik.get().getIotDeviceService().iotRunCmd(requestCode, mDevice.getHubDeviceId(),
                    SupportControlCmd.CONTROL_MODE_SELECTION.getCmd(), mDevice.getSubDeviceId(),
                    intArgs, null, null, null)
                    .map(new Func1<IotRunCmdResult, ControlModeResult>() {
                        @Override
                        public ControlModeResult call(IotRunCmdResult iotRunCmdResult) {
                            ControlModeResult result = new ControlModeResult(iotRunCmdResult);
                            result.handle();
                            return result;
                        }
                    });
        } else {
            return Observable.error(new NotInstalledDeviceException());
        }
    }

    /**
     * 获取单位
     *
     * @param requestCode
     * @return
     */
    public Observable<ObtainTemperatureUnitResult> obtainTemperatureUnit(int requestCode) {
        if (isInstalled()) {
            // The unit report is requested with OBTAIN_TEMPERATURE_UNIT and wrapped into
            // ObtainTemperatureUnitResult.
            return Velravik.get().getIotDeviceService().getDeviceReportData(requestCode, mDevice.getDeviceId(),
                    SupportControlCmd.OBTAIN_TEMPERATURE_UNIT.getCmd())
                    .map(new Func1<GetDeviceReportDataResult, ObtainTemperatureUnitResult>() {
                        @Override
                        public ObtainTemperatureUnitResult call(GetDeviceReportDataResult getDeviceReportDataResult) {
                            ObtainTemperatureUnitResult obtainTemperatureUnitResult = new ObtainTemperatureUnitResult(getDeviceReportDataResult);
                            obtainTemperatureUnitResult.handle();
                            return obtainTemperatureUnitResult;
                        }
                    });
        } else {
            return Observable.error(new NotInstalledDeviceException());
        }
    }

    /**
     * 设置单位
     *
     * @param requestCode
     * @param temperatureUnit
     * @return
     */
    public Observable<ControlTemperatureUnitResult> controlTemperatureUnit(int requestCode, TemperatureUnit temperatureUnit) {
        if (isInstalled()) {
            ArrayList<Long> intArgs = new ArrayList<>();
            // The unit's getType() value is the only integer argument sent with
            // CONTROL_TEMPERATURE_UNIT.
            intArgs.add((long) temperatureUnit.getType());
            return Velravik.get().getIotDeviceService().iotRunCmd(requestCode, mDevice.getHubDeviceId(),
                    SupportControlCmd.CONTROL_TEMPERATURE_UNIT.getCmd(), mDevice.getSubDeviceId(),
                    intArgs, null, null, null)
                    .map(new Func1<IotRunCmdResult, ControlTemperatureUnitResult>() {
                        @Override
                        public ControlTemperatureUnitResult call(IotRunCmdResult iotRunCmdResult) {
                            ControlTemperatureUnitResult result = new ControlTemperatureUnitResult(iotRunCmdResult);
                            result.handle();
                            return result;
                        }
                    });
        } else {
            return Observable.error(new NotInstalledDeviceException());
        }
    }

    /**
     * 获取自动模式温度
     *
     * @param requestCode
     * @return
     */
    public Observable<ObtainAutoModeTemperatureResult> obtainAutoModeTemperature(int requestCode) {
        if (isInstalled()) {
            // The auto-mode temperature report is read in one request with the
            // OBTAIN_AUTOMODE_TEMPERATURE code.
            return Velravik.get().getIotDeviceService().getDeviceReportData(requestCode, mDevice.getDeviceId(),
                    SupportControlCmd.OBTAIN_AUTOMODE_TEMPERATURE.getCmd())
                    .map(new Func1<GetDeviceReportDataResult, ObtainAutoModeTemperatureResult>() {
                        @Override
                        public ObtainAutoModeTemperatureResult call(GetDeviceReportDataResult getDeviceReportDataResult) {
                            ObtainAutoModeTemperatureResult obtainAutoModeTemperatureResult = new ObtainAutoModeTemperatureResult(getDeviceReportDataResult);
                            obtainAutoModeTemperatureResult.handle();
                            return obtainAutoModeTemperatureResult;
                        }
                    });
        } else {
            return Observable.error(new NotInstalledDeviceException());
        }
    }

    /**
     * 设置自动模式温度，先发送供热温度，再发送制冷温度
     *
     * @param requestCode
     * @param refrigeraTemp 制冷温度
     * @param heatingTemp   供热温度
     * @return
     */
    public Observable<ControlAutoModeTemperatureResult> controlAutoModeTemperature(int requestCode,
                                                                                   Double refrigeraTemp,
                                                                                   Double heatingTemp) {
        if (isInstalled()) {
            ArrayList<Double> realDatas = new ArrayList<>();
            // The list order is heating first, then refrigeration, which reverses the parameter
            // order. For example, controlAutoModeTemperature(code, 26.0, 18.0) sends [18.0, 26.0].
            // Swapping these two adds changes which value the device receives first.
            realDatas.add(heatingTemp);
            realDatas.add(refrigeraTemp);
            // Both temperatures go in one command as the real-number list, and the integer list is
            // null.
            return Velravik.get().getIotDeviceService().iotRunCmd(requestCode, mDevice.getHubDeviceId(),
                    SupportControlCmd.CONTROL_AUTOMODE_TEMPERATURE.getCmd(), mDevice.getSubDeviceId(),
                    null, realDatas, null, null)
                    .map(new Func1<IotRunCmdResult, ControlAutoModeTemperatureResult>() {
                        @Override
                        public ControlAutoModeTemperatureResult call(IotRunCmdResult iotRunCmdResult) {
                            ControlAutoModeTemperatureResult result = new ControlAutoModeTemperatureResult(iotRunCmdResult);
                            result.handle();
                            return result;
                        }
                    });
        } else {
            return Observable.error(new NotInstalledDeviceException());
        }
    }

    /**
     * 获取情景
     *
     * @param requestCode
     * @return
     */
    public Observable<ObtainSceneModeResult> obtainSceneMode(int requestCode) {
        if (isInstalled()) {
            return Velravik.get().getIotDeviceService().getDeviceReportData(requestCode, mDevice.getDeviceId(),
                    SupportControlCmd.OBTAIN_SCENE_MODE.getCmd())
                    .map(new Func1<GetDeviceReportDataResult, ObtainSceneModeResult>() {
                        @Override
                        public ObtainSceneModeResult call(GetDeviceReportDataResult getDeviceReportDataResult) {
                            ObtainSceneModeResult obtainSceneModeResult = new ObtainSceneModeResult(getDeviceReportDataResult);
                            obtainSceneModeResult.handle();
                            return obtainSceneModeResult;
                        }
                    });
        } else {
            return Observable.error(new NotInstalledDeviceException());
        }
    }

    /**
     * 设置情景
     *
     * @param requestCode
     * @param mode
     * @return
     */
    public Observable<ControlSceneModeResult> controlSceneMode(int requestCode, SceneMode mode) {
        if (isInstalled()) {
            ArrayList<Long> intArgs = new ArrayList<>();
            // SceneMode contributes its getMode() value as the single long argument of
            // CONTROL_SCENE_MODE.
            intArgs.add((long) mode.getMode());
            return Velravik.get().getIotDeviceService().iotRunCmd(requestCode, mDevice.getHubDeviceId(),
                    SupportControlCmd.CONTROL_SCENE_MODE.getCmd(), mDevice.getSubDeviceId(),
                    intArgs, null, null, null)
                    .map(new Func1<IotRunCmdResult, ControlSceneModeResult>() {
                        @Override
                        public ControlSceneModeResult call(IotRunCmdResult iotRunCmdResult) {
                            ControlSceneModeResult result = new ControlSceneModeResult(iotRunCmdResult);
                            result.handle();
                            return result;
                        }
                    });
        } else {
            return Observable.error(new NotInstalledDeviceException());
        }
    }

    /**
     * 获取室内温度
     *
     * @param requestCode
     * @return
     */
    public Observable<ObtainIndoorTemperatureResult> obtainIndoorTemperature(int requestCode) {
        if (isInstalled()) {
            // Indoor temperature has its own command code, OBTAIN_INDOOR_TEMPERATURE, separate
            // from the OBTAIN_TEMPERATURE code used by obtainTemperature.
            return Velravik.get().getIotDeviceService().getDeviceReportData(requestCode, mDevice.getDeviceId(),
                    SupportControlCmd.OBTAIN_INDOOR_TEMPERATURE.getCmd())
                    .map(new Func1<GetDeviceReportDataResult, ObtainIndoorTemperatureResult>() {
                        @Override
                        public ObtainIndoorTemperatureResult call(GetDeviceReportDataResult getDeviceReportDataResult) {
                            ObtainIndoorTemperatureResult obtainIndoorTemperatureResult = new ObtainIndoorTemperatureResult(getDeviceReportDataResult);
                            obtainIndoorTemperatureResult.handle();
                            return obtainIndoorTemperatureResult;
                        }
                    });
        } else {
            return Observable.error(new NotInstalledDeviceException());
        }
    }

    //=========================== 定时相关的方法 ======================================

    /**
     * 获取时间任务列表，保存在产品的扩展数据中
     * @param requestCode
     * @return
     */
    public Observable<ObtainTemperatureTimeTaskResult> obtainTemperatureTimeTask(int requestCode) {
        // The if has no else: when the device is installed, the chained observable is returned;
        // otherwise control falls through to the final error return.
        if (isInstalled()) {
            // TimeTaskUtil fetches the task list for CONTROL_TEMPERATURE_DEFINITE_TIME and builds
            // its result from the class passed in. The same command code is used for reading and
            // for writing tasks.
            return TimeTaskUtil.obtainTimeTask(requestCode, mDevice.getDeviceId(),
                    SupportControlCmd.CONTROL_TEMPERATURE_DEFINITE_TIME.getCmd(), ObtainTemperatureTimeTaskResult.class)
                    .flatMap(new Func1<ObtainTemperatureTimeTaskResult, Observable<ObtainTemperatureTimeTaskResult>>() {
                        @Override
                        public Observable<ObtainTemperatureTimeTaskResult> call(ObtainTemperatureTimeTaskResult result) {
                            DeviceExtendData extendData = mDevice.getExtendData();
                            // Caches the fetched list on the device. When there is no extend data,
                            // or it is another DeviceExtendData subtype, a new
                            // TemperatureExtendData replaces it, so extend data of any other type
                            // is dropped.
                            if (extendData == null || !(extendData instanceof TemperatureExtendData)) {
                                TemperatureExtendData data = new TemperatureExtendData();
                                data.setTimeTasks(result.getTimeTasks());
                                mDevice.setExtendData(data);
                            } else {
                                TemperatureExtendData data = (TemperatureExtendData) extendData;
                                // An existing TemperatureExtendData is updated in place: only its
                                // task list is overwritten, and it is overwritten even with null
                                // if the result carries none.
                                data.setTimeTasks(result.getTimeTasks());
                            }
                            // flatMap with Observable.just emits the unchanged result after the
                            // cache update, so subscribers get the same object the utility
                            // produced.
                            return Observable.just(result);
                        }
                    });
        }
        // Reached only when isInstalled() is false.
        return Observable.error(new NotInstalledDeviceException());
    }

    /**
     * 控制定时任务，调用该方法不会主动获取最新的任务列表
     * @param requestCode
     * @param tasks
     * @return
     */
    public Observable<ControlTemperatureTimeTaskResult> controlTemperatureTimeTask(int requestCode, List<TemperatureTimeTask> tasks) {
        // Sends the given tasks through TimeTaskUtil using both the hub id and the device id. The
        // cache is then updated from the list in the result, not from the list passed in.
        return TimeTaskUtil.controlTimeTask(requestCode, mDevice.getHubDeviceId(), mDevice.getDeviceId(),
                SupportControlCmd.CONTROL_TEMPERATURE_DEFINITE_TIME.getCmd(),
                ControlTemperatureTimeTaskResult.class, tasks)
                .flatMap(new Func1<ControlTemperatureTimeTaskResult, Observable<ControlTemperatureTimeTaskResult>>() {
                    @Override
                    public Observable<ControlTemperatureTimeTaskResult> call(ControlTemperatureTimeTaskResult result) {
                        DeviceExtendData extendData = mDevice.getExtendData();
                        // Same caching rule as in obtainTemperatureTimeTask. After a control call,
                        // getLocalOrRemoteTimeTasks returns the result's list without a remote
                        // fetch, as long as that list is not null.
                        if (extendData == null || !(extendData instanceof TemperatureExtendData)) {
                            TemperatureExtendData data = new TemperatureExtendData();
                            data.setTimeTasks(result.getTimeTasks());
                            mDevice.setExtendData(data);
                        } else {
                            TemperatureExtendData data = (TemperatureExtendData) extendData;
                            data.setTimeTasks(result.getTimeTasks());
                        }
                        return Observable.just(result);
                    }
                });
    }

    /**
     * 添加一个任务
     * @param requestCode
     * @param task
     * @return
     */
    public Observable<ControlTemperatureTimeTaskResult> addTemperatureTimeTask(int requestCode, final TemperatureTimeTask task) {
        // Builds on the current list, which is the cached one when present and otherwise one
        // fetched from the device, then sends it back with the new task appended.
        return getLocalOrRemoteTimeTasks()
                .flatMap(new Func1<List<TemperatureTimeTask>, Observable<ControlTemperatureTimeTaskResult>>() {
                    @Override
                    public Observable<ControlTemperatureTimeTaskResult> call(List<TemperatureTimeTask> tasks) {
                        // A null list from the remote fetch starts from empty, so adding to a
                        // device with no tasks sends a one-element list.
                        if (tasks == null) {
                            tasks = new ArrayList<>();
                        } else {
                            // Copying keeps the list held in the extend data from being modified
                            // here; the cache only changes when controlTemperatureTimeTask stores
                            // the result's list. For example, with two cached tasks, a
                            // three-element copy is sent while the cache still holds two until the
                            // reply arrives.
                            tasks = new ArrayList<>(tasks);
                        }
                        tasks.add(task);
                        // This local variable shadows the method's requestCode parameter, so the
                        // control request carries this fixed code rather than the caller's.
                        int requestCode = 12312;
                        // controlTemperatureTimeTask also refreshes the cached list from its
                        // result, so a later add starts from the device's reply.
                        return controlTemperatureTimeTask(requestCode, tasks);
                    }
                });

    }

    /**
     * 优先使用扩展数据中缓存的任务列表，没有时再从设备获取
     */
    private Observable<List<TemperatureTimeTask>> getLocalOrRemoteTimeTasks() {
        // The cache counts only when the extend data is a TemperatureExtendData holding a non-null
        // list. An empty list still counts, so no remote fetch happens in that case.
        if (mDevice.getExtendData() != null
                && mDevice.getExtendData() instanceof TemperatureExtendData) {
            TemperatureExtendData data = (TemperatureExtendData) mDevice.getExtendData();
            if (data != null && data.getTimeTasks() != null) {
                // Returns the cached list object itself, so callers must copy it before changing
                // it, as addTemperatureTimeTask does.
                return Observable.just(data.getTimeTasks());
            }
        }

        // Fixed request code for the fallback fetch; a caller of addTemperatureTimeTask has no way
        // to set it.
        int requestCode = 898;
        // obtainTemperatureTimeTask also writes the fetched list into the cache. If the device is
        // not installed, its NotInstalledDeviceException passes through to the subscriber of the
        // add call.
        return obtainTemperatureTimeTask(requestCode)
                .flatMap(new Func1<ObtainTemperatureTimeTaskResult, Observable<List<TemperatureTimeTask>>>() {
                    @Override
                    public Observable<List<TemperatureTimeTask>> call(ObtainTemperatureTimeTaskResult result) {
                        // Only the task list is passed on. It may be null, which
                        // addTemperatureTimeTask turns into an empty list.
                        return Observable.just(result.getTimeTasks());
                    }
                });
    }

}
