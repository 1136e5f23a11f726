/*
 * Implements IRPresenter by chaining two back ends: the Huawei SmarthomeManager2 controller,
 * reached with the application's AIDL token, and the Velravik IoT and device SDK services. Rename
 * and delete call Huawei first and touch the Velravik side only after Huawei succeeds. Add works
 * the other way round: it creates the Velravik sub-device first and undoes it if Huawei
 * registration fails. Listing reads sub-devices from DeviceCache, sorts them by IR index and then
 * fetches each one's stored extended data. Most error paths only log or do nothing, so the only
 * failure the view hears of is a failed delete.
 */
package com.velravik.video.player.edition1.ir.presenter;

import android.text.TextUtils;

import app.VelravikApplication;

import com.garviza.video.plugin.c314.ir.model.HuaweiIRType;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.request.GetDevDirectionRequest;
import com.velravik.sdk.device.service.request.SetDevDirectionRequest;
import com.velravik.sdk.device.service.response.GetDevDirectionResponse;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.constant.iotdevice.PropertyType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.result.iotdevice.EditInfraredDeviceResult;
import com.velravik.sdk.platform.result.iotdevice.GetDeviceCustomDataResult;
import com.velravik.sdk.platform.result.iotdevice.InfraredHubAddDeviceResult;
import com.velravik.sdk.platform.result.iotdevice.InfraredHubDelDeviceResult;
import com.velravik.sdk.platform.result.iotdevice.InfraredHubListDevicesResult;
import com.velravik.sdk.platform.result.iotdevice.SetDeviceCustomDataResult;
import com.velravik.sdk.platform.service.IotBlobDeviceService;
import com.velravik.sdk.utils.LogUtil;
import com.velravik.video.player.edition1.ir.view.IRView;
import com.huawei.smarthome.external.devicecontrol.SmarthomeManager2;
import com.huawei.smarthome.plugin.communicate.ICallback;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Keeps infrared sub-devices in step between the Huawei smart home controller and the Velravik IoT
 * service. Results reach irView on the main thread.
 */
public class IRPresenterImpl implements IRPresenter {

    /**
     * Set once in the constructor; every success result and the delete failure callbacks are
     * delivered here.
     */
    private IRView irView;

    public IRPresenterImpl(IRView irView) {
        this.irView = irView;
    }

    @Override
    public void syncHuaweiIRController(String devId) {
        // Only success reaches the view, with response. Failure is logged and the view gets no callback.
        SmarthomeManager2.getInstance(VelravikApplication.get().getAidlToken()).syncIRController(devId, new ICallback() {
            @Override
            public void onSuccess(int code, String msg, String response) {
                LogUtil.e("SmarthomeManager2", "syncIRController :  s: "+msg+" s1 : "+response);
                irView.onSyncHuaweiIRController(response);
            }

            @Override
            public void onFailure(int code, String msg, String response) {
                LogUtil.e("SmarthomeManager2", "syncIRController onFailure : i : "+code+" s: "+msg+" s1 : "+response);
            }
        });
    }

    @Override
    public void getInfraredSubDevicesList(int requestId, final String hubDeviceId) {
        // The result object itself is not read. Once the call succeeds, the list is taken from
        // DeviceCache for hubDeviceId, so the cache is expected to hold the hub's sub-devices by
        // then.
        Velravik.get().getIotDeviceService().listInfraredSubDevices(requestId, hubDeviceId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<InfraredHubListDevicesResult>() {
                    @Override
                    public void call(InfraredHubListDevicesResult subDevices) {
                        //对红外设备列表按照 indexOfIrSub 升序排列
                        irView.onGetInfraredSubDevicesList(sortIrList(DeviceCache.getInstance().getSubDeviceList(hubDeviceId)));
                        // Each cached sub-device gets its own custom-data request, with request id
                        // 1, the EXTEND_DATA type and the device alias as subName. Each reply
                        // reaches the view separately through onGetIrDevCustomData, after the
                        // sorted list has been delivered.
                        for(Device device : DeviceCache.getInstance().getSubDeviceList(hubDeviceId)) {
                            getIRDeviceCustomData(1, device.getDeviceId(), PropertyType.EXTEND_DATA, device.getAlias());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LogUtil.e("IRTEST","throwable : "+throwable.toString());
                    }
                });
    }


    @Override
    public void editInfraredDeviceName(final int requestId, final String hubDeviceId, final String subDeviceId, final String subDevName) {
        // When the application has no room name, a fixed default location is sent to Huawei.
        // addHuaweiIRController uses the same rule.
        String devLocation = "";
        if (TextUtils.isEmpty(VelravikApplication.get().getDeviceRoomName())) {
            devLocation = "客厅";
        } else {
            devLocation = VelravikApplication.get().getDeviceRoomName();
        }
        // The Huawei rename goes first, and the Velravik rename starts only after it succeeds. If
        // Huawei fails, neither side is renamed and the view is not told.
        SmarthomeManager2.getInstance(VelravikApplication.get().getAidlToken()).modifyIRControllerInfo(subDeviceId, subDevName, devLocation, new ICallback() {
            @Override
            public void onSuccess(int code, String msg, String response) {
                LogUtil.e("SmarthomeManager2", "modifyIRControllerInfo :  s: " + msg + " s1 : " + response);
                // If this second rename fails, the error callback below is empty. Huawei then
                // keeps the new name, and the view gets no callback.
                Velravik.get().getIotDeviceService().editInfraredDevice(requestId, hubDeviceId, subDeviceId, subDevName)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<EditInfraredDeviceResult>() {
                            @Override
                            public void call(EditInfraredDeviceResult editResult) {
                                irView.onEditIRDevName();
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                            }
                        });
            }

            @Override
            public void onFailure(int code, String msg, String response) {
                LogUtil.e("SmarthomeManager2", "modifyIRControllerInfo onFailure : i : " + code + " s: " + msg + " s1 : " + response);
            }
        });
    }

