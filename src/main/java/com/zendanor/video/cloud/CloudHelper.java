/*
 * Fetches each device's cloud-storage subscription info and state through the SDK cloud service
 * and a local cache, and builds timed Crouton alert banners from the result. Callers choose a
 * fetch strategy. Single-device queries zip the user-cloud-info and cloud-state requests for one
 * device. List queries split devices by service type, zip one combined request per type and merge
 * the groups. Every server result is written into the DeviceCloudCache singleton, which the cache
 * paths read back. getCloudDetailState folds the raw state and expiry time into the detail state
 * that getAlertCrouton switches on to pick a banner.
 */
package com.zendanor.video.cloud;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garviza.video.plugin.R;
import com.velravik.cloud.activity.OrderDetailWebViewActivity;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.constant.cloud.CloudState;
import com.velravik.sdk.platform.constant.cloud.ServiceType;
import com.velravik.sdk.platform.constant.cloud.UseType;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.entity.cloud.CloudStateInfo;
import com.velravik.sdk.platform.entity.cloud.DeviceChannel;
import com.velravik.sdk.platform.entity.cloud.UserCloudInfo;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.result.cloud.GetCloudStateResult;
import com.velravik.sdk.platform.result.cloud.GetUserCloudInfoResult;
import com.velravik.sdk.utils.LogUtil;
import com.zendanor.video.cloud.model.CloudDetailState;
import com.zendanor.video.cloud.model.DeviceCloudInfo;
import com.zendanor.video.device.cache.DeviceCloudCache;
import com.zendanor.video.device.constant.AchieveType;
import com.zendanor.video.device.util.ClassCodeUtil;
import com.zendanor.video.device.util.ServiceTypeUtil;
import com.zendanor.video.device.util.ViewIdGenerator;

import de.keyboardsurfer.android.widget.crouton.Configuration;
import de.keyboardsurfer.android.widget.crouton.Crouton;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func3;
import rx.functions.FuncN;
import rx.schedulers.Schedulers;

import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
import static android.widget.RelativeLayout.ALIGN_PARENT_RIGHT;
import static android.widget.RelativeLayout.CENTER_VERTICAL;
import static android.widget.RelativeLayout.LEFT_OF;
import static com.zendanor.video.cloud.model.CloudDetailState.HAS_EXPIRED;
import static com.zendanor.video.cloud.model.CloudDetailState.NEAR_EXPIRE;
import static com.zendanor.video.cloud.model.CloudDetailState.NOT_OPEN;
import static com.zendanor.video.cloud.model.CloudDetailState.NOT_SUPPORT;
import static com.zendanor.video.cloud.model.CloudDetailState.OPENED_NORMAL;

public class CloudHelper {
    private static final String TAG = CloudHelper.class.getSimpleName();

    /**
     * 根据设备和获取策略 来获取云存储信息
     */
    public static Observable<DeviceCloudInfo> getCloudInfoByDevice(Device device, AchieveType type) {
        // The cache lookup inside getCloudInfoFromCache runs when this method builds the
        // observable, not on subscribe. So the cached value is whatever the cache held at call
        // time. Types other than the five handled here fall through to an error observable.
        if (type == AchieveType.CACHE_ONLY) {
            return getCloudInfoFromCache(device);
        } else if (type == AchieveType.SERVER_ONLY) {
            return getCloudInfoFromServer(device);
        } else if (type == AchieveType.CACHE_FIRST) {
            // concat subscribes to the server source only after the cache source completes.
            // takeFirst stops at the first non-null item, so a cache hit ends the stream without
            // subscribing to the server query. A null cache entry is skipped and the server result
            // is used instead.
            return Observable.concat(getCloudInfoFromCache(device), getCloudInfoFromServer(device))
                    .takeFirst(new Func1<DeviceCloudInfo, Boolean>() {
                        @Override
                        public Boolean call(DeviceCloudInfo deviceCloudInfo) {
                            // The cache source wraps a possibly null lookup in Observable.just, so
                            // null is the signal for "not cached".
                            return deviceCloudInfo!=null;
                        }
                    });
        } else if (type == AchieveType.SERVER_FIRST) {
            // If the server item is null, the cached value is used instead. If neither item
            // passes, the stream completes without emitting.
            return Observable.concat(getCloudInfoFromServer(device), getCloudInfoFromCache(device))
                    .takeFirst(new Func1<DeviceCloudInfo, Boolean>() {
                        @Override
                        public Boolean call(DeviceCloudInfo deviceCloudInfo) {
                            return deviceCloudInfo!=null;
                        }
                    });
        } else if (type == AchieveType.DEFAULT) {
            // Unlike the *_FIRST types, nothing is filtered here. Subscribers get the cached value
            // first, which may be null, and then the fresh server value.
            return Observable.concat(getCloudInfoFromCache(device), getCloudInfoFromServer(device));
        }
        // Also reached when type is null, because every comparison above is by reference.
        return Observable.error(new Exception("Not support achievetype"));
    }


