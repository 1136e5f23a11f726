/*
 * Drives the warning-message screen for one device. It first works out whether the device's cloud
 * service is open and reports that to the view, then fetches the device's push messages, drops
 * visitor messages and turns the rest into a sorted WarningMessage list for the view. After a
 * successful load it marks the device's messages read up to the same end time. The shared
 * hasOpenedCloud flag links these steps: every branch of checkCloudInfo sets it before calling
 * loadWarningMessage, and buildWarningMessage copies it into each message. View callbacks run on
 * the Android main thread.
 */
package com.zendanor.video.message.presenter;

import android.content.Context;

import app.VelravikApplication;

import com.velravik.sdk.cloud.v5.CloudService;
import com.velravik.sdk.cloud.v5.GetFreeServiceStateResult;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.constant.cloud.CloudState;
import com.velravik.sdk.platform.constant.v3.message.PushMsgType;
import com.velravik.sdk.platform.entity.cloud.CloudStateInfo;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.velravik.sdk.platform.result.cloud.GetCloudStateResult;
import com.velravik.sdk.platform.result.message.v3.SetDevMsgReadTimeResult;
import com.velravik.sdk.platform.result.message.v4.GetPushMsgListResult;
import com.velravik.sdk.platform.result.message.v4.SetPushMsgReadResultV4;
import com.velravik.sdk.platform.service.MessageService;
import com.velravik.sdk.sharepermission.DeviceSharePermissionHelper;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.zendanor.video.cloud.CloudHelper;
import com.zendanor.video.cloud.model.CloudDetailState;
import com.zendanor.video.cloud.model.DeviceCloudInfo;
import com.zendanor.video.device.constant.AchieveType;
import com.zendanor.video.message.model.WarningMessage;
import com.zendanor.video.message.model.WarningMessageManager;
import com.zendanor.video.message.view.WarningMessageViewInterface;
import com.zendanor.video.task.ThumbFileUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

public class WarningMessagePresenterImpl implements WarningMessagePresenterInterface {
	
	/**
	 * Held weakly so the presenter does not keep a closed view alive, which means get() can return
	 * null; the callbacks in loadWarningMessage check for null before use.
	 */
	private WeakReference<WarningMessageViewInterface> viewInterface;
	private WarningMessageManager dataManager;
	private Context context;
    /**
     * Set by checkCloudInfo on each of its paths before messages are loaded, then read by
     * buildWarningMessage into every built message's cloud-opened flag.
     */
    private boolean hasOpenedCloud;

    /**
     * Carries the two zipped results of checkCloudInfo together so that a single subscriber
     * receives both the cloud info and the free-service flag.
     */
    public static class WrapDeviceCloudInfo {
        public DeviceCloudInfo deviceCloudInfo;
        public boolean freeCloudServiceAvailable;

        public WrapDeviceCloudInfo(DeviceCloudInfo deviceCloudInfo, boolean freeCloudServiceAvailable) {
            this.deviceCloudInfo = deviceCloudInfo;
            this.freeCloudServiceAvailable = freeCloudServiceAvailable;
        }
    }

	/**
	 * The message manager is a shared singleton, and the context is kept so buildWarningMessage
	 * can load icon drawables from its resources.
	 */
	public WarningMessagePresenterImpl(WarningMessageViewInterface viewInterface, Context context) {
		this.viewInterface = new WeakReference<WarningMessageViewInterface>(viewInterface);
		dataManager = WarningMessageManager.getInstance();
		this.context = context;
	}

