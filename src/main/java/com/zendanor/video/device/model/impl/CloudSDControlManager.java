/*
 * Fetches recorded video for one camera from two sources, the camera's SD card through device
 * commands and cloud storage through platform services, and hands the results to
 * onCallbackListener. Results of the network requests are observed on the Android main thread, so
 * the shared lists and fields change inside main-thread callbacks. setId must be called first,
 * because it looks up the device in DeviceCache and creates the result lists. Record-list requests
 * fill cloudRecordInfoList with entries clipped to one day. Play-info requests build a
 * CloudRecordDevice that either starts playback or is kept as the next segment. A cloud day list
 * may chain a record query, clip queries and paged follow-ups before it is reported.
 */
package com.zendanor.video.device.model.impl;

import android.support.annotation.NonNull;

import com.velravik.player.entity.CloudRecordDevice;
import com.velravik.player.entity.SdRecord;
import com.velravik.player.entity.SdRecordDevice;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.cloud.cache.SpeedCloudCache;
import com.velravik.sdk.cloud.player.CloudRecordPlayback;
import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.bean.RecordInfo;
import com.velravik.sdk.device.constant.DeviceType;
import com.velravik.sdk.device.constant.LiveType;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.request.GetSdcStatusRequest;
import com.velravik.sdk.device.service.request.RecordListRequest;
import com.velravik.sdk.device.service.response.GetSdcStatusResponse;
import com.velravik.sdk.device.service.response.RecordListResponse;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.cloud.CloudRecordType;
import com.velravik.sdk.platform.constant.cloud.RecordType;
import com.velravik.sdk.platform.constant.v3.message.PushMsgType;
import com.velravik.sdk.platform.entity.cloud.CloudRecord;
import com.velravik.sdk.platform.entity.cloud.CloudRecordPlayInfo;
import com.velravik.sdk.platform.entity.cloud.CloudSecurityToken;
import com.velravik.sdk.platform.entity.cloud.SignInfo;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.velravik.sdk.platform.request.cloud.GetCloudSecurityTokensRequest;
import com.velravik.sdk.platform.response.cloud.UserDeviceClipsResponse;
import com.velravik.sdk.platform.result.cloud.GetCloudRecordListResult;
import com.velravik.sdk.platform.result.cloud.GetCloudRecordPlayInfoResult;
import com.velravik.sdk.platform.result.cloud.GetCloudSecurityTokensResult;
import com.velravik.sdk.platform.result.cloud.GetDeviceServersResult;
import com.velravik.sdk.platform.result.v5.message.UserDeviceClipsListResult;
import com.velravik.sdk.platform.service.CloudService;
import com.velravik.sdk.platform.service.v5.MessageService;
import com.velravik.sdk.throwable.PlatformApiError;
import com.velravik.sdk.utils.LogUtil;
import com.zendanor.video.cloud.CloudHelper;
import com.zendanor.video.cloud.model.DeviceCloudInfo;
import com.zendanor.video.device.bean.CloudRecordInfo;
import com.zendanor.video.device.constant.AchieveType;
import com.zendanor.video.device.constant.VideoDataType;
import com.zendanor.video.device.model.ControlManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Keeps per-camera state between asynchronous calls: the result lists, the day window, the request
 * cursor and the cloud options cached by getCloudRecordList, which the overloads without those
 * arguments reuse.
 */
public class CloudSDControlManager extends ControlManager{
	/**
	 * Play infos collected by the two-argument getCloudRecordPlayInfoAfter and by push-message
	 * playback; each of those clears it before refilling it.
	 */
	private List<CloudRecordPlayInfo> cloudRecordPlayInfoList;
	/**
	 * One page of SD-card records from the latest recordList reply; it is cleared before each page
	 * request and refilled from the response.
	 */
	private ArrayList<RecordInfo> recordInfoList;
	/**
	 * Day entries handed to onCloudRecordListCallback. SD pages, cloud record queries and clip
	 * queries all append here. Only getSDRecordList and the five-argument getCloudRecordList clear
	 * it, so follow-up pages of one query accumulate.
	 */
	private ArrayList<CloudRecordInfo> cloudRecordInfoList;
	/**
	 * Every SdRecord built by getSDRecordPlayInfo is appended here, while each callback receives
	 * only the new one.
	 */
	private List<SdRecord> sdRecordList;
	/**
	 * Cursor of the last request. In the SD path it is in seconds and becomes the next page's
	 * start; getDeviceService sets it in milliseconds.
	 */
	private long timestamp;
	private CloudRecordDevice cloudRecordDevice;
	/**
	 * Play data prepared with willPlaying false in getCloudRecordPlayInfoAfter, held here instead
	 * of being sent to the listener.
	 */
	private CloudRecordDevice cloudNextRecordDevice;
	/**
	 * Day window in seconds for SD records: getSDRecordList sets the start to the requested time
	 * and the end to 86,400 seconds later. The cloud methods use their own millisecond parameters
	 * of the same names.
	 */
	private long startDayTime;
	private long endDayTime;
	/**
	 * The cycle days, creation time in milliseconds and clip mode are cached by the five-argument
	 * getCloudRecordList and reused by the one-argument overload and by getCloudRecordPlayInfo.
	 */
	private int cycleday = 1;
	private long createTimes = 0;
	private boolean  isClip = false;
	/**
	 * Set by either getDeviceService. Once it is true, getCloudRecordPlayInfo goes straight to the
	 * play-info request.
	 */
	private boolean isHasGetDeviceServers;

	/**
	 * Builds the player model for the given data type; no device is bound until setId runs.
	 */
	public CloudSDControlManager(VideoDataType type) {
		videoDataType = type;
		videoPlayModel = new VideoPlayerModel(type);
	}

	@Override
	public void setDataType(VideoDataType dataType) {
		videoDataType = dataType;
	}

	@Override
	public void setId(String id) {
		// The superclass stores the id. The device is then read from DeviceCache and set as the
		// model's only device and as the current video device.
		super.setId(id);
		device = DeviceCache.getInstance().getDevice(id);
		List<Device> devices = new ArrayList<>();
		devices.add(device);
		videoPlayModel.setDevices(devices);
		if (videoPlayModel.getDevices().size() > 0) {
			setCurrentVideoDevice(videoPlayModel.getDevices().get(0));
		}
		// The four lists exist only from this point on, so setId must precede any fetch that
		// clears or fills them. Calling it again drops earlier results.
		cloudRecordPlayInfoList = new ArrayList<CloudRecordPlayInfo>();
		sdRecordList = new ArrayList<SdRecord>();
		recordInfoList = new ArrayList<RecordInfo>();
		cloudRecordInfoList = new ArrayList<CloudRecordInfo>();
	}