    /**
     * 根据设备的集合和获取策略，来获取云存储信息
     */
    public static Observable<List<DeviceCloudInfo>> getCloudInoByDevList(final List<Device> devices, AchieveType type) {
        // Same strategy switch as getCloudInfoByDevice, but it emits whole lists, and the cache
        // list is read when this method is called.
        if (type == AchieveType.CACHE_ONLY) {
            return getCloudInfosFromCache(devices);
        } else if (type == AchieveType.SERVER_ONLY) {
            return getCloudInfosFromServer(devices);
        } else if (type == AchieveType.CACHE_FIRST) {
            // A cached list counts only if it has one entry per requested device. For example,
            // with 3 devices and 2 cached, the cache list is rejected and the server list is
            // taken.
            return Observable.concat(getCloudInfosFromCache(devices), getCloudInfosFromServer(devices))
                    .takeFirst(new Func1<List<DeviceCloudInfo>, Boolean>() {
                        @Override
                        public Boolean call(List<DeviceCloudInfo> deviceCloudInfo) {
                            // The same size check applies to the server list. Because server
                            // results are keyed by device ID, a request naming the same device
                            // twice returns fewer entries than devices.size() and is rejected
                            // here.
                            return deviceCloudInfo!=null&&deviceCloudInfo.size() == devices.size();
                        }
                    });
        } else if (type == AchieveType.SERVER_FIRST) {
            // The server list comes first. The cache list is used only when the server list fails
            // the size check.
            return Observable.concat(getCloudInfosFromServer(devices), getCloudInfosFromCache(devices))
                    .takeFirst(new Func1<List<DeviceCloudInfo>, Boolean>() {
                        @Override
                        public Boolean call(List<DeviceCloudInfo> deviceCloudInfo) {
                            return deviceCloudInfo!=null&&deviceCloudInfo.size() == devices.size();
                        }
                    });
        } else if (type == AchieveType.DEFAULT) {
            // Emits the cached list, which may be partial, followed by the merged server list.
            return Observable.concat(getCloudInfosFromCache(devices), getCloudInfosFromServer(devices));
        }
        return Observable.error(new Exception("Not support achievetype"));
    }

    /**
     * 根据设备列表将设备分类 然后创建一个ServiceType 和 来获取这些类设备 的组合query
     */
    private static List<Observable<List<DeviceCloudInfo>>> classifyGetCloudInfoByDevList(List<Device> deviceList) {
        // Groups devices by service type, so that one request per type covers every device of that
        // type.
        HashMap<ServiceType, List<Device>> map = new HashMap<>();
        List<Observable<List<DeviceCloudInfo>>> obserList = new ArrayList<Observable<List<DeviceCloudInfo>>>();
        if (deviceList != null) {
            for (Device dev : deviceList) {
                // A device with null or unrecognised product types lands in the ALL group.
                List<Device> devices = map.get(getServiceType(dev));
                if (devices == null) {
                    devices = new ArrayList<Device>();
                    map.put(getServiceType(dev), devices);
                }
                devices.add(dev);
            }
        }
        // HashMap key order is unspecified, so the order of the group queries, and of their merged
        // results, is not fixed.
        for (ServiceType serviceType : map.keySet()) {
            obserList.add(getCloudInfosFromServerByServiceType(map.get(serviceType), serviceType));
        }
        return obserList;
    }


