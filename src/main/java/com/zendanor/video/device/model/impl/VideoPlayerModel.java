/*
 * Turns a list of platform devices into video-device beans for one data type. It keeps the beans
 * both in an ordered list and in a map keyed by device id. The data type is fixed in the
 * constructor and decides, inside setDevices, whether each device becomes a single-channel or a
 * multi-channel bean. The getters return the live collections rather than copies, and the selected
 * screen index is only stored.
 */
package com.zendanor.video.device.model.impl;

import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.utils.LogUtil;
import com.zendanor.video.device.bean.MultiDevice;
import com.zendanor.video.device.bean.SingleDevice;
import com.zendanor.video.device.bean.VideoDevice;
import com.zendanor.video.device.constant.VideoDataType;
import com.zendanor.video.device.model.IVideoPlayModel;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

import rx.Observable;
import rx.Observer;

public class VideoPlayerModel implements IVideoPlayModel {

    /**
     * mDevices keeps every bean in input order, duplicates included, while the map holds one bean
     * per device id.
     */
    VideoDataType videoDataType;
    LinkedList<VideoDevice> mDevices;
    LinkedHashMap<String, VideoDevice> mDeviceLinkedHashMap;
    int mCurSelectScreen;

    /**
     * Package-private, so instances are created only from within this package; both collections
     * start empty.
     */
    VideoPlayerModel(VideoDataType type) {
        this.videoDataType = type;
        mDevices = new LinkedList<>();
        mDeviceLinkedHashMap = new LinkedHashMap<>();
    }

    @Override
    public LinkedList<VideoDevice> getDevices() {
        return mDevices;
    }

    @Override
    public LinkedHashMap<String, VideoDevice> getDeviceMap() {
        return mDeviceLinkedHashMap;
    }

    @Override
    public void setDevices(List<Device> deviceLits) {

        // Observable.from with no scheduler emits on the calling thread, so setDevices returns
        // only after every device is added. Each call appends to what earlier calls added instead
        // of replacing it.
        Observable.from(deviceLits).subscribe(new Observer<Device>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Device device) {
                // A data type not listed in the switch matches no case, and that device is
                // skipped. For a repeated device id, the list gets a second bean, while the map's
                // put replaces the value but keeps the key's original place in iteration order.
                switch (videoDataType) {

                    case RECORD:
                    case CLOUD:
                    case DISK:
                    case CLOUD_SINGLE:
                        SingleDevice singDevice = new SingleDevice.Builder().setDevice_id(device.getDeviceId())
                                .setDeviceType(device.getProductTypes())
                                .setOnlineType(device.getOnlineType())
                                .setCur_chan(device.getChannelNum())
                                .build();
                        mDevices.addLast(singDevice);
                        mDeviceLinkedHashMap.put(singDevice.getDevice_id(), singDevice);

                        break;

                    case ONLINE_IPC:
                    case GARAGE:
                    case DOORBELL:
                    case IPC_HUB:
                        SingleDevice singleDevice = new SingleDevice.Builder().setDevice_id(device.getDeviceId())
                                .setDeviceType(device.getProductTypes())
                                .setOnlineType(device.getOnlineType())
                                .setCur_chan(device.getChannelNum())
                                .build();

                        LogUtil.e("zzq", "singleDevice.deviceid: " + singleDevice.getDevice_id());
                        mDevices.addLast(singleDevice);

                        mDeviceLinkedHashMap.put(singleDevice.getDevice_id(), singleDevice);


                        break;

                    // Only NVR data builds a MultiDevice, which stores the channel count as
                    // chanNum; the single-device cases store the same count as the current
                    // channel.
                    case ONLINE_NVR:
                        MultiDevice multiDevice = new MultiDevice.Builder().setDevice_id(device.getDeviceId())
                                .setDeviceType(device.getProductTypes())
                                .setChanNum(device.getChannelNum())
                                .setOnlineType(device.getOnlineType())
                                .build();
                        mDevices.addLast(multiDevice);
                        mDeviceLinkedHashMap.put(multiDevice.getDevice_id(), multiDevice);

                        break;
                }

            }
        });


    }

    @Override
    public void setCurSelectScreen(int curSelectScreen) {
        this.mCurSelectScreen = curSelectScreen;
    }

    @Override
    public VideoDataType getDataType() {
        return videoDataType;
    }
}