	/**
	 * Requests one signed cloud segment at timestamp for deviceId. It reports the segment through
	 * onCloudRecordStartCallback with code 0, or with code 1 when any step of the chain fails.
	 */
	@Override
	public void getCloudRecordPlayInfo(boolean needUseEairlerTime, final long timestamp, final int channel, final  boolean willPlaying,  final String deviceId, int type) {
		GetCloudSecurityTokensRequest.Request request = new GetCloudSecurityTokensRequest.Request();
		// Asks for a single token for the given time, channel and device.
		request.setNum(1);
		request.setCur_time(timestamp);
		request.setChan_no(channel);
		request.setDevice_id(deviceId);
		CloudService.getService().getCloudSecurityTokens(1001, request, true)
				.subscribeOn(Schedulers.newThread())
				.observeOn(AndroidSchedulers.mainThread())
				.flatMap(new Func1<GetCloudSecurityTokensResult, Observable<CloudSecurityToken>>() {
					@Override
					public Observable<CloudSecurityToken> call(GetCloudSecurityTokensResult getCloudSecurityTokensResult) {

						// Only the first token's first SignInfo is checked. A non-empty list with
						// ret code 0 lets every token through; anything else ends the chain in the
						// error handler.
						List<SignInfo> sign_info = getCloudSecurityTokensResult.getCloudSecurityTokens().get(0).getSign_info();
						if(sign_info!= null && sign_info.size()!= 0 && sign_info.get(0).getRet_code() == 0){
							return Observable.from(getCloudSecurityTokensResult.getCloudSecurityTokens());
						}
						return Observable.error(new Throwable("获取消息视频列表为空"));
					}
				})
				.map(new Func1<CloudSecurityToken, CloudRecordPlayInfo>() {

					@Override
					public CloudRecordPlayInfo call(CloudSecurityToken
															cloudSecurityToken) {

						CloudRecordPlayInfo cloudRecordPlayInfo = new CloudRecordPlayInfo();
						SignInfo signInfo = cloudSecurityToken.getSign_info().get(0);
						// The playable URL is assembled from the prefix, the signed name, the
						// suffix and the signature, in that order.
						cloudRecordPlayInfo.setPath(cloudSecurityToken.getUrl_prefix() + signInfo.getName() + cloudSecurityToken.getUrl_suffix() + signInfo.getSign());
						cloudRecordPlayInfo.setOffset(cloudSecurityToken.getOffset());
						cloudRecordPlayInfo.setStartTime(cloudSecurityToken.getCur_time());
						cloudRecordPlayInfo.setSize(signInfo.getSize());
						// Type 1 here, while message-linked playback sets type 0.
						cloudRecordPlayInfo.setType(1);
						// The speed is read from SpeedCloudCache when each token is mapped.
						cloudRecordPlayInfo.setSpeed(SpeedCloudCache.getInstance().getSpeedValue());
						cloudRecordPlayInfo.setChannel(channel);
						cloudRecordPlayInfo.setSignInfo(signInfo);
						LogUtil.e("zzq","cloudRecordPlayInfo  :" + cloudRecordPlayInfo.toString());
						return cloudRecordPlayInfo;
					}
				})
				.subscribe(new Action1<CloudRecordPlayInfo>() {
					@Override
					public void call(CloudRecordPlayInfo cloudRecordPlayInfo) {
						// The entry id joins deviceId and the start time with an underscore.
						String cloud_id = deviceId + "_" + cloudRecordPlayInfo.getStartTime();
						cloudRecordPlayInfo.setId(cloud_id);
						// The device is taken from the cache by this manager's id rather than the
						// deviceId argument, and the requested timestamp is stamped on it.
						CloudRecordDevice cloudRecordDevice =  new CloudRecordDevice(DeviceCache.getInstance().getDevice(id),
								Arrays.asList(new CloudRecordPlayInfo[]{cloudRecordPlayInfo}));
						cloudRecordDevice.setTimestamp(timestamp);
						if(onCallbackListener!= null){
							onCallbackListener.onCloudRecordStartCallback(true, 0,  cloudRecordDevice);
						}
					}
				}, new Action1<Throwable>() {
					@Override
					public void call(Throwable throwable) {
						if(onCallbackListener!= null){
							LogUtil.e("dwj-cloud-speedup","获取云录像播放信息并签名失败  throwable" +  throwable);
							// A failure reports code 1 with whatever the cloudRecordDevice field
							// last held, which is null before any play info has been loaded.
							onCallbackListener.onCloudRecordStartCallback(true, 1, cloudRecordDevice);
						}
					}
				});
	}