    /**
     * 根据设备信息来 获取设备的云状态 和 云信息
     */
    private static Observable<DeviceCloudInfo> getCloudInfoFromServer(final Device device) {
        // Zips the device with its two server responses, so the combiner runs only once both
        // requests have emitted. Both requests send a single channel built from this device.
        return Observable.zip(
                Observable.just(device),
                Velravik.get().getCloudService()
                        .getUserCloudInfo(1, getServiceType(device),
                                createDevChannels(Arrays.asList(device)),
                                true),
                Velravik.get().getCloudService().getCloudState(1
                        , createDevChannels(Arrays.asList(device))),
                new Func3<Device, GetUserCloudInfoResult, GetCloudStateResult, DeviceCloudInfo>() {

                    @Override
                    public DeviceCloudInfo call(Device device, GetUserCloudInfoResult getUserCloudInfoResult,
                                                GetCloudStateResult getCloudStateResult) {
                        DeviceCloudInfo info = new DeviceCloudInfo();
                        // Only the first entry of each response is read, because exactly one
                        // device channel was requested.
                        UserCloudInfo userCloudInfo = getUserCloudInfoResult.getUserCloudInfoList().get(0);
                        info.setDevice(device);
                        info.setUsed(userCloudInfo.getUseType() == UseType.USED);
                        // The first state entry is paired with the first info entry to derive the
                        // detail state, such as NEAR_EXPIRE within seven days of expiry.
                        info.setCloudState(getCloudDetailState(getCloudStateResult.getCloudStates().get(0).getCloudState(), getUserCloudInfoResult.getUserCloudInfoList().get(0)));
                        info.setCloudInfo(userCloudInfo);
                        info.setDeviceId(device.getDeviceId());
                        LogUtil.d(TAG, "getCloudInfoFromServer : result coming");
                        return info;
                    }
                }
        ).doOnNext(new Action1<DeviceCloudInfo>() {
                      @Override
                      public void call(DeviceCloudInfo cloudInfo) {
                          LogUtil.d(TAG, "getCloudInfoFromServer : updateCache");
                          // Each server result refreshes the shared cache, so later CACHE_ONLY or
                          // CACHE_FIRST calls see it.
                          DeviceCloudCache.getInstance().updateCache(cloudInfo);
                      }
                   });
    }

    /**
     * 获取从服务器获取设备集合的 云存储信息
     */
    private static Observable<List<DeviceCloudInfo>> getCloudInfosFromServer(final List<Device> devices) {
        // Zips one query per service-type group. The combiner runs once every group has emitted,
        // then concatenates the group lists in argument order.
        return Observable.zip(
                classifyGetCloudInfoByDevList(devices),
                // classify the 云存储到各个设备的serviceType,分次获取他们
                new FuncN<List<DeviceCloudInfo>>() {
                    @Override
                    public List<DeviceCloudInfo> call(Object... args) {
                        List<DeviceCloudInfo> list = new ArrayList<DeviceCloudInfo>();
                        for (int i = 0, length = args.length; i < length; i++) {
                            // Each argument is the List<DeviceCloudInfo> emitted by one
                            // getCloudInfosFromServerByServiceType query, so the raw cast holds.
                            list.addAll((List) args[i]);
                        }
                        return list;
                    }
                }
        );
    }