    /**
     * 检查该设备的云开通情况
     *
     * @param deviceId 设备ID
     */
    @Override
    public void checkCloudInfo(final String deviceId) {
        // There are four outcomes. An owned video device gets its server cloud info and
        // free-service state together. A shared device with cloud-watch permission gets its state
        // from a cloud-state list. Any other device sets the flag false and loads at once.
        final Device device = DeviceCache.getInstance().getDevice(deviceId);
        if (DeviceHelper.isVideoDevice(device)) {
            if (DeviceHelper.isMyDevice(device)) {
                // zip emits only after both sources emit. If either one fails, the error action
                // below runs, the flag stays false and the messages still load.
                Observable.zip(CloudHelper.getCloudInfoByDevice(device, AchieveType.SERVER_ONLY),
                        CloudService.getInstance().getFreeServiceState(333, deviceId),
                        new Func2<DeviceCloudInfo, GetFreeServiceStateResult, WrapDeviceCloudInfo>() {
                            @Override
                            public WrapDeviceCloudInfo call(DeviceCloudInfo cloudInfo, GetFreeServiceStateResult serviceStateResult) {
                                // The free cloud service counts as available only when the
                                // returned state is exactly 0.
                                return new WrapDeviceCloudInfo(cloudInfo, serviceStateResult.getState() == 0);
                            }
                        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<WrapDeviceCloudInfo>() {
                            @Override
                            public void call(WrapDeviceCloudInfo wrapDeviceCloudInfo) {
                                // Only OPENED_NORMAL and NEAR_EXPIRE count as opened; any other
                                // cloud state leaves the flag false.
                                hasOpenedCloud = Arrays.asList(CloudDetailState.OPENED_NORMAL, CloudDetailState.NEAR_EXPIRE).contains(wrapDeviceCloudInfo.deviceCloudInfo.getCloudState());
                                viewInterface.get().onHandleCloudInfo(wrapDeviceCloudInfo.deviceCloudInfo, wrapDeviceCloudInfo.freeCloudServiceAvailable);
                                // The end time is now plus 1000*60*10 = 600000 ms. For example,
                                // now = 1,000,000 gives endTime 1,600,000, with up to 30 messages
                                // requested.
                                loadWarningMessage(deviceId, 0, System.currentTimeMillis() + (1000 * 60 * 10), 30);
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                hasOpenedCloud = false;
                                loadWarningMessage(deviceId, 0, System.currentTimeMillis() + (1000 * 60 * 10), 30);
                            }
                        });
            } else if (DeviceSharePermissionHelper.isGivenCloudWatchPermission(device)) {
                // For a shared device, the returned list is scanned for the entry whose device id
                // matches this device, and only CloudState.OPENED counts as opened.
                CloudHelper.getCloudState(device).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<GetCloudStateResult>() {
                            @Override
                            public void call(GetCloudStateResult getCloudStateResult) {
                                List<CloudStateInfo> cloudStates = getCloudStateResult.getCloudStates();
                                if (cloudStates != null) {
                                    for (CloudStateInfo cloudState : cloudStates) {
                                        if (cloudState.getDeviceId().equals(device.getDeviceId())) {
                                            CloudState state = cloudState.getCloudState();
                                            if (state == CloudState.OPENED) {
                                                // A shared device has no DeviceCloudInfo here, so
                                                // the view receives null cloud info and false for
                                                // the free service.
                                                WrapDeviceCloudInfo wrapDeviceCloudInfo = new WrapDeviceCloudInfo(null, false);
                                                hasOpenedCloud = true;
                                                viewInterface.get().onHandleCloudInfo(wrapDeviceCloudInfo.deviceCloudInfo, wrapDeviceCloudInfo.freeCloudServiceAvailable);
                                                loadWarningMessage(deviceId, 0, System.currentTimeMillis() + (1000 * 60 * 10), 30);
                                                // Returning here skips the fallback below, which
                                                // would otherwise reset the flag to false and load
                                                // the messages a second time.
                                                return;
                                            }
                                        }
                                    }
                                }
                                // This is reached when the list is null, no entry matches the
                                // device, or the matching entry is not OPENED.
                                hasOpenedCloud = false;
                                loadWarningMessage(deviceId, 0, System.currentTimeMillis() + (1000 * 60 * 10), 30);
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                hasOpenedCloud = false;
                                loadWarningMessage(deviceId, 0, System.currentTimeMillis() + (1000 * 60 * 10), 30);
                            }
                        });
            } else {
                hasOpenedCloud = false;
                loadWarningMessage(deviceId, 0, System.currentTimeMillis() + (1000 * 60 * 10), 30);
            }
        } else {
            hasOpenedCloud = false;
            loadWarningMessage(deviceId, 0, System.currentTimeMillis() + (1000 * 60 * 10), 30);
        }
    }
	