	@Override
	public void getCloudState() {
		LogUtil.e("cloudinfo", "getCloudState");
		LogUtil.e("zzq-loading", "time 1-0:"  + System.currentTimeMillis());
		// Reads cloud service info, trying the cache first. A null result is dropped without a
		// callback; on error the listener gets an empty DeviceCloudInfo instead.
		CloudHelper.getCloudInfoByDevice(device, AchieveType.CACHE_FIRST)
				.subscribeOn(Schedulers.newThread())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Action1<DeviceCloudInfo>() {
					@Override
					public void call(DeviceCloudInfo deviceCloudInfo) {
						if (deviceCloudInfo != null&&onCallbackListener != null) {
							LogUtil.e("cloudinfo", "getCloudState  call");
							onCallbackListener.onCloudStateCallback(deviceCloudInfo);
						}
					}
				}, new Action1<Throwable>() {
					@Override
					public void call(Throwable throwable) {
						LogUtil.e("cloudinfo", "getCloudState  Throwable");
						if(onCallbackListener != null){
							LogUtil.e("cloudinfo", "getCloudState  Throwable  onCallbackListener != null");
							onCallbackListener.onCloudStateCallback(new DeviceCloudInfo());
						}
					}
				});
	}

	@Override
	public void getCloudStateByList(List<Device> devices) {
		super.getCloudStateByList(devices);
		// Looks up cloud info for several devices with the default fetch mode and reports the list
		// only when it is non-null.
		CloudHelper.getCloudInoByDevList(devices, AchieveType.DEFAULT)
				.subscribeOn(Schedulers.newThread())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Action1<List<DeviceCloudInfo>>() {
					@Override
					public void call(List<DeviceCloudInfo> deviceCloudInfos) {
						if (deviceCloudInfos != null&&onCallbackListener != null) {
							onCallbackListener.onCloudStateListCallback(deviceCloudInfos);
						}
					}
				}, new Action1<Throwable>() {
					@Override
					public void call(Throwable throwable) {
						// errors are ignored
					}
				});
	}

	@Override
	public void getSdState() {
		super.getSdState();
		GetSdcStatusRequest request = new GetSdcStatusRequest();
		// SD status is always requested for channel 1.
		request.setChannelNo(1);
		// The device is read from the cache again so that the command uses its current
		// CmdDeviceInfo.
		device =  DeviceCache.getInstance().getDevice(id);
		Velravik.get()
				.getDeviceSdk()
				.command()
				.getSdcStatus(device.getCmdDeviceInfo(), request)
				.subscribeOn(Schedulers.newThread())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Action1<GetSdcStatusResponse>() {//成功接收
					@Override
					public void call(GetSdcStatusResponse getSdcStatusResponse) {
						if (onCallbackListener != null) {
							LogUtil.e("zzq-SdState", "(((BaseCmdResponse) throwable).getCode(): " + getSdcStatusResponse.toString());
							onCallbackListener.onSDStateCallback(getSdcStatusResponse);
						}
					}
				}, new Action1<Throwable>() {
					@Override
					public void call(Throwable throwable) {
						if (onCallbackListener != null) {
							// Command errors with code 8750, 8751 or 8752 go to the detail
							// callback together with the error itself. Every other failure reports
							// a null status through onSDStateCallback.
							if(throwable instanceof BaseCmdResponse && (((BaseCmdResponse) throwable).getCode() == 8750||((BaseCmdResponse) throwable).getCode() == 8751||((BaseCmdResponse) throwable).getCode() == 8752)){
								LogUtil.e("zzq-SdState", "(((BaseCmdResponse) throwable).getCode(): " + ((BaseCmdResponse) throwable).getCode());
								onCallbackListener.onSDStateDetailCallback((BaseCmdResponse) throwable);
							}else{
								LogUtil.e("zzq-SdState", "(((BaseCmdResponse) throwable).getCode(): " + throwable.toString());
								onCallbackListener.onSDStateCallback(null);
							}
						}
					}
				});
	}

	@Override
	public void getSDRecordList(long timestamp, int channel) {
		super.getSDRecordList(timestamp,channel);
		// Cleared here and not in getSdRecordList, so entries from follow-up pages add to the same
		// day's list.
		cloudRecordInfoList.clear();
		// Converts the millisecond request time to seconds and fixes the day window. For example,
		// 1,700,000,000,000 ms gives a start of 1,700,000,000 and an end of 1,700,086,400.
		this.timestamp = timestamp/1000;
		startDayTime = this.timestamp;
		endDayTime = startDayTime + (24*3600);
		getSdRecordList(timestamp,channel);
	}

	@Override
	public void getSDRecordList(long timestamp) {
		super.getSDRecordList(timestamp);
		// Defaults to channel 1.
		getSDRecordList(timestamp, 1);
	}

	/**
	 * Requests up to 30 SD records starting at the given millisecond time and turns them into day
	 * entries in cloudRecordInfoList. While a full page still ends inside the day, it requests the
	 * next page.
	 */
	private void getSdRecordList(final long timestamp, final int channel) {
		recordInfoList.clear();
		// Stored in seconds; the same value is sent as last_time, the page cursor.
		this.timestamp = timestamp/1000;

		RecordListRequest request = new RecordListRequest();
		request.setCh_no(channel);
		// The page size of 30 is the number the full-page test below compares against.
		request.setGet_num(30);
		request.setGet_type(1);
		request.setLast_time(this.timestamp);
		Velravik.get()
				.getDeviceSdk()
				.command()
				.recordList(getCmdDeviceInfo(), request)
				.subscribeOn(Schedulers.newThread())
				.observeOn(AndroidSchedulers.mainThread())
				.flatMap(new Func1<RecordListResponse, Observable<RecordInfo>>() {
					@Override
					public Observable<RecordInfo> call(
							RecordListResponse response) {

						// The response list is copied into recordInfoList synchronously, before
						// the checks below.
						Observable.from(response.getRec_lists()).subscribe(new Action1<RecordInfo>() {
							@Override
							public void call(RecordInfo recordInfo) {

								recordInfoList.add(recordInfo);

							}});

						// An empty page adds no entries.
						if(recordInfoList == null || recordInfoList.size() == 0){

						}else if((recordInfoList.get(recordInfoList.size()-1).getStart_time()<endDayTime&& (recordInfoList.get(recordInfoList.size()-1).getStart_time()+recordInfoList.get(recordInfoList.size()-1).getLength())<=endDayTime)
								&& recordInfoList.size()>=30){

							// Full page ending inside the day: every record with a positive length
							// is kept, and one that began before the day loses its early part. For
							// example, start 1,699,999,000 with length 3,000 against a day start
							// of 1,700,000,000 becomes start 1,700,000,000 with length 2,000.
							for(RecordInfo recordInfo:recordInfoList){
								if(recordInfo.getLength()>0){
									if(recordInfo.getStart_time()<startDayTime){
										recordInfo.setLength((int) (recordInfo.getLength()-(startDayTime-recordInfo.getStart_time())));
										recordInfo.setStart_time(startDayTime);
										// Seconds are multiplied by 1000 to form the entry's start
										// and length.
										cloudRecordInfoList.add(new CloudRecordInfo(id,1,
												recordInfo.getStart_time()*1000,
												recordInfo.getLength()*1000,
												RecordType.getType(recordInfo.getRecord_type())));
									}else {
										cloudRecordInfoList.add(new CloudRecordInfo(id,1,
												recordInfo.getStart_time()*1000,
												recordInfo.getLength()*1000,
												RecordType.getType(recordInfo.getRecord_type())));
									}

								}
							}
							// a full page ending inside the day: fetch the next page
							CloudSDControlManager.this.timestamp = recordInfoList.get(recordInfoList.size() - 1).getStart_time() + recordInfoList.get(recordInfoList.size() - 1).getLength() + 1;
							// The next page starts one second after the last record ends. For
							// example, start 1,700,050,000 with length 600 gives 1,700,050,601,
							// and another request is made only if that is still before the day
							// end.
							if (CloudSDControlManager.this.timestamp < endDayTime) {
								getSdRecordList(CloudSDControlManager.this.timestamp*1000, channel);
								// This page's chain then ends through onError, while the follow-up
								// request continues with the same lists.
								return Observable.error(new Throwable());
							}
						}
						else{
							// Otherwise (a short page, or one reaching past the day), each record
							// that starts before the day end and has a positive length is clipped
							// to the window.
							for(int i = 0 ; i<recordInfoList.size();i++){
								if(recordInfoList.get(i).getStart_time()<endDayTime && recordInfoList.get(i).getLength()>0 ){
									RecordInfo info=recordInfoList.get(i);

									if(info.getStart_time()<startDayTime){
										// Records that ended before the day began are skipped.
										if((info.getStart_time()+info.getLength())<startDayTime){
											continue;
										}
										else if((info.getStart_time()+info.getLength())<endDayTime){
											// A record straddling the day start loses the part
											// before it.
											info.setLength((int) (info.getLength()-(startDayTime-info.getStart_time())));
											info.setStart_time(startDayTime);
										}
										else {
											// A record covering the whole day becomes exactly
											// 86,400 seconds starting at the day start.
											info.setLength(24*3600);
											info.setStart_time(startDayTime);
										}
									}else{
										if((info.getStart_time()+info.getLength())>endDayTime){
											// A record that starts inside the day but runs past
											// its end is cut at the end. For example, start
											// 1,700,086,000 with length 1,000 against an end of
											// 1,700,086,400 gets length 400.
											info.setLength((int) (endDayTime - info.getStart_time()));
										}
									}

									cloudRecordInfoList.add(new CloudRecordInfo(id,1,
											info.getStart_time()*1000,
											info.getLength()*1000,
											RecordType.getType(info.getRecord_type())));
								}
							}
						}
						return null;
					}
				})
				.subscribe(new Subscriber<RecordInfo>() {
					@Override
					public void onCompleted() {
						// The collected day entries are reported when the chain completes; onError
						// reports null instead.
						if(onCallbackListener != null){
							onCallbackListener.onCloudRecordListCallback(cloudRecordInfoList);
						}
					}

					@Override
					public void onError(Throwable e) {
						if(onCallbackListener != null){
							onCallbackListener.onCloudRecordListCallback(null);
						}
					}

					@Override
					public void onNext(RecordInfo recordInfo) {

					}
				});
	}

	@Override
	public void getSDRecordPlayInfo(long timestamp, int channel) {
		super.getSDRecordPlayInfo(timestamp,channel);
		// Makes no request. It builds a single SdRecord in seconds for the player, and only when a
		// listener is set, so nothing is stored otherwise.
		if(onCallbackListener != null){
			SdRecord sdRecord = new SdRecord();
			sdRecord.setChannelNum(channel);
			// The id is the device id with the start seconds appended directly, without a
			// separator.
			sdRecord.setId(id + timestamp/1000);
			sdRecord.setStartTime(timestamp/1000);
			sdRecordList.add(sdRecord);
			List<SdRecord> sdRecords = new ArrayList<SdRecord>();
			sdRecords.add(sdRecord);
			SdRecordDevice sdRecordDevice = new SdRecordDevice(device,sdRecords);
			onCallbackListener.onSDRecordStartCallback(sdRecordDevice);
		}
	}

	@Override
	public void getSDRecordPlayInfo(long timestamp) {
		super.getSDRecordPlayInfo(timestamp);
		// Defaults to channel 1.
		getSDRecordPlayInfo(timestamp,1);
	}

	@Override
	public void getCloudRecordList(long timestamp, int channel, int cycleday, long createTime, boolean  isClip) {
		super.getCloudRecordList(timestamp, channel,cycleday,createTime,isClip);
		LogUtil.e("zzq-loading", "time 2-0:"  + System.currentTimeMillis());
		// Clears previous entries and caches the cloud options so the one-argument overload and
		// later playback requests can reuse them.
		cloudRecordInfoList.clear();
		this.cycleday = cycleday;
		createTimes = createTime;
		this.isClip = isClip;
		// With isGetCloudRecord true, getDeviceService goes straight on to the cloud record list
		// for the day that starts at timestamp.
		getDeviceService(timestamp, true, channel,cycleday,createTime,isClip);
	}

	@Override
	public void getCloudRecordList(long timestamp) {
		// Uses the current device's getChan_num value as the channel, together with the last
		// cached cycle, creation time and clip mode.
		getCloudRecordList(timestamp,currentVideoDevice.getChan_num(),cycleday,createTimes,isClip);
	}

	/**
	 * Asks the cloud service for the servers of this id. Whether that succeeds or fails, it then
	 * continues with either the record list (one cycle day, creation time 0, no clip mode) or the
	 * play-info request; the reply items themselves are not read.
	 */
	private void getDeviceService(final boolean needUseEairlerTime, final long timestamp, final boolean isGetCloudRecord, final int channel, final boolean  willPlaying) {
		isHasGetDeviceServers = true;
		this.timestamp = timestamp;
		final long startDayTime = timestamp;
		// Day window in milliseconds: the end is 86,400,000 ms after the start.
		final long endDayTime =  startDayTime + (24 * 3600 * 1000);
		Velravik.get()
				.getCloudService()
				.getDeviceServers(
						2,
						Arrays.asList(new String[] { id }))
				.subscribeOn(Schedulers.newThread())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<GetDeviceServersResult>() {
					@Override
					public void onCompleted() {
						if(isGetCloudRecord){
							getCloudRecordList(timestamp, startDayTime, endDayTime, channel,1,0,false);
						}else{
							getCloudRecordPlayInfoAfter(needUseEairlerTime, timestamp,channel,willPlaying);
						}
					}

					@Override
					public void onError(Throwable e) {
						if(isGetCloudRecord){
							getCloudRecordList(timestamp, startDayTime, endDayTime, channel,1,0,false);
						}else {
							getCloudRecordPlayInfoAfter(needUseEairlerTime, timestamp,channel,willPlaying);
						}
					}

					@Override
					public void onNext(GetDeviceServersResult getDeviceServersResult) {
					}
				});
	}

	/**
	 * Makes no server call. It marks the servers as fetched, sets the millisecond day window and
	 * dispatches to the record list or to the playback request.
	 */
	private void getDeviceService(final long timestamp, final boolean isGetCloudRecord, final int channel , final int cycleday,final long createTime,final boolean  isClip) {

		isHasGetDeviceServers = true;
		this.timestamp = timestamp;
		long startDayTime = timestamp;
		long endDayTime =  startDayTime + (24 * 3600 * 1000);
		LogUtil.e("zzq", "getCloudRecordList");
		if(isGetCloudRecord){
			getCloudRecordList(timestamp, startDayTime, endDayTime, channel, cycleday, createTime, isClip);
		}else{
			getCloudRecordPlayInfoAfter(timestamp, channel);
		}
	}
	/**
	 * Returns the midnight of now's day, in ms, in the default zone. For example, in GMT,
	 * 1_700_000_000_000 gives 1_699_920_000_000.
	 */
	private long getStartTimeOfDay(long now){
		//获取默认时区
		String tz = TimeZone.getDefault().getID();
		TimeZone curTimeZone = TimeZone.getTimeZone(tz);
		Calendar calendar = Calendar.getInstance(curTimeZone);
		calendar.setTimeInMillis(now);
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		return calendar.getTimeInMillis();
	}
	/**
	 * Skips every query when the requested day ended more than a day ago and also before the
	 * creation time, and reports the current list instead. For example, with now N, a day starting
	 * at N minus 3 days and createTime N, the day ends at N minus 2 days, which passes both tests.
	 */
	private void getCloudRecordList(final long timestamp, final long startDayTime, final long endDayTime, final int channel, final int cycledays,final long createTime,final boolean  isClips) {
		final long endtime = System.currentTimeMillis();
		if(timestamp + 24 * 3600 * 1000 < (endtime - 24 * 3600 * 1000) && timestamp + 24 * 3600 * 1000 < createTime){
			if(onCallbackListener != null){
				onCallbackListener.onCloudRecordListCallback(cloudRecordInfoList);
			}
		}else {
			getCloudReacrdList(timestamp, startDayTime, endDayTime, channel, cycledays, createTime, isClips);
		}

	}

	/**
	 * Chooses the clip time range for the day that starts at timestamp and starts it with
	 * getClipsRecordList. The return value tells the caller whether any request was started,
	 * because in that case the clip subscriber reports the list.
	 */
	private boolean getCloudClipsRecordList(final long timestamp, final long startDayTime, final long endDayTime, final int channel, final int cycledays,final long createTime,final boolean  isClips){
		boolean  haveClips = false;
		final long endtime = System.currentTimeMillis();
		// Midnight today in the default zone. A timestamp equal to it means today, and a
		// difference of exactly 86,400,000 ms means yesterday.
		long timestampNowStart = getStartTimeOfDay(endtime);
		// A createTime above 10,000 selects the branches that take the creation time into account;
		// smaller values take the plain today-or-yesterday ranges.
		if(createTime > 10000){

			LogUtil.e("zzq", "getCloudClipsRecordList : " + 1);
			// Without clip mode, only today and yesterday are queried.
			if(!isClips){
				if(timestamp < endtime && timestampNowStart - timestamp < 25 * 3600 * 1000){
					LogUtil.e("zzq", "getCloudClipsRecordList : " + 2);
					// Yesterday: the range runs from the same clock time yesterday to today's
					// midnight. For example, at 10:00 now it covers yesterday 10:00 to midnight.
					if(timestampNowStart - timestamp == 1 *24* 3600 * 1000 ){
						getClipsRecordList(endtime - timestampNowStart + timestamp, (1 * 24 * 3600 * 1000 + timestamp));
						haveClips = true;
						LogUtil.e("zzq", "getCloudClipsRecordList : " + 3);
					}
					// Today: the range runs from midnight up to now.
					if(timestampNowStart - timestamp == 0){
						getClipsRecordList(timestamp, endtime);
						LogUtil.e("zzq", "getCloudClipsRecordList : " + 4);
						haveClips = true;
					}
				}
			}else{
				// In clip mode, days before the creation time get the same today and yesterday
				// ranges, but only when they start less than 25 hours before the creation day's
				// midnight.
				if(timestamp < createTime && getStartTimeOfDay(createTime) - timestamp < 25 * 3600 * 1000){
					if(timestamp < endtime && timestampNowStart - timestamp < 25 * 3600 * 1000){
						if(timestampNowStart - timestamp == 1 * 24 * 3600 * 1000){
							getClipsRecordList(endtime - timestampNowStart + timestamp, (timestamp + 1 * 24 * 3600 * 1000));
							haveClips = true;
							LogUtil.e("zzq", "getCloudClipsRecordList : " + 5);
						}
						if(timestampNowStart - timestamp == 0){
							getClipsRecordList(timestamp, endtime);
							haveClips = true;
						}
					}
				}else{
					LogUtil.e("zzq", "getCloudClipsRecordList : " + 6);
				}
				// For days after the creation time, the query is bounded by the cycle length in
				// days.
				if(timestamp > createTime ) {

					if (endtime - timestamp < cycledays * 24 * 3600 * 1000L) {
						LogUtil.e("zzq", "getCloudClipsRecordList :77");
						// Within the last day the range ends now; otherwise it covers the whole
						// day.
						if(endtime - timestamp < 24 * 3600 * 1000){
							getClipsRecordList(timestamp, endtime );
							haveClips = true;
							LogUtil.e("zzq", "getCloudClipsRecordList :" + 7);

						}else {

							getClipsRecordList(timestamp, (1 * 24 * 3600 * 1000 + timestamp));
							haveClips = true;
							LogUtil.e("zzq", "getCloudClipsRecordList :" + 8);
						}

					}else if(endtime - timestamp < (cycledays + 1) * 3600 * 1000L * 24){
						getClipsRecordList(endtime - (cycledays)*24*3600*1000L, (1 * 24 * 3600 * 1000 + timestamp));
						haveClips = true;
						LogUtil.e("zzq", "getCloudClipsRecordList :" + 9);
					}else {
						LogUtil.e("zzq", "getCloudClipsRecordList :77" + 7);
					}

				}else{

					LogUtil.e("zzq", "getCloudClipsRecordList : " + 10);
				}

			}


		}else{
			// Without a creation time, today runs from midnight to now. A day that starts less
			// than 25 hours before midnight gets the range from the same clock time on that day up
			// to today's midnight.
			if(timestampNowStart == timestamp){
				getClipsRecordList(timestampNowStart, endtime);
				haveClips = true;
			}else if(timestampNowStart - timestamp < 25 * 3600*1000) {
				getClipsRecordList(endtime - timestampNowStart + timestamp, timestampNowStart);
				haveClips = true;
			}
		}
		LogUtil.e("zzq", "getCloudClipsRecordList : endtime :" + endtime + " createTime :"+ createTime + " haveClips : " + haveClips + " timestamp :" + timestamp + "cycledays :" + cycledays);
		return haveClips;
	}

	private void getCloudReacrdList(final long timestamp, final long startDayTime, final long endDayTime, final int channel, final int cycledays,final long createTime,final boolean  isClips ) {
		// Days on or after the creation day query cloud records first and clips afterwards.
		// Earlier days query clips only, and if no clip request starts, the list is reported right
		// away.
		if(getStartTimeOfDay(createTime) <= timestamp){
			getCloudReacrd(timestamp,timestamp,startDayTime,endDayTime,channel,cycledays,createTime,isClips);
		}else if(!getCloudClipsRecordList(timestamp, startDayTime, endDayTime, channel, cycledays, createTime, isClips)){
			// No clips request started, so the list is reported here, as after a record query.
			if (onCallbackListener != null) {
				onCallbackListener.onCloudRecordListCallback(cloudRecordInfoList);
			}
		}
	}
	/**
	 * Loads the day's cloud records, clips each one to the millisecond window, then asks for
	 * clips. Whether the record query succeeds or fails, the clip subscriber reports if a clip
	 * request starts; otherwise this subscriber reports.
	 */
	private void getCloudReacrd(final long times, final long timestamp, final long startDayTime, final long endDayTime, final int channel, final int cycledays,final long createTime,final boolean  isClips ) {
		Velravik.get()
				.getCloudService()
				.getCloudRecordList(1, id, channel, timestamp,  1, 0xFFFF)
				.subscribeOn(Schedulers.newThread())
				.observeOn(AndroidSchedulers.mainThread())
				.flatMap(new Func1<GetCloudRecordListResult, Observable<CloudRecord>>() {
					@Override
					public Observable<CloudRecord> call(
							GetCloudRecordListResult getCloudRecordListResult) {
						List<CloudRecord> cloudRecordList = getCloudRecordListResult
								.getCloudRecordList();
						// A null record list ends the chain through onError, which still goes on
						// to the clip query.
						if (cloudRecordList == null) {
							return Observable.error(new Throwable());
						}
						return Observable.from(cloudRecordList);
					}

				}).subscribe(new Subscriber<CloudRecord>() {
			@Override
			public void onCompleted() {
				if(!getCloudClipsRecordList(times, startDayTime, endDayTime, channel, cycledays, createTime, isClips)){
					if (onCallbackListener != null) {
						onCallbackListener.onCloudRecordListCallback(cloudRecordInfoList);
					}
				}

			}

			@Override
			public void onError(Throwable e) {
				if(!getCloudClipsRecordList(times, startDayTime, endDayTime, channel, cycledays, createTime, isClips)) {
					if (onCallbackListener != null) {
						onCallbackListener.onCloudRecordListCallback(cloudRecordInfoList);
					}
				}
			}

			@Override
			public void onNext(CloudRecord cloudRecord) {
				CloudRecordInfo recordInfo = new CloudRecordInfo();
				// A record that starts before the day and reaches into it is moved to the day
				// start. If it also runs past the end it becomes the whole 86,400,000 ms day;
				// otherwise the part before the start is cut off.
				if (cloudRecord.getStartTime() < startDayTime){
					if(cloudRecord.getStartTime()+cloudRecord.getLength() >= startDayTime){
						if (cloudRecord.getStartTime() + cloudRecord.getLength() > endDayTime) {
							cloudRecord.setStartTime(startDayTime);
							cloudRecord.setLength(24*3600*1000);
						} else {
							cloudRecord.setLength(cloudRecord.getLength() - (startDayTime - cloudRecord.getStartTime()));
							cloudRecord.setStartTime(startDayTime);
						}
					}
				} else if(cloudRecord.getStartTime()<=endDayTime && cloudRecord.getStartTime()+cloudRecord.getLength()>endDayTime){
					cloudRecord.setLength(endDayTime - cloudRecord.getStartTime());
				}
				recordInfo.setStartTime(cloudRecord.getStartTime());
				recordInfo.setTimeLen(cloudRecord.getLength());

				// Any type other than PLAN is listed as an alert record.
				recordInfo.setRecordType(cloudRecord.getType() == CloudRecordType.PLAN ? RecordType.PLAN_RECORD : RecordType.ALERT_RECORD);
				cloudRecordInfoList.add(recordInfo);
			}
		});
	}

	/**
	 * Paging state of the latest clip reply, shared by all clip requests. It stays 0 until a reply
	 * arrives, and a value of 2 makes onCompleted fetch another page.
	 */
	int is_over = 0;
	/**
	 * Timeline entries of the latest clip page; the create_time of its last entry becomes the end
	 * of the next request.
	 */
	List<UserDeviceClipsResponse.TimelineInfo> list;
	/**
	 * Requests clip timeline entries from timestamp to endDayTime and adds each one as a 15,000 ms
	 * clip entry. The paging fields then decide whether to fetch again or report.
	 */
	private void getClipsRecordList(final long timestamp,final long endDayTime ) {
		MessageService.getService().getClipsList(1023, id, PushMsgType.ALL, timestamp, endDayTime)
				.subscribeOn(Schedulers.newThread())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<UserDeviceClipsListResult>() {
					@Override
					public void onCompleted() {
						LogUtil.e("zzq", "onCompleted");
						// Before any reply is stored, completion reports nothing. An is_over of 2
						// requests again from the same start up to the last entry's create_time;
						// any other non-zero value reports the list.
						if (is_over == 0) {//未初始化

						} else if (list != null) {
							if (is_over == 2){
								LogUtil.e("zzq", "onNext getUserDeviceClipsResponse().is_over == 2 ");
								// For example, a page whose last entry has create_time X leads to
								// a request from timestamp to X.
								getClipsRecordList(timestamp, list.get(list.size() - 1).create_time  );
							}else{
								if (onCallbackListener != null) {
									onCallbackListener.onCloudRecordListCallback(cloudRecordInfoList);
								}
							}

						}
					}

					@Override
					public void onError(Throwable e) {
						LogUtil.e("zzq", "onNext Throwable " + e);
						// Errors still report whatever entries were gathered so far.
						if(onCallbackListener != null) {
							onCallbackListener.onCloudRecordListCallback(cloudRecordInfoList);
						}
					}

					@Override
					public void onNext(UserDeviceClipsListResult userDeviceClipsListResult) {
						UserDeviceClipsResponse.Body body = userDeviceClipsListResult.getUserDeviceClipsResponse();
						// Stored before the loop so that onCompleted sees this page's state.
						is_over = userDeviceClipsListResult.getUserDeviceClipsResponse().is_over;
						LogUtil.e("zzq", "onNext  getUserDeviceClipsResponse" + body.is_over);
						list = userDeviceClipsListResult.getUserDeviceClipsTimelineInfo();
						for (UserDeviceClipsResponse.TimelineInfo timelineInfos : userDeviceClipsListResult.getUserDeviceClipsTimelineInfo()) {
							CloudRecordInfo recordInfo =  new CloudRecordInfo();
							recordInfo.setStartTime(timelineInfos.create_time);
							recordInfo.setTimeLen(15000);
							recordInfo.setRecordType(RecordType.CLIPS);
							cloudRecordInfoList.add(recordInfo);
						}
					}
				});
	}

	/**
	 * Fetches play info for one cloud record. With needUseEarlierTime it tries 10 s before
	 * timestamp, then 5 s before, then the exact time, and keeps only the first result. It finally
	 * either starts playback or stores the device as cloudNextRecordDevice.
	 */
	private void getCloudRecordPlayInfoAfter(boolean needUseEarlierTime, final long timestamp, final int channel,final  boolean  willPlaying) {
		// A local list, so this method leaves the cloudRecordPlayInfoList field untouched.
		final List<CloudRecordPlayInfo> cloudRecordPlayInfoList = new ArrayList<CloudRecordPlayInfo>();
		if(needUseEarlierTime){
			Velravik.get()
					.getCloudService()
					.getCloudRecordPlayInfo(1,id, channel, timestamp - 10000)
					.onErrorResumeNext(new Func1<Throwable, Observable<GetCloudRecordPlayInfoResult>>(){
						@Override
						public Observable<GetCloudRecordPlayInfoResult> call(Throwable throwable) {
							return Velravik.get().getCloudService().getCloudRecordPlayInfo(1,id, channel, timestamp - 5000);
						}
					}).onErrorResumeNext(new Func1<Throwable, Observable<GetCloudRecordPlayInfoResult>>() {
				@Override
				public Observable<GetCloudRecordPlayInfoResult> call(Throwable throwable) {

					return Velravik.get().getCloudService().getCloudRecordPlayInfo(1,id, channel, timestamp);
				}
			})
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(new Action1<GetCloudRecordPlayInfoResult>() {
						@Override
						public void call(
								GetCloudRecordPlayInfoResult getCloudRecordPlayInfoResult) {

							final CloudRecordPlayInfo cloudRecordPlayInfo = getCloudRecordPlayInfoResult
									.getCloudRecordPlayInfoList().get(0);
							// The id is the device id followed directly by the start time.
							String cloud_id = id + cloudRecordPlayInfo.getStartTime();
							cloudRecordPlayInfo.setId(cloud_id);

							cloudRecordPlayInfoList.add(cloudRecordPlayInfo);
						}
					}, new Action1<Throwable>() {
						@Override
						public void call(Throwable throwable) {
							// Only platform API errors are reported, and only for a request that
							// is about to play; other failures end without a callback.
							if (throwable instanceof PlatformApiError) {
								int errorCode = ((PlatformApiError) throwable)
										.getPlatformErrorCode();
								if (willPlaying && onCallbackListener != null) {
									onCallbackListener.onCloudRecordStartCallback(true, errorCode, cloudRecordDevice);
								}
							}
						}
					}, new Action0() {
						@Override
						public void call() {
							CloudRecordDevice cloudRecordDevice =  new CloudRecordDevice(DeviceCache.getInstance().getDevice(id), cloudRecordPlayInfoList);
							// The requested timestamp is passed to setId here, whereas the token
							// path uses setTimestamp.
							cloudRecordDevice.setId(timestamp);
							if(onCallbackListener != null){
								if(willPlaying){
									onCallbackListener.onCloudRecordStartCallback(true, 0,  cloudRecordDevice);

								}else{
									// Not playing yet, so the result waits in
									// cloudNextRecordDevice.
									cloudNextRecordDevice = cloudRecordDevice;
								}
							}
						}
					});
		}else {
			// Without the earlier-time retries, every play info in the reply is collected.
			Velravik.get()
					.getCloudService()
					.getCloudRecordPlayInfo(1,id, channel, timestamp)
					.subscribeOn(Schedulers.newThread())
					.observeOn(AndroidSchedulers.mainThread())
					.flatMap(new Func1<GetCloudRecordPlayInfoResult, Observable<CloudRecordPlayInfo>>() {
						@Override
						public Observable<CloudRecordPlayInfo> call(
								GetCloudRecordPlayInfoResult getCloudRecordPlayInfoResult) {
							return Observable.from(getCloudRecordPlayInfoResult
									.getCloudRecordPlayInfoList());
						}
					})
					.subscribe(new Subscriber<CloudRecordPlayInfo>() {
						@Override
						public void onCompleted() {
							// This branch also stores the built device in the cloudRecordDevice
							// field, which later error reports pass on.
							cloudRecordDevice =  new CloudRecordDevice(DeviceCache.getInstance().getDevice(id), cloudRecordPlayInfoList);
							cloudRecordDevice.setId(timestamp);
							if(onCallbackListener != null){
								if(willPlaying){
									onCallbackListener.onCloudRecordStartCallback(true, 0,  cloudRecordDevice);

								}else{
									cloudNextRecordDevice = cloudRecordDevice;
								}
							}
						}

						@Override
						public void onError(Throwable e) {
							if (e instanceof PlatformApiError) {
								int errorCode = ((PlatformApiError) e).getPlatformErrorCode();
								if(willPlaying && onCallbackListener != null){
									onCallbackListener.onCloudRecordStartCallback(true, errorCode, cloudRecordDevice);
								}
							}
						}

						@Override
						public void onNext(CloudRecordPlayInfo cloudRecordPlayInfo) {
							String cloud_id = id + cloudRecordPlayInfo.getStartTime();
							cloudRecordPlayInfo.setId(cloud_id);
							cloudRecordPlayInfoList.add(cloudRecordPlayInfo);
						}
					});
		}
	}

	/**
	 * Loads play info for the cloud record at timestamp into the cleared field list. It reports
	 * code 0 on completion, or the platform error code on a PlatformApiError.
	 */
	private void getCloudRecordPlayInfoAfter(final long timestamp, final int channel) {
		cloudRecordPlayInfoList.clear();
		Velravik.get()
				.getCloudService()
				.getCloudRecordPlayInfo(1,id, channel, timestamp)
				.subscribeOn(Schedulers.newThread())
				.observeOn(AndroidSchedulers.mainThread())
				.flatMap(new Func1<GetCloudRecordPlayInfoResult, Observable<CloudRecordPlayInfo>>() {
					@Override
					public Observable<CloudRecordPlayInfo> call(
							GetCloudRecordPlayInfoResult getCloudRecordPlayInfoResult) {
						return Observable.from(getCloudRecordPlayInfoResult
								.getCloudRecordPlayInfoList());
					}
				})
				.subscribe(new Subscriber<CloudRecordPlayInfo>() {
					@Override
					public void onCompleted() {
						cloudRecordDevice =  new CloudRecordDevice(DeviceCache.getInstance().getDevice(id), cloudRecordPlayInfoList);
						if(onCallbackListener != null){
							onCallbackListener.onCloudRecordStartCallback(true, 0,  cloudRecordDevice);
						}
					}

					@Override
					public void onError(Throwable e) {
						if (e instanceof PlatformApiError && onCallbackListener != null) {
							int errorCode = ((PlatformApiError) e).getPlatformErrorCode();
							onCallbackListener.onCloudRecordStartCallback(true, errorCode, cloudRecordDevice);
						}
					}

					@Override
					public void onNext(CloudRecordPlayInfo cloudRecordPlayInfo) {
						// Here the id puts an underscore between the device id and the start time.
						String cloud_id = id + "_" + cloudRecordPlayInfo.getStartTime();
						cloudRecordPlayInfo.setId(cloud_id);
						cloudRecordPlayInfoList.add(cloudRecordPlayInfo);
					}
				});
	}

	@Override
	public void getCloudRecordPlayInfo(long timestamp, int channel) {
		super.getCloudRecordPlayInfo(timestamp,channel);
		// The first play request goes through getDeviceService, which marks the servers as fetched
		// and then makes the same play-info call; later calls skip that step.
		if(isHasGetDeviceServers){
			getCloudRecordPlayInfoAfter(timestamp,channel);
		}else {
			getDeviceService(timestamp,false,channel,cycleday,createTimes,isClip);
		}
	}

	@Override
	public void getCloudRecordPlayInfoByPushMsg(PushMsg pushMsg,int offset) {
		LogUtil.e("zzq", "pushMsg.getRecordPath:  " + pushMsg.getRecordPath());
		if(pushMsg.getRecordPath().contains("https://")){
			pushMsg.setRecordPath(pushMsg.getRecordPath().substring("https://".length(),pushMsg.getRecordPath().length()));
		}
		// Messages linked to a record are played straight from their path with type 0. Other
		// messages fall back to a signed token request at the message's create time and channel.
		if (CloudRecordPlayback.isMsgLinkToRecord(pushMsg)) {
			cloudRecordPlayInfoList.clear();
			CloudRecordPlayInfo cloudRecordPlayInfo = pushMsg2CloudRecordPlayInfo(pushMsg,offset);
			cloudRecordPlayInfo.setType(0);
			cloudRecordPlayInfoList.add(cloudRecordPlayInfo);
			cloudRecordDevice = new CloudRecordDevice(DeviceCache.getInstance().getDevice(id), cloudRecordPlayInfoList);
			if (onCallbackListener != null) {
				onCallbackListener.onCloudRecordStartCallback(true, 0, cloudRecordDevice);
			}
			LogUtil.e("zzq", "CloudRecordPlayback.isMsgLinkToRecord(pushMsg)");
			} else {
				LogUtil.e("zzq", "CloudRecordPlayback.getCloudRecordPlayInfo(pushMsg)");
				getCloudRecordPlayInfo(false,pushMsg.getCreateTime(),pushMsg.getChannel(),false,id,1);
				}
		}

	@NonNull
	private CloudRecordPlayInfo pushMsg2CloudRecordPlayInfo(PushMsg pushMsg,int offset) {
		String savePath;
		savePath = pushMsg.getRecordPath();
		if (savePath.contains(":8080"))
			savePath = savePath.replace(":8080", "");
		CloudRecordPlayInfo cloudRecordPlayInfo = new CloudRecordPlayInfo();
		cloudRecordPlayInfo.setPath(savePath);
		if(savePath.contains("clips")){
			cloudRecordPlayInfo.setOffset(offset);
			cloudRecordPlayInfo.setStartTime(System.currentTimeMillis());
			cloudRecordPlayInfo.setTimeLen( 8000);
		}else{
			cloudRecordPlayInfo.setOffset(pushMsg.getRecordTimeLen());
		}
		cloudRecordPlayInfo.setStartTime(pushMsg.getCreateTime());
		// The id is the device id, an underscore and the create time.
		cloudRecordPlayInfo.setId(pushMsg.getDeviceId() + "_" + pushMsg.getCreateTime());
		return cloudRecordPlayInfo;
	}

	@Override
	public void getCloudRecordPlayInfo(long timestamp) {
		// Uses the current device's getChan_num value as the channel.
		getCloudRecordPlayInfo(timestamp,currentVideoDevice.getChan_num());
	}

	@NonNull
	private CmdDeviceInfo getCmdDeviceInfo() {
		CmdDeviceInfo cmdDeviceInfo = new CmdDeviceInfo();
		cmdDeviceInfo.setDevice_id(id);
		cmdDeviceInfo.setDevice_type(DeviceType.IPC);
		cmdDeviceInfo.setLive_type(LiveType.NORMAL);
		cmdDeviceInfo.setDevice_name("");
		cmdDeviceInfo.setDevice_pass("");
		return cmdDeviceInfo;
	}

	@Override
	public void getCloudRecordList(final long startDayTime, final long endDayTime, final int channel) {
		Velravik.get()
				.getCloudService()
				.getCloudRecordList(1,id, channel, startDayTime, 1, 0xA)
				.subscribeOn(Schedulers.newThread())
				.observeOn(AndroidSchedulers.mainThread())
				.flatMap(new Func1<GetCloudRecordListResult, Observable<CloudRecord>>() {
					@Override
					public Observable<CloudRecord> call(
							GetCloudRecordListResult getCloudRecordListResult) {
						List<CloudRecord> cloudRecordList = getCloudRecordListResult
								.getCloudRecordList();
						if (cloudRecordList == null) {
							return Observable.error(new Throwable());
						}
						return Observable.from(cloudRecordList);
					}

				}).subscribe(new Subscriber<CloudRecord>() {
			@Override
			public void onCompleted() {
				if(onCallbackListener!=null) {
					onCallbackListener.onCloudRecordListCallback(cloudRecordInfoList);
				}
			}

			@Override
			public void onError(Throwable e) {
				if(onCallbackListener!=null){
					onCallbackListener.onCloudRecordListCallback(cloudRecordInfoList);
				}
			}

			@Override
			public void onNext(CloudRecord cloudRecord) {

				// A record that starts at or before the range start and reaches it is moved to the
				// start. If it also runs past the end its length becomes 2 minutes; otherwise its
				// early part is cut off.
				if (cloudRecord.getStartTime() <= startDayTime){
					if(cloudRecord.getStartTime()+cloudRecord.getLength() >= startDayTime){
						if (cloudRecord.getStartTime() + cloudRecord.getLength() > endDayTime) {
							cloudRecord.setStartTime(startDayTime);
							cloudRecord.setLength(2*60*1000);
						} else {
							cloudRecord.setLength(cloudRecord.getLength() - (startDayTime - cloudRecord.getStartTime()));
							cloudRecord.setStartTime(startDayTime);
						}
					}
				} else {
					// Records that start after the end are dropped, and those overrunning the end
					// are cut to it.
					if(cloudRecord.getStartTime()>endDayTime){
						return;
					}else if(cloudRecord.getStartTime()+cloudRecord.getLength()>endDayTime){
						cloudRecord.setLength(endDayTime - cloudRecord.getStartTime());
					}

				}
				// Only entries that now end by the range end are added. For example, a record
				// shortened to 2 minutes from the start passes for a 10-minute range but not for a
				// 1-minute range.
				if(cloudRecord.getStartTime()+cloudRecord.getLength()<=endDayTime){
					CloudRecordInfo recordInfo = new CloudRecordInfo();
					recordInfo.setStartTime(cloudRecord.getStartTime());
					recordInfo.setTimeLen(cloudRecord.getLength());

					recordInfo.setRecordType(cloudRecord.getType() == CloudRecordType.PLAN ? RecordType.PLAN_RECORD : RecordType.ALERT_RECORD);
					cloudRecordInfoList.add(recordInfo);
				}


			}
		});
	}
}