    /**
     * 根据服务类型获取从服务器获取设备集合的 云存储信息
     */
    private static Observable<List<DeviceCloudInfo>> getCloudInfosFromServerByServiceType(final List<Device> devices, final ServiceType type) {
        // Sends all devices of one service type in a single pair of requests and matches the
        // responses back to the devices by device ID.
        return Observable.zip(Observable.just(devices),
                Velravik.get().getCloudService().getUserCloudInfo(1
                        , type
                        , createDevChannels(devices), true),
                Velravik.get().getCloudService().getCloudState(1
                        , createDevChannels(devices)),
                new Func3<List<Device>, GetUserCloudInfoResult, GetCloudStateResult, List<DeviceCloudInfo>>() {
                    @Override
                    public List<DeviceCloudInfo> call(List<Device> devices, GetUserCloudInfoResult getUserCloudInfoResult,
                                                      GetCloudStateResult getCloudStateResult) {
                        // Keyed by device ID, so a device listed twice yields one entry, and
                        // responses for IDs that were not requested are dropped.
                        Map<String, DeviceCloudInfo> map = new HashMap<String, DeviceCloudInfo>();
                        if (devices != null) {
                            for (Device dev : devices) {
                                DeviceCloudInfo deviceCloudInfo = map.get(dev.getDeviceId());
                                if (deviceCloudInfo == null) {
                                    deviceCloudInfo = new DeviceCloudInfo();
                                    deviceCloudInfo.setDevice(dev);
                                    deviceCloudInfo.setDeviceId(dev.getDeviceId());
                                }
                                // Every requested device gets an entry even if the server returns
                                // nothing for it. Its cloud info and state then stay unset.
                                map.put(dev.getDeviceId(), deviceCloudInfo);
                            }
                        }
                        // Cloud info must be attached before the states are processed, because
                        // getCloudDetailState below reads it to choose between NOT_OPEN and
                        // HAS_EXPIRED, and to check the expiry time.
                        if (getUserCloudInfoResult.getUserCloudInfoList() != null) {

                            for (UserCloudInfo cloudInfo : getUserCloudInfoResult.getUserCloudInfoList()) {
                                DeviceCloudInfo deviceCloudInfo = map.get(cloudInfo.getDeviceId());
                                if (deviceCloudInfo != null) {
                                    deviceCloudInfo.setCloudInfo(cloudInfo);
                                }
                            }
                        }
                        // A device with info but no state entry keeps its cloud state unset.
                        if (getCloudStateResult.getCloudStates() != null) {
                            for (CloudStateInfo stateInfo : getCloudStateResult.getCloudStates()) {
                                DeviceCloudInfo deviceCloudInfo = map.get(stateInfo.getDeviceId());
                                if (deviceCloudInfo != null) {
                                    // A device with an opened state but no info gets
                                    // OPENED_NORMAL, since the info passed here is null.
                                    deviceCloudInfo.setCloudState(getCloudDetailState(stateInfo.getCloudState(), deviceCloudInfo.getCloudInfo()));

                                }
                            }
                        }
                        LogUtil.d(TAG, "getCloudInfoFromServer : result coming");
                        // Order follows HashMap iteration, not the input order.
                        // sortDeviceCloudInfoList can impose an order afterwards.
                        return new ArrayList<DeviceCloudInfo>(map.values());
                    }
                }).doOnNext(new Action1<List<DeviceCloudInfo>>() {
                      @Override
                      public void call(List<DeviceCloudInfo> deviceCloudInfos) {
                          // Writes the whole group to the cache, so cache list lookups can later
                          // satisfy the size check.
                          DeviceCloudCache.getInstance().updateCache(deviceCloudInfos);
                      }
                  });
    }

    /**
     * 直接从设备缓存里面拿到设备的云存储信息
     */
    private static Observable<DeviceCloudInfo> getCloudInfoFromCache(Device device) {
        // Emits the cache lookup result, which may be null. The *_FIRST strategies filter that
        // null out.
        return Observable.just(DeviceCloudCache.getInstance().getCloudInfoByDeviceId(device.getDeviceId()));
    }

    /**
     * 直接从设备缓存里面拿到设备集合的云存储信息
     */
    private static Observable<List<DeviceCloudInfo>> getCloudInfosFromCache(List<Device> devices) {
        // Reads cached info for the device IDs when subscribed, in contrast to the single-device
        // variant. A null device list yields an empty ID list.
        return Observable.just(devices)
                .map(new Func1<List<Device>, List<String>>() {
                    @Override
                    public List<String> call(List<Device> devices) {
                        List<String> list = new ArrayList<String>();
                        if (devices != null) {
                            for (Device dev : devices) {
                                list.add(dev.getDeviceId());
                            }
                        }
                        return list;
                    }
                })
                .map(new Func1<List<String>, List<DeviceCloudInfo>>() {
                    @Override
                    public List<DeviceCloudInfo> call(List<String> devIds) {
                        // The returned list may be shorter than the ID list. The *_FIRST
                        // strategies use that as a cache miss.
                        return DeviceCloudCache.getInstance().getCloudInfosByDeviceIds(devIds);
                    }
                });
    }


    /**
     * 根据设备信息，来获取设备的 设备服务类型
     */
    private static ServiceType getServiceType(Device dev) {
        // Checks run in a fixed priority, so a device whose product types include both IPC and NVR
        // is classed as IPCAM.
        if (dev != null && dev.getProductTypes() != null) {
            if (dev.getProductTypes().contains(ProductType.IPC)) {
                return ServiceType.IPCAM;
            } else if (dev.getProductTypes().contains(ProductType.DVR)
                    || dev.getProductTypes().contains(ProductType.NVR)) {
                return ServiceType.DVR_NVR;
            } else if (dev.getProductTypes().contains(ProductType.DOORBELL)) {
                return ServiceType.DOORBELL;
            } else if (dev.getProductTypes().contains(ProductType.VISUAL_GARAGE_DOOR)) {
                return ServiceType.GARAGE_DOOR;
            } else {
                return ServiceType.ALL;
            }
        } else {
            // A null device or null product types falls back to ALL, the same as an unrecognised
            // type.
            return ServiceType.ALL;
        }

    }

