/*
 * Shows up to four device video feeds at once, next to a slide-out device list, and keeps the
 * player and the list in step. onCreateView builds the list: cached devices are sorted, then
 * setPlayDeviceToUp moves the playing device and the devices saved under four per-user preference
 * keys to the top. It also seeds currentFourDeviceInfosHashMap, the set of ids on screen. List
 * clicks replace the video in the focused slot and swap ids in that map, and close clicks release
 * a feed and drop its id; onSingleClick then recomputes every row's check state from the map.
 * onResume starts the group from the map, onPause stops it, and onDestroy writes the map's ids
 * back to preferences for the next session.
 */
package com.garviza.video.plugin.c314.four;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.VelravikApplication;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garviza.video.plugin.R;
import com.garviza.video.plugin.c314.four.adapter.DevceListAdapter;
import com.garviza.video.plugin.c314.four.model.DeviceCheck;
import com.garviza.video.plugin.c314.four.model.FourDeviceInfo;
import com.garviza.video.plugin.c314.setting.SettingActivity;
import com.velravik.player.content.UniqueId;
import com.velravik.player.listener.MediaState;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.device.OnlineType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.utils.LogUtil;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.zendanor.video.base.context.BaseApplication;
import com.zendanor.video.device.constant.VideoDataType;
import com.zendanor.video.device.videotype.BaseVideoFragment;
import com.zendanor.video.preference.GlobalPrefs;
import com.zendanor.video.util.FileUtils;
import com.zendanor.video.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 类描述：四分屏界面
 */
public class SpecialVideoFourFragment extends BaseVideoFragment {

    @BindView(R.id.fragment_special_video_rl)
    RelativeLayout fragmentRl;
    @BindView(R.id.tv_land_title)
    TextView tvLandTitle;
    @BindView(R.id.traffic_tv_land)
    TextView LSTrafficTv;
    @BindView(R.id.btn_open_list)
    ImageView OpenDeviceList;
    @BindView(R.id.device_list_layout)
    RelativeLayout DeviceListLayout;
    @BindView(R.id.device_list)
    RecyclerView DeviceListRecyclerView;
    @BindView(R.id.btn_close_list)
    ImageView closeIv;

    /**
     * Shows fourDeviceInfos; each change to check states or snapshots is pushed by calling
     * setDataSet again.
     */
    private DevceListAdapter mAdapter;
    private LinearLayoutManager mLayoutManager;
    /**
     * Rows of the device list in display order; rebuilt by setPlayDeviceToUp and changed in place
     * by the click handlers.
     */
    private List<FourDeviceInfo> fourDeviceInfos = new ArrayList<FourDeviceInfo>();
    List<Device> devices;
    //当前显示设备列表
    private HashMap<String, FourDeviceInfo> currentFourDeviceInfosHashMap = new HashMap<String, FourDeviceInfo>();

    /**
     * 创建页面
     *
     * @param devId       设备ID
     * @param source_type 设备类型
     */
    public static SpecialVideoFourFragment newInstance(String devId, VideoDataType source_type) {
        // The id and type are stored on the base fragment, where they are later read as device_id;
        // the four-video flag is set before any view exists.
        SpecialVideoFourFragment mFragment = new SpecialVideoFourFragment();
        mFragment.setDeviceId(devId);
        mFragment.setDeviceType(source_type);
        mFragment.setFourVideo(true);
        return mFragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        contentView = LayoutInflater.from(this.mActivity).inflate(R.layout.fragment_special_video_four, null);

        // Binding must come first, because initFourDeviceList uses the bound RecyclerView and the
        // bound fields are null until now.
        ButterKnife.bind(this, contentView);
        initData();
        initPlayer();
        initFourDeviceList();
        //第一次进入四分屏播放点击设备的id
        replacedFourDeviceId = device_id;
        return contentView;
    }