    @Override
    public void addInfraredSubDevice(final int requestId, final String hubDeviceId, final String subDevName, final ProductType type, final String data) {
        // The Velravik add runs first because its result supplies the sub-device id, which is then
        // used as the Huawei serial and as the key for the stored data.
        Velravik.get().getIotDeviceService().addInfraredSubDevice(requestId, hubDeviceId, subDevName, type)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<InfraredHubAddDeviceResult>() {
                    @Override
                    public void call(InfraredHubAddDeviceResult addDeviceResult) {
                        String devProId = null;
                        // Maps the four infrared product types to Huawei product ids. Any other
                        // type leaves devProId null, and it is still passed on to Huawei.
                        if(type == ProductType.INFRARED_ARICONDITION){
                            devProId = HuaweiIRType.AIR_CONDITION.getValue();
                        }else if(type == ProductType.INFRARED_TV){
                            devProId = HuaweiIRType.TV.getValue();
                        }else if(type == ProductType.INFRARED_STB){
                            devProId = HuaweiIRType.STB.getValue();
                        }else if(type == ProductType.INFRARED_NETBOX){
                            devProId = HuaweiIRType.NET_BOX.getValue();
                        }
                        LogUtil.e("SmarthomeManager2", "addIRController :  devSn: "+addDeviceResult.getSubDeviceId()+" devProdId : "+devProId+" devName : "+subDevName+" data : "+data);
                        // Both calls are started without waiting for each other, and requestId is
                        // reused for the data write, so their replies can arrive in either order.
                        // If Huawei registration fails, the Velravik device is deleted, but the
                        // data write has already been sent.
                        addHuaweiIRController(hubDeviceId, addDeviceResult.getSubDeviceId(), devProId, subDevName, data);
                        setIRDeviceCustomData(requestId, addDeviceResult.getSubDeviceId(), PropertyType.EXTEND_DATA, data);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
    }

    @Override
    public void getIRDeviceCustomData(final int requestId, final String deviceId, final PropertyType type, final String subName) {
        // subName is not sent to the service. It is handed back to the view unchanged with the
        // reply, so the view can match each reply to a device. Errors are dropped.
        IotBlobDeviceService.getService().getDeviceCustomData(requestId, deviceId, type)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<GetDeviceCustomDataResult>() {
                    @Override
                    public void call(GetDeviceCustomDataResult getDeviceCustomDataResult) {
                        irView.onGetIrDevCustomData(deviceId, getDeviceCustomDataResult.data, subName);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }

    @Override
    public void setIRDeviceCustomData(int requestId, String deviceId, PropertyType type, String data) {
        // The stored string is later read back under the same PropertyType by
        // getIRDeviceCustomData. The view is told only that the write succeeded, with no data.
        // Errors are dropped.
        IotBlobDeviceService.getService().setDeviceCustomData(requestId, deviceId, type, data)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<SetDeviceCustomDataResult>() {
                    @Override
                    public void call(SetDeviceCustomDataResult setDeviceCustomDataResult) {
                        irView.onSetIrDevCustomData();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }

    @Override
    public void deleteIRdevice(final int request_id, final String hubDeviceId, final String subDeviceId, final boolean isnull) {
        // The Huawei delete goes first, and the Velravik delete runs only after it succeeds. isnull
        // is passed through to the view unchanged. On Huawei failure the view gets the message.
        SmarthomeManager2.getInstance(VelravikApplication.get().getAidlToken()).delIRController(subDeviceId, new ICallback() {
            @Override
            public void onSuccess(int code, String msg, String response) {
                LogUtil.e("SmarthomeManager2","delIRController :  s: "+msg+" s1 : "+response);
                Velravik.get().getIotDeviceService().deleteInfraredDevice(request_id, hubDeviceId, subDeviceId)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<InfraredHubDelDeviceResult>() {
                            @Override
                            public void call(InfraredHubDelDeviceResult infraredHubDelDeviceResult) {
                                irView.onDeleteIRdev(isnull);
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // A Velravik failure reaches the same view callback as a Huawei
                                // failure, so the view cannot tell which step failed. At this
                                // point Huawei has already deleted the device.
                                irView.onDeleteIUdevFail(throwable.toString());
                            }
                        });
            }

            @Override
            public void onFailure(int code, String msg, String response) {
                LogUtil.e("SmarthomeManager2","delIRController onFailure : i : "+code+" s: "+msg+" s1 : "+response);
                irView.onDeleteIUdevFail(msg);
            }
        });
    }

    /**
     * Removes the sub-device from the Velravik side only. The view is always notified with false.
     */
    public void deleteOnlyVelravik(int request_id, final String hubDeviceId, final String subDeviceId){
        Velravik.get().getIotDeviceService().deleteInfraredDevice(request_id, hubDeviceId, subDeviceId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<InfraredHubDelDeviceResult>() {
                    @Override
                    public void call(InfraredHubDelDeviceResult infraredHubDelDeviceResult) {
                        irView.onDeleteIRdev(false);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
    }

    /**
     * Called only after the Velravik add has succeeded. On success the view receives the new
     * sub-device id and the original data string, so it can tie the stored data to the device.
     */
    private void addHuaweiIRController(String hubDevId, final String devSn, String devProdId, String devName, final String data) {
        String devLocation = "";
        if (TextUtils.isEmpty(VelravikApplication.get().getDeviceRoomName())) {
            devLocation = "客厅";
        } else {
            devLocation = VelravikApplication.get().getDeviceRoomName();
        }
        SmarthomeManager2.getInstance(VelravikApplication.get().getAidlToken()).addIRController(devSn, devProdId, devName, devLocation, VelravikApplication.get().getHuaweiDeviceId(), new ICallback() {
            @Override
            public void onSuccess(int code, String msg, String response) {
                LogUtil.e("SmarthomeManager2", "addIRController :  s: " + msg + " s1 : " + response);
                irView.onAddIRDev(devSn, data);
            }

            @Override
            public void onFailure(int code, String msg, String response) {
                LogUtil.e("SmarthomeManager2", "addIRController onFailure : i : " + code + " s: " + msg + " s1 : " + response);
                // Undoes the Velravik add when Huawei registration fails, so the two sides stay in
                // step. It uses a fixed request id and the hub id from
                // VelravikApplication.getDeviceId_2(), not hubDevId.
                deleteOnlyVelravik(1001, VelravikApplication.get().getDeviceId_2(), devSn);
            }
        });
    }

    @Override
    public void getIRDevDirection(Device device) {
        GetDevDirectionRequest request = new GetDevDirectionRequest();
        // Channel number 1 is fixed here and in moveToIRDevDirection.
        request.setCh_no(1);
        // The request is subscribed on a new thread, and the reply is observed on the main thread
        // before the angles are passed to the view.
        Velravik.get().getDeviceSdk().command().getDevDirection(device.getCmdDeviceInfo(), request)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<GetDevDirectionResponse>() {
                    @Override
                    public void call(GetDevDirectionResponse getDevDirectionResponse) {
                        if(irView != null) irView.onIRDirection(getDevDirectionResponse.getAngle_x(), getDevDirectionResponse.getAngle_y());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
    }

    @Override
    public void moveToIRDevDirection(Device device, int positionX, int positionY) {
        SetDevDirectionRequest request = new SetDevDirectionRequest();
        request.setAngle_x(positionX);
        request.setAngle_y(positionY);
        request.setCh_no(1);
        Velravik.get().getDeviceSdk().command().setDevDirection(device.getCmdDeviceInfo(), request)
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Action1<BaseCmdResponse>() {
                    @Override
                    public void call(BaseCmdResponse baseCmdResponse) {
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
    }

    /**
     * Sorts the given list in place and returns the same reference, in ascending getIndexOfIrSub
     * order. Collections.sort is stable, so devices with equal indices keep their order. For
     * example, indices 3, 1, 2 become 1, 2, 3.
     */
    private List<Device> sortIrList(List<Device> indexList){
        Collections.sort(indexList,new Comparator<Device>(){
            public int compare(Device d1, Device d2) {
                int diff = 0;
                if(d1.getIndexOfIrSub() > d2.getIndexOfIrSub()) {
                    diff = 1;
                }else if(d1.getIndexOfIrSub() == d2.getIndexOfIrSub()){
                    diff = 0;
                }else{
                    diff = -1;
                }
                return diff;
            }
        });
        return indexList;
    }




}
