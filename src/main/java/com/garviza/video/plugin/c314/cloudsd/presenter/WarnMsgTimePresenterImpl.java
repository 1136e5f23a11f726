package com.garviza.video.plugin.c314.cloudsd.presenter;

import com.garviza.video.plugin.c314.cloudsd.view.IWarnMsgTimeView;
import com.velravik.sdk.platform.constant.v3.message.PushMsgType;
import com.velravik.sdk.platform.result.v5.message.GetDevMsgTimeListResult;
import com.velravik.sdk.platform.service.v5.MessageService;
import com.velravik.sdk.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Pulls the message creation times page by page from the platform (MessageService
 * GetDevMsgTimeList) until the platform reports the pull over, then hands the whole list to the
 * view: to onGetWarnMsgTime for the timeline, else to onGetWarnMsgType.
 */
public class WarnMsgTimePresenterImpl implements IWarnMsgTimePresenter {
    private static final String TAG = "WarnMsgTimePresenter";
    private IWarnMsgTimeView view;

    public WarnMsgTimePresenterImpl(IWarnMsgTimeView view) {
        this.view = view;
    }

    @Override
    public void getDevMsgTimeList(String deviceId, PushMsgType type, long startTime, long endTime, boolean forTimeline) {
        pull(deviceId, type, startTime, endTime, forTimeline, new ArrayList<Long>());
    }

    private void pull(final String deviceId, final PushMsgType type, long startTime, long endTime,
                      final boolean forTimeline, final List<Long> times) {
        MessageService.getService().getDevMsgTimeList(1, deviceId, type, startTime, endTime)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<GetDevMsgTimeListResult>() {
                    @Override
                    public void call(GetDevMsgTimeListResult result) {
                        long[] page = result.getCreate_times();
                        if (page != null) {
                            for (long time : page) {
                                times.add(time);
                            }
                        }
                        // An empty page ends the pull too, so a window that yields nothing is not asked again.
                        if (!result.isPullOver() && page != null && page.length > 0) {
                            pull(deviceId, type, result.getNext_start_time(), result.getNext_end_time(), forTimeline, times);
                        } else if (forTimeline) {
                            view.onGetWarnMsgTime(times, type);
                        } else {
                            view.onGetWarnMsgType(times, type);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LogUtil.e(TAG, "getDevMsgTimeList err " + throwable.getMessage());
                        view.onErrorWarnMsgTime();
                    }
                });
    }
}