    /**
     * 上一次播放的设备置顶
     *
     * @param devices
     */
    public void setPlayDeviceToUp(List<Device> devices) {
        // Only the row list is cleared here; the on-screen map keeps any ids it already holds.
        fourDeviceInfos.clear();
        int index = 0;

        Device PlayDevice = null;
        Device FourPlayDeviceOne = null;
        Device FourPlayDeviceTwo = null;
        Device FourPlayDeviceThree = null;
        Device FourPlayDeviceFour = null;

        for (Device device : devices) {
            // Finds the device recorded as currently playing; if the id occurs more than once, the
            // last match is kept.
            if (device.getDeviceId().equals(VelravikApplication.get().getDeviceId_2())) {
                PlayDevice = device;
            }
        }

        for (Device device : devices) {
            // Each of the four preference slots, keyed by slot number plus user id, is compared
            // with every device. A slot that matches the playing device is skipped so that device
            // is not promoted twice. A slot that is empty or holds an unknown id matches nothing,
            // and its variable stays null.
            if ((GlobalPrefs.getPreferences(VelravikApplication.mContext).getString("Four_video_device_id_1" + VelravikApplication.get().getUserId_2(), "")).equals(device.getDeviceId())) {
                if (PlayDevice == null || !device.getDeviceId().equals(PlayDevice.getDeviceId()))
                    FourPlayDeviceOne = device;
            }
            if ((GlobalPrefs.getPreferences(VelravikApplication.mContext).getString("Four_video_device_id_2" + VelravikApplication.get().getUserId_2(), "")).equals(device.getDeviceId())) {
                if (PlayDevice == null || !device.getDeviceId().equals(PlayDevice.getDeviceId()))
                    FourPlayDeviceTwo = device;
            }
            if ((GlobalPrefs.getPreferences(VelravikApplication.mContext).getString("Four_video_device_id_3" + VelravikApplication.get().getUserId_2(), "")).equals(device.getDeviceId())) {
                if (PlayDevice == null || !device.getDeviceId().equals(PlayDevice.getDeviceId()))
                    FourPlayDeviceThree = device;
            }
            if ((GlobalPrefs.getPreferences(VelravikApplication.mContext).getString("Four_video_device_id_4" + VelravikApplication.get().getUserId_2(), "")).equals(device.getDeviceId())) {
                if (PlayDevice == null || !device.getDeviceId().equals(PlayDevice.getDeviceId()))
                    FourPlayDeviceFour = device;
            }
        }
        // Each found device is removed and reinserted at index, which advances only when a device
        // was moved. For example, the playing device plus matches for slots _1 and _3 give the
        // order: playing, slot 1, slot 3, then the rest in sorted order.
        if (null != PlayDevice) {
            LogUtil.e("zzq", "当前设备  " + PlayDevice.getDeviceId());
            devices.remove(PlayDevice);
            devices.add(index, PlayDevice);
            index++;
            currentFourDeviceInfosHashMap.put(PlayDevice.getDeviceId(), getFourDeviceInfo(PlayDevice));
        }
        if (null != FourPlayDeviceOne) {
            LogUtil.e("zzq", "第二屏  " + FourPlayDeviceOne.getDeviceId());
            devices.remove(FourPlayDeviceOne);
            devices.add(index, FourPlayDeviceOne);
            index++;
            currentFourDeviceInfosHashMap.put(FourPlayDeviceOne.getDeviceId(), getFourDeviceInfo(FourPlayDeviceOne));
        }
        if (null != FourPlayDeviceTwo) {
            LogUtil.e("zzq", "第三屏  " + FourPlayDeviceTwo.getDeviceId());
            devices.remove(FourPlayDeviceTwo);
            devices.add(index, FourPlayDeviceTwo);
            index++;
            currentFourDeviceInfosHashMap.put(FourPlayDeviceTwo.getDeviceId(), getFourDeviceInfo(FourPlayDeviceTwo));

        }
        if (null != FourPlayDeviceThree) {
            LogUtil.e("zzq", "第四屏  " + FourPlayDeviceThree.getDeviceId());
            devices.remove(FourPlayDeviceThree);
            devices.add(index, FourPlayDeviceThree);
            index++;
            currentFourDeviceInfosHashMap.put(FourPlayDeviceThree.getDeviceId(), getFourDeviceInfo(FourPlayDeviceThree));
        }
        if (null != FourPlayDeviceFour) {
            LogUtil.e("zzq", "第四屏  " + FourPlayDeviceFour.getDeviceId());
            devices.remove(FourPlayDeviceFour);
            devices.add(index, FourPlayDeviceFour);
            index++;
            // If the playing device and slots 1 to 3 already fill four entries, the slot 4 device
            // still moves up in the list but stays off screen.
            if(currentFourDeviceInfosHashMap.size()<4)
            currentFourDeviceInfosHashMap.put(FourPlayDeviceFour.getDeviceId(), getFourDeviceInfo(FourPlayDeviceFour));
        }

        // Rows are built after reordering, so the promoted devices come first; each row starts as
        // NOT_CHECK, with its saved snapshot attached if one exists.
        for (Device device : devices) {
            fourDeviceInfos.add(getFourDeviceInfo(device));
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The display's width and height swap on rotation, so the video area is recomputed.
        resizePlayer();
    }

    private void initFourDeviceList() {

        // Sorting happens before promotion, so devices that are not promoted keep the
        // DeviceComparator order below the promoted ones.
        devices = DeviceCache.getInstance().getAllDevices();
        DeviceHelper.sortVideoDevice(devices, new DeviceHelper.DeviceComparator());
        setPlayDeviceToUp(devices);
        mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        DeviceListRecyclerView.setLayoutManager(mLayoutManager);

        mAdapter = new DevceListAdapter(getActivity());
        mAdapter.setDataSet(fourDeviceInfos);

        mAdapter.setOnCloseDeviceVideoItemClickListener(new DevceListAdapter.OnCloseDeviceVideoItemClickListener() {
            @Override
            public void onItemClick(View view, int position, String deviceId) {
                // The feed is released in the player before onCloseClick drops the id from the
                // map, so player and map stay in step.
                splayer.release(new UniqueId.DeviceId(deviceId), false);
                onCloseClick(deviceId);
            }
        });

        mAdapter.setOnDeviceListLayoutItemClickListener(new DevceListAdapter.OnDeviceListLayoutItemClickListener() {
            @Override
            public void onItemClick(View view, int position, FourDeviceInfo fourDeviceInfo) {
                LogUtil.e("zzq", "OnDeviceListLayoutItemClickListener + deviceId : " + fourDeviceInfo.device.getDeviceId() + " posintiin : " + position);

                // 点击的位置和id
                if (replacedFourIndex != -1) {
                    splayer.replaceVideo(fourDeviceInfo.device, replacedFourIndex);
                }

                // If the focused device is in the map, its id is swapped for the new one, which
                // keeps one id per replaced feed. Otherwise the new id is just added, which can
                // grow the map.
                if (null != replacedFourDeviceId && !currentFourDeviceInfosHashMap.isEmpty() && currentFourDeviceInfosHashMap.containsKey(replacedFourDeviceId)) {
                    LogUtil.e("zzq", "currentFourDeviceInfos.indexOf(replacedFourDeviceInfo): " + replacedFourDeviceId);
                    currentFourDeviceInfosHashMap.remove(replacedFourDeviceId);
                    currentFourDeviceInfosHashMap.put(fourDeviceInfo.device.getDeviceId(), fourDeviceInfo);
                } else {
                    currentFourDeviceInfosHashMap.put(fourDeviceInfo.device.getDeviceId(), fourDeviceInfo);
                }

                // Keeps focus on the same slot, now tied to the new device, and recomputes every
                // row's check state.
                onSingleClick(fourDeviceInfo.device.getDeviceId(), replacedFourIndex);
            }
        });

        DeviceListRecyclerView.setAdapter(mAdapter);

    }


    private FourDeviceInfo getFourDeviceInfo(Device device) {
        FourDeviceInfo fourDeviceInfo = new FourDeviceInfo();
        fourDeviceInfo.device = device;
        fourDeviceInfo.deviceCheck = DeviceCheck.DEVICE_NOT_CHECK;
        // Looks for <user snapshot dir>/<deviceId>_four.png, e.g. A1_four.png for id A1; img_path
        // stays unset if that file does not exist.
        File file = FileUtils.getSnapshotDir(VelravikApplication.get().getUsername());
        String fileName = device.getDeviceId() + "_four.png";
        String path = file.getAbsolutePath() + File.separatorChar + fileName;

        File imegFile = new File(path);
        if (imegFile.exists()) {
            fourDeviceInfo.img_path = path;
        }
        return fourDeviceInfo;
    }

    /**
     * Reused buffer for the devices handed to startFourGroup; it is cleared on each resume.
     */
    List<Device> list = new ArrayList<Device>();

    @Override
    public void onResume() {
        super.onResume();
        tvLandTitle.setText(VelravikApplication.get().getDeviceName());

        list.clear();

        // The group is built from the on-screen map in its iteration order; an empty map passes an
        // empty list.
        if (!currentFourDeviceInfosHashMap.isEmpty()) {
            for (String key : currentFourDeviceInfosHashMap.keySet()) {
                list.add(currentFourDeviceInfosHashMap.get(key).device);
            }
        }
        splayer.startFourGroup(list);
        registerReceiver();
        //进入播放时给最后播放的屏幕设置为聚焦状态
        onSingleClick(replacedFourDeviceId, replacedFourIndex);
        isPause = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        isPause = true;
        // Pairs with onResume: playback started there is stopped here, and the receiver registered
        // there is unregistered here.
        splayer.stopGroup(false);
        unRegisterReceiver();
    }

    private boolean isDestroy;
    private boolean isPause;

    @Override
    public void onDestroy() {
        super.onDestroy();
        isDestroy = true;
        // Saves the on-screen ids so setPlayDeviceToUp can restore them when the screen is next
        // created.
        storageHistotyFourDeviceId();
    }

    private void storageHistotyFourDeviceId() {
        // All four slots are first overwritten with a fixed text, so a slot not refilled below no
        // longer holds an older device id.
        for (int i = 1; i < 5; i++) {
            GlobalPrefs.getPreferences(VelravikApplication.mContext).putString("Four_video_device_id_" + i + VelravikApplication.get().getUserId_2(), "重置之前的存储");
        }
        int i = 1;
        // Ids go to slots 1, 2, … in the map's iteration order, so that order, not the screen
        // position, decides which slot each id lands in.
        if (!currentFourDeviceInfosHashMap.isEmpty()) {
            for (String key : currentFourDeviceInfosHashMap.keySet()) {
                GlobalPrefs.getPreferences(VelravikApplication.mContext).putString("Four_video_device_id_" + i + VelravikApplication.get().getUserId_2(), key);
                i++;
            }
        }

    }

    private void resizePlayer() {
        WindowManager wm = (WindowManager) BaseApplication.mContext.getSystemService(Context.WINDOW_SERVICE);
        Point sizePoint = new Point();
        int screenWidth;
        int screenHight;
        // getRealSize gives the full display size. The longer side is taken as width, so the
        // result is the same in either orientation.
        wm.getDefaultDisplay().getRealSize(sizePoint);
        if (sizePoint.x > sizePoint.y) {
            screenWidth = sizePoint.x;
            screenHight = sizePoint.y;
        } else {
            screenWidth = sizePoint.y;
            screenHight = sizePoint.x;
        }

        float scnreenRatio = screenWidth / (float) screenHight;
        float videoRatio = (float) 16 / 9;
        // Screens wider than 16:9 are limited by height: 2340x1080 (ratio 2.17) gives width
        // 1080*16/9 = 1920. Otherwise the full width is used: 1920x1200 (ratio 1.6) gives 1920.
        if (scnreenRatio > videoRatio) {
            fragmentRl.setBackgroundColor(Color.BLACK);
            videoPresenter.resize((int) (screenHight * 16.0F / 9.0F), videoRatio);
        } else {
            fragmentRl.setBackgroundColor(Color.BLACK);
            videoPresenter.resize(screenWidth, videoRatio);
        }

    }

    private long lastBackClickTime = 0;

    @OnClick(R.id.btn_land_back)
    void onClickBack() {
        // Two presses within 1000 ms leave the screen. Presses at 5000 and 5600 ms finish the
        // activity; a second press at 6200 ms only shows the toast again and restarts the window.
        if (System.currentTimeMillis() - lastBackClickTime < 1000) {
            mActivity.finish();
        } else {
            lastBackClickTime = System.currentTimeMillis();
            ToastUtil.showToast(getActivity(), R.string.leave_four);
        }

    }

    @OnClick(R.id.btn_land_more_cmd)
    void onClickSetLand() {
        // Opens settings for device_id, which this class never reassigns after newInstance, rather
        // than for the focused device.
        SettingActivity.startActivity(getActivity(), device_id);
    }


    @OnClick(R.id.btn_open_list)
    void onClickOpenDeviceList() {
        // The open button and the list panel are toggled as a pair, so only one of them is visible
        // at a time.
        OpenDeviceList.setVisibility(View.GONE);
        DeviceListLayout.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.btn_close_list)
    void onClickCloseDeviceList() {
        OpenDeviceList.setVisibility(View.VISIBLE);
        DeviceListLayout.setVisibility(View.GONE);
    }

    @Override
    public void showVideoState(String id, MediaState state) {
        switch (state) {
            case STOPPED:
                break;
            case PAUSE:
                break;
            case RUNNING:  //屏幕常亮
                // Only RUNNING has an effect; keep-screen-on is set here and is not cleared
                // anywhere in this class.
                fragmentRl.setKeepScreenOn(true);
                break;
            default:
                break;
        }
    }

    @Override
    public void showVideoPlayRunning() {
    }

    @Override
    public void showVideoPlayFailed() {

    }

    @Override
    public void updateTrafficData(String traffic) {
    }

    @Override
    public void showTrafficView() {
    }

    @Override
    public void hideTrafficView() {
    }

    @Override
    public void showWatcherCountView(int count, String[] userIds) {

    }

    @Override
    public void hideWatcherCountView() {

    }

    @Override
    public void showCaptureState(MediaState state, String filepath) {

    }

    @Override
    public void onDoubleClick() {

    }

    @Override
    public void showCaptureSuccess(String filepath) {
        // Every row whose device id appears anywhere in the path gets the new image, then the
        // adapter is refreshed.
        for (int i = 0; i < fourDeviceInfos.size(); i++) {
            if (filepath.contains(fourDeviceInfos.get(i).device.getDeviceId())) {
                fourDeviceInfos.get(i).img_path = filepath;
            }
        }
        mAdapter.setDataSet(fourDeviceInfos);
    }

    @Override
    public void showRecordVideoPlayEnd() {

    }

    private String replacedFourDeviceId;
    int replacedFourIndex = 0;


    @Override
    public void onSingleClick(String id, int index) {
        LogUtil.e("zzq", "onSingleClick : id :" + id);
        // An index of -1 keeps the previous slot; any other value becomes the slot that list
        // clicks replace.
        if (index != -1)
            replacedFourIndex = index;

        // Focus is cleared first and set again only when id is on screen, so an off-screen,
        // unknown or null id leaves replacedFourDeviceId null.
        replacedFourDeviceId = null;
        for (int i = 0; i < fourDeviceInfos.size(); i++) {
            // Row states: clicked and on screen is CHECKED; on screen but not clicked is
            // NOT_CHECK; off screen and online is UNCHECK; off screen and offline is NOT_CHECK.
            if (null != id && id.equals(fourDeviceInfos.get(i).device.getDeviceId())) {
                if (isInScreen(id)) {
                    LogUtil.e("zzq", "isInScreen(id) : true :" + id);
                    fourDeviceInfos.get(i).deviceCheck = DeviceCheck.DEVICE_CHECKED;
                    replacedFourDeviceId = id;
                } else {

                    if (fourDeviceInfos.get(i).device.getOnlineType() == OnlineType.ONLINE) {
                        LogUtil.e("zzq", "isInScreen==false:" + fourDeviceInfos.get(i).device.getDeviceId());
                        replacedFourDeviceId = null;
                        fourDeviceInfos.get(i).deviceCheck = DeviceCheck.DEVICE_UNCHECK;
                    } else {
                        LogUtil.e("zzq", "isInScreen==false  " + fourDeviceInfos.get(i).device.getDeviceId());
                        replacedFourDeviceId = null;
                        fourDeviceInfos.get(i).deviceCheck = DeviceCheck.DEVICE_NOT_CHECK;
                    }
                }
            } else {
                if (isInScreen(fourDeviceInfos.get(i).device.getDeviceId())) {
                    LogUtil.e("zzq", "isInScreen(fourDeviceInfos.get(i).device.getDeviceId( :" + fourDeviceInfos.get(i).device.getDeviceId());
                    fourDeviceInfos.get(i).deviceCheck = DeviceCheck.DEVICE_NOT_CHECK;
                } else {
                    if (fourDeviceInfos.get(i).device.getOnlineType() == OnlineType.ONLINE) {
                        LogUtil.e("zzq", "fourDeviceInfos.get(i).device.getOnlineType() == ONLINE:" + fourDeviceInfos.get(i).device.getDeviceId());
                        fourDeviceInfos.get(i).deviceCheck = DeviceCheck.DEVICE_UNCHECK;
                    } else {
                        LogUtil.e("zzq", "fourDeviceInfos.get(i).device.getOnlineType()==false  " + fourDeviceInfos.get(i).device.getDeviceId());
                        fourDeviceInfos.get(i).deviceCheck = DeviceCheck.DEVICE_NOT_CHECK;
                    }
                }
            }
        }
        mAdapter.setDataSet(fourDeviceInfos);
    }

    private boolean isInScreen(String deviceId) {
        return currentFourDeviceInfosHashMap.containsKey(deviceId);
    }

    public void onCloseClick(String id) {
        LogUtil.e("zzq", "onCloseClick : id :" + id);
        // The closed row falls back to UNCHECK if online or NOT_CHECK if offline, and its id
        // leaves the map, so isInScreen becomes false for it. A null or unknown id changes nothing
        // but still refreshes the adapter.
        for (int i = 0; i < fourDeviceInfos.size(); i++) {
            if (null != id && id.equals(fourDeviceInfos.get(i).device.getDeviceId())) {
                if (fourDeviceInfos.get(i).device.getOnlineType() == OnlineType.ONLINE) {
                    fourDeviceInfos.get(i).deviceCheck = DeviceCheck.DEVICE_UNCHECK;
                } else {
                    fourDeviceInfos.get(i).deviceCheck = DeviceCheck.DEVICE_NOT_CHECK;
                }
                LogUtil.e("zzq", " currentFourDeviceInfosHashMap.containsKey(deviceId) :" + currentFourDeviceInfosHashMap.containsKey(id));
                currentFourDeviceInfosHashMap.remove(id);
                LogUtil.e("zzq", " currentFourDeviceInfosHashMap.containsKey(deviceId) :" + currentFourDeviceInfosHashMap.containsKey(id));
            }
        }
        mAdapter.setDataSet(fourDeviceInfos);
    }

}
