/*
 * Checks for unread messages to drive new-message indicators. It covers one flag for system
 * messages and, separately, a per-device map for warning messages. Both results arrive on the main
 * thread. Errors or missing data report false for system messages and null for warning messages.
 */
package com.zendanor.video.message.reddot;

import com.velravik.sdk.platform.constant.v3.message.PushMsgType;
import com.velravik.sdk.platform.message.system.SystemMessageService;
import com.velravik.sdk.platform.result.v5.message.GetDevMsgAbstractResult;
import com.velravik.sdk.platform.result.v5.message.GetSysMsgAbstractResultV5;
import com.velravik.sdk.platform.service.v5.MessageService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class CheckHasNewMessagePresenter {
	private HasNewMessageViewInterface hasNewMessageView;

	public CheckHasNewMessagePresenter(HasNewMessageViewInterface hasNewMessageView) {
		this.hasNewMessageView = hasNewMessageView;
	}

	public void checkHasNewSysMsg(){
		final rx.Observable<GetSysMsgAbstractResultV5> observable = SystemMessageService.getService().getSysMsgAbstractV5(51)
				.observeOn(AndroidSchedulers.mainThread());
		observable.subscribe(new Action1<GetSysMsgAbstractResultV5>() {
			@Override
			public void call(GetSysMsgAbstractResultV5 getSysMsgAbstractResultV5) {
				// A message counts as new only when the abstract exists and its hasRead is false;
				// a null result or a null abstract reports no new message.
				if (getSysMsgAbstractResultV5 != null && getSysMsgAbstractResultV5.sysMsgAbstract() != null && !getSysMsgAbstractResultV5.sysMsgAbstract().hasRead){
					hasNewMessageView.hasNewSysMsg(true);
				}else {
					hasNewMessageView.hasNewSysMsg(false);
				}
			}
		}, new Action1<Throwable>() {
			@Override
			public void call(Throwable throwable) {
				hasNewMessageView.hasNewSysMsg(false);
			}
		});

	}
	
	public void checkHasNewWarnMsg(List<String> deviceIds){
		final rx.Observable<GetDevMsgAbstractResult> observable = MessageService.getService().getDevMsgAbstract(51, deviceIds, PushMsgType.ALL)
				.observeOn(AndroidSchedulers.mainThread());
		observable.subscribe(new Action1<GetDevMsgAbstractResult>() {
			@Override
			public void call(GetDevMsgAbstractResult getDevMsgAbstractResult) {
				// The i-th unread count is paired with the i-th device id, walking the count
				// list's length. For example, counts [0, 3] with ids [a, b] give {a=false,
				// b=true}. Missing data or an error passes null instead, so the view can tell a
				// failure apart from an all-read map.
				if (getDevMsgAbstractResult != null && getDevMsgAbstractResult.getPushMsgAbstractList() != null){
					Map<String, Boolean> deviceHasNewMsg = new HashMap<>();
					List<Integer> unReadCountList = getDevMsgAbstractResult.getUnreadCountList();
					List<String> deviceIdList = getDevMsgAbstractResult.getDeviceIdList();

					for (int i = 0; i < unReadCountList.size(); i++){
						boolean hasNewMsg = unReadCountList.get(i) > 0 ? true : false;
						deviceHasNewMsg.put(deviceIdList.get(i), hasNewMsg);
					}

					hasNewMessageView.hasNewWarnMsg(deviceHasNewMsg);
				}else {
					hasNewMessageView.hasNewWarnMsg(null);
				}
			}
		}, new Action1<Throwable>() {
			@Override
			public void call(Throwable throwable) {
				hasNewMessageView.hasNewWarnMsg(null);
			}
		});

	}
}