    /**
     * 将设备列表 统一转化为 DeviceChannel列表
     */
    private static List<DeviceChannel> createDevChannels(List<Device> devList) {
        // Null devices are skipped, so the channel list can be shorter than the input list.
        // Arrays.asList(null) gives an empty list of channels.
        List<DeviceChannel> list = new ArrayList<DeviceChannel>();
        if (devList != null) {
            for (Device dev : devList) {
                if (dev != null) {
                    // Every device maps to one channel with the same fixed second argument.
                    DeviceChannel channel = new DeviceChannel(dev.getDeviceId(), 1);
                    list.add(channel);
                }
            }
        }
        return list;
    }

    /**
     *  对设备云存储信息集合进行排序
     */
    public static void sortDeviceCloudInfoList(List<DeviceCloudInfo> list) {
        // Sorts in place using CloudComparator, which callers can apply to the unordered server
        // lists.
        Collections.sort(list, new CloudComparator());
    }


    /**
     * 根据云服务状态 和 云服务信息 来获得他们的 服务详细状态
     */
    private static CloudDetailState getCloudDetailState(CloudState cloudState, UserCloudInfo cloudInfo) {
        // Maps the raw state plus subscription info to a detail state. Unsupported goes straight
        // to NOT_SUPPORT.
        if (cloudState == CloudState.NOT_SUPPERT) {
            LogUtil.e("lll", "state" + CloudState.NOT_SUPPERT);

            return NOT_SUPPORT;
        } else if (cloudState == CloudState.NOT_OPEN) {
            // A not-open state with info marked USED means a past subscription, which is reported
            // as HAS_EXPIRED. Without that info it is NOT_OPEN.
            if (cloudInfo != null && cloudInfo.getUseType() == UseType.USED) {
                LogUtil.e("lll", "state" + CloudState.NOT_OPEN);

                // 之前订购了 结果过期了 就是已经过期
                return HAS_EXPIRED;
            }
            return NOT_OPEN;
        } else {
            // Any other raw state with no info is treated as opened normally, since there is no
            // expiry time to compare.
            if (cloudInfo == null) {
                LogUtil.e("lll", "state" + CloudDetailState.OPENED_NORMAL);

                return OPENED_NORMAL;
            }
            // 已订购
            LogUtil.e("lll", cloudInfo.getExpireTime() + "now:" + System.currentTimeMillis());
            // Strict comparison: an expiry time exactly equal to now is not expired and falls into
            // the seven-day check as NEAR_EXPIRE.
            if (cloudInfo.getExpireTime() < System.currentTimeMillis()) {
                LogUtil.e("lll", "state" + CloudDetailState.HAS_EXPIRED);

                // 过期
                return HAS_EXPIRED;
            } else {
                // The window is 7*24*60*60*1000 = 604,800,000 ms, which fits in an int. Expiry in
                // 3 days gives NEAR_EXPIRE, while expiry in 10 days falls through to
                // OPENED_NORMAL.
                if (cloudInfo.getExpireTime() < (System.currentTimeMillis() + 7 * 24 * 60 * 60 * 1000)) {
                    //七天之内即将过期
                    LogUtil.e("lll", "state" + CloudDetailState.NEAR_EXPIRE);

                    return NEAR_EXPIRE;
                }
            }
        }
        LogUtil.e("lll", "state" + CloudDetailState.OPENED_NORMAL);
        return OPENED_NORMAL;
    }

    /**
     * 根据设备信息 来获取设备 云服务状态
     */
    public static Observable<GetCloudStateResult> getCloudState(Device device) {
        // Unlike the other query builders here, this one subscribes on a new thread.
        return Velravik.get().getCloudService()
                .getCloudState(1
                        , createDevChannels(Arrays.asList(device)))
                .subscribeOn(Schedulers.newThread());
    }