	/*
	 * 获取报警消息
	 */
	@Override
	public void loadWarningMessage(final String deviceId, int fetchType, final long endTime, int count) {
		// Because observeOn comes before map, the conversion runs on the main thread, so
		// buildWarningMessage reads hasOpenedCloud and loads drawables there.
		rx.Observable<List<WarningMessage>> observable = dataManager
	    		   .getMessageListFromApi(71, fetchType, deviceId, endTime, count)
		       	   .observeOn(AndroidSchedulers.mainThread())
		       	   .map(new Func1<GetPushMsgListResult, List<WarningMessage>>() {
					@Override
					public List<WarningMessage> call(GetPushMsgListResult pushMsgListResult) {
						List<WarningMessage> warningMessageList = new ArrayList<WarningMessage>();
						// A null result or a null message list yields an empty list, which still
						// goes to the view and still triggers the read-time update.
						if(pushMsgListResult == null || pushMsgListResult.getMsgs() == null){
							return warningMessageList;
						}
						List<PushMsg> listPointDetail = pushMsgListResult.getMsgs();
						for (PushMsg pushMsg : listPointDetail) {
							   // Visitor messages are left out of the warning list entirely.
							   if (pushMsg.getMsgType() == PushMsgType.VISITOR)
	                                continue;
							   WarningMessage warningMessage = buildWarningMessage(pushMsg);
							   warningMessageList.add(warningMessage);
						}
						//排序
						Collections.sort(warningMessageList);
						return warningMessageList;
					}
				});
		
		// On success the device is marked read up to the same endTime before the view gets the
		// list. On failure only the throwable's message reaches the view.
		observable
					.subscribe( new Action1<List<WarningMessage>>() {
	
							@Override
							public void call(List<WarningMessage> pushMsgs) {
								//调用设备接口设置设备已读
								setDevMsgRead(deviceId, endTime);
								
								if ( viewInterface.get() != null ) {
									viewInterface.get().onLoadWarningMessage(pushMsgs);
								}
							}
						}, new Action1<Throwable>() {
							@Override
							public void call(Throwable throwable) {
								if ( viewInterface.get() != null ) {
									viewInterface.get().onHandleFailed(throwable.getMessage());
								}
							}
						});
	}
	
	
	/*
	 * 调用设备接口设置报警有已读
	 */
	@Override
	public void setDevMsgRead(String deviceId, long endTime){
		//调用sdk接口
		rx.Observable<SetDevMsgReadTimeResult> observable = MessageService.getService().setDevMsgReadTime(1, deviceId, endTime)
                .observeOn(AndroidSchedulers.mainThread());
		
		// Both outcomes are ignored, so a failed read-time update is never reported to the view.
		observable
				.subscribe( new Action1<SetDevMsgReadTimeResult>() {
					@Override
					public void call(SetDevMsgReadTimeResult setDevMsgReadTimeResult) {
						
					}
				}, new Action1<Throwable>() {
					@Override
					public void call(Throwable throwable) {

					}
				});
		
	}
	
	/*
	 * 设置报警消息已读
	 */
	public void setWarnMsgRead(String deviceId, String pushId){
		//调用sdk接口
		rx.Observable<SetPushMsgReadResultV4> observable = MessageService.getService().setPushMsgReadV4(72, deviceId, pushId)
                .observeOn(AndroidSchedulers.mainThread());
		
		// This marks the single message identified by pushId. As with setDevMsgRead, the outcome
		// is not passed on to the view.
		observable
				.subscribe( new Action1<SetPushMsgReadResultV4>() {
					@Override
					public void call(SetPushMsgReadResultV4 setPushMsgReadResult) {
						
					}
				}, new Action1<Throwable>() {
					@Override
					public void call(Throwable throwable) {

					}
				});
		
	}
	
	/**
	 * The id comes from the push id and the UTC time from the create time; the title and icon are
	 * resolved by WarningMessage's static helpers. The thumbnail path is built from the push id
	 * and the cached user's account name, so a current user must be in UserCache.
	 */
	private WarningMessage buildWarningMessage( PushMsg pushMsg ){
		WarningMessage warningMessage = new WarningMessage();
		warningMessage.setPushMsg(pushMsg);
		warningMessage.setId(pushMsg.getPushId());
		warningMessage.setUtcTime(pushMsg.getCreateTime());
		String warningTitle = WarningMessage.getWarnMsgDesc(pushMsg);
		warningMessage.setMsgTitle(warningTitle);
		warningMessage.setMsgIcon(context.getResources().getDrawable(WarningMessage.getWarnMsgIconId(pushMsg)));
        warningMessage.setDeviceId(pushMsg.getDeviceId());
        // This stamps the flag as it stands when the list is built, so messages loaded before
        // checkCloudInfo has set it get the prior value.
        warningMessage.setCloudOpened(hasOpenedCloud);

        warningMessage.setThumbFilePath(ThumbFileUtil.getRecordThumbPath(VelravikApplication.get(), pushMsg.getPushId(), UserCache.getCache().getUser().getUserAccountName()));
		return warningMessage;
	}

}