    /**
     * 获得云提醒界面
     */
    public static Crouton getAlertCrouton(final Activity activity, final DeviceCloudInfo info, final Device device, int viewGroup, final boolean freeCloudAvailable){
        // Compares against the static-imported detail states. NEAR_EXPIRE and HAS_EXPIRED come
        // from getCloudDetailState only when cloud info is present, which the banners below read.
        if(info.getCloudState()==NEAR_EXPIRE){
            return getNearExpireCloud(activity, info, device, viewGroup);
        }else if(info.getCloudState()==HAS_EXPIRED){
            return getHasExpiredCloud(activity, info, device, viewGroup);
        }else if(info.getCloudState()==NOT_OPEN){
            return getNotOpenCloud(activity, info, device, viewGroup, freeCloudAvailable);
        }
        // NOT_SUPPORT, OPENED_NORMAL and an unset state produce no banner, so callers must handle
        // null.
        return null;
    }

    /**
     * 云服务快要过期的云提醒 界面
     */
    private static Crouton getNearExpireCloud(final Activity activity, final DeviceCloudInfo info, final Device device, int viewGroup){
        // Builds a RelativeLayout banner with the message on the left, a forward arrow on the
        // right and an action label beside the arrow.
        RelativeLayout layout = new RelativeLayout(activity);
        layout.setBackgroundResource(R.color.light_orange);
        layout.setPadding(20, 20, 20, 20);
        TextView contentTv = new TextView(activity);
        // Days left use integer division by 86,400,000 ms, so a remaining time of 2.9 days shows
        // as 2.
        contentTv.setText(activity.getString(R.string.near_expire, (info.getCloudInfo().getExpireTime()-System.currentTimeMillis())/(1000*60*60*24)));
        contentTv.setTextColor(activity.getResources().getColor(R.color.white));
        RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        lp1.addRule(CENTER_VERTICAL);
        contentTv.setLayoutParams(lp1);
        layout.addView(contentTv);

        ImageView gotoIv = new ImageView(activity);
        gotoIv.setImageResource(R.drawable.return_white);
        // Rotating the back-arrow drawable by 180 degrees makes it point forward.
        gotoIv.setRotation(180);
        // The arrow needs an ID so that the label can be placed with the LEFT_OF rule.
        gotoIv.setId(ViewIdGenerator.generateViewId());
        // The arrow is sized in raw pixels, 36 by 36, not in density-independent units.
        RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(36, 36);
        lp2.addRule(CENTER_VERTICAL);
        lp2.addRule(ALIGN_PARENT_RIGHT);
        gotoIv.setLayoutParams(lp2);
        layout.addView(gotoIv);

        TextView gotoTv = new TextView(activity);
        gotoTv.setText(activity.getString(R.string.renew));
        gotoTv.setTextColor(activity.getResources().getColor(R.color.white));
        RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        lp3.addRule(CENTER_VERTICAL);
        // Anchors the renew label to the arrow's generated ID, which must be set before this rule
        // is added.
        lp3.addRule(LEFT_OF, gotoIv.getId());
        gotoTv.setLayoutParams(lp3);
        layout.addView(gotoTv);

        // The banner is attached to the view group with this resource ID. The variable is final so
        // that the click listener can hide it.
        final Crouton notifyCloudView = Crouton.make(activity, layout, viewGroup);
        // The banner stays for 8000 ms unless it is tapped.
        notifyCloudView.setConfiguration(new Configuration.Builder().setDuration(8000).build());
        // Tapping anywhere on the banner opens the service-renewal page for this subscription and
        // then hides the banner.
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OrderDetailWebViewActivity.startActivityForUpdateService(activity, info.getCloudInfo(),
                        device.getAlias(), ClassCodeUtil.convertClassCode(device.getDeviceType()), false, 0);
                notifyCloudView.hide();
            }
        });
        return notifyCloudView;
    }

    /**
     * 云服务已经过期的云提醒 界面
     */
    private static Crouton getHasExpiredCloud(final Activity activity, final DeviceCloudInfo info, final Device device, int viewGroup){
        RelativeLayout layout = new RelativeLayout(activity);
        layout.setBackgroundResource(R.color.light_orange);
        layout.setPadding(20, 20, 20, 20);
        TextView contentTv = new TextView(activity);
        // Same layout as the near-expire banner, but with a fixed message and no day count.
        contentTv.setText(R.string.dev_cloud_has_expired);
        contentTv.setTextColor(activity.getResources().getColor(R.color.white));
        RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        lp1.addRule(CENTER_VERTICAL);
        contentTv.setLayoutParams(lp1);
        layout.addView(contentTv);

        ImageView gotoIv = new ImageView(activity);
        gotoIv.setImageResource(R.drawable.return_white);
        gotoIv.setRotation(180);
        gotoIv.setId(ViewIdGenerator.generateViewId());
        RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(36, 36);
        lp2.addRule(CENTER_VERTICAL);
        lp2.addRule(ALIGN_PARENT_RIGHT);
        gotoIv.setLayoutParams(lp2);
        layout.addView(gotoIv);

        TextView gotoTv = new TextView(activity);
        gotoTv.setText(activity.getString(R.string.renew));
        gotoTv.setTextColor(activity.getResources().getColor(R.color.white));
        RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        lp3.addRule(CENTER_VERTICAL);
        lp3.addRule(LEFT_OF, gotoIv.getId());
        gotoTv.setLayoutParams(lp3);
        layout.addView(gotoTv);

        final Crouton notifyCloudView = Crouton.make(activity, layout, viewGroup);
        notifyCloudView.setConfiguration(new Configuration.Builder().setDuration(8000).build());
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Renewal passes the existing cloud info, which the expired states from
                // getCloudDetailState always carry.
                OrderDetailWebViewActivity.startActivityForUpdateService(activity, info.getCloudInfo(),
                        device.getAlias(), ClassCodeUtil.convertClassCode(device.getDeviceType()), false, 0);
                notifyCloudView.hide();
            }
        });
        return notifyCloudView;
    }

    /**
     * 云服务尚未开通的云提醒 界面
     */
    private static Crouton getNotOpenCloud(final Activity activity, final DeviceCloudInfo info, final Device device, int viewGroup, final boolean freeCloudAvailable){
        RelativeLayout layout = new RelativeLayout(activity);
        layout.setBackgroundResource(R.color.light_orange);
        // Uses different padding and margins from the other two banners, so the layouts are not
        // interchangeable.
        layout.setPadding(10, 30, 5, 30);
        TextView contentTv = new TextView(activity);
        contentTv.setText(R.string.dev_not_yet_open_cloud);
        contentTv.setTextColor(activity.getResources().getColor(R.color.white));
        RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        lp1.addRule(CENTER_VERTICAL);
        lp1.leftMargin=20;
        contentTv.setLayoutParams(lp1);
        layout.addView(contentTv);

        ImageView gotoIv = new ImageView(activity);
        gotoIv.setImageResource(R.drawable.return_white);
        gotoIv.setRotation(180);
        gotoIv.setId(ViewIdGenerator.generateViewId());
        RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(36, 36);
        lp2.addRule(CENTER_VERTICAL);
        lp2.addRule(ALIGN_PARENT_RIGHT);
        lp2.rightMargin=20;
        gotoIv.setLayoutParams(lp2);
        layout.addView(gotoIv);

        TextView gotoTv = new TextView(activity);
        // The action label depends on the cached auto-pay flag. With auto-pay, the free-trial text
        // appears when freeCloudAvailable is true and the subscribe text when it is false. Without
        // auto-pay, the purchase text appears whatever freeCloudAvailable is.
        if(UserCache.getCache().isAutoPay()){
            if(freeCloudAvailable){
                gotoTv.setText(activity.getString(R.string.free_trial_30_days));
            }else{
                gotoTv.setText(activity.getString(R.string.subscribe));
            }
        }else{
            gotoTv.setText(activity.getString(R.string.purchase));
        }
        gotoTv.setTextColor(activity.getResources().getColor(R.color.white));
        RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        lp3.addRule(CENTER_VERTICAL);
        lp3.addRule(LEFT_OF, gotoIv.getId());
        gotoTv.setLayoutParams(lp3);
        layout.addView(gotoTv);

        final Crouton notifyCloudView = Crouton.make(activity, layout, viewGroup);
        notifyCloudView.setConfiguration(new Configuration.Builder().setDuration(8000).build());
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no subscription to renew, this opens the add-service page. It takes the
                // device from info rather than from the device parameter.
                OrderDetailWebViewActivity.startActivityForAddService(activity,info.getDevice().getDeviceId(), ServiceTypeUtil.getServiceType(info.getDevice()),
                        info.getDevice().getAlias(), ClassCodeUtil.convertClassCode(info.getDevice().getDeviceType()), false, 0);
                notifyCloudView.hide();
            }
        });
        return notifyCloudView;
    }

}
