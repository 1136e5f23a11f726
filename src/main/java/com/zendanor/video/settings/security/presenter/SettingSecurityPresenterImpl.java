/*
 * Shows and edits a device channel's alarm detection settings, between the settings screen, the
 * data source and the device command SDK. loadData queries the device, caches the reply in
 * alarmInfo and pushes each detection state to the view. Every setter funnels into the private
 * setAlarm, which changes one detection in a full settings snapshot and writes the whole snapshot
 * back, because the set request carries every detection field at once. With nothing cached it
 * first fetches the current settings as the base; otherwise it edits a copy of the cache and folds
 * the change into alarmInfo only after the device accepts the write. The on/off setters store
 * their choice in fields before the request so the callbacks can read it.
 */
package com.zendanor.video.settings.security.presenter;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.constant.AlarmLevel;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.request.GetAlarmRequest;
import com.velravik.sdk.device.service.request.SetAlarmRequest;
import com.velravik.sdk.device.service.response.GetAlarmResponse;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.utils.LogUtil;
import com.zendanor.video.settings.security.SettingSecurityView;
import com.zendanor.video.settings.security.model.SettingSecurityModel;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class SettingSecurityPresenterImpl implements SettingSecurityPresenter {
    SettingSecurityModel model;
    SettingSecurityView view;
    /**
     * Last settings known for the device; null until a load or a first successful write, and the
     * base that later edits copy and change.
     */
    GetAlarmResponse alarmInfo;
    /**
     * Desired on/off state for person detection, set by setPersonDetection and read by setAlarm
     * both when building the request and when confirming it.
     */
    private boolean has_person_detection;
    /**
     * Same role as has_person_detection, for baby-cry detection.
     */
    boolean has_baby_cry_detection;
    /**
     * Keeps both collaborators for the presenter's lifetime; the result callbacks test view for
     * null before each use.
     */
    public SettingSecurityPresenterImpl(SettingSecurityModel model, SettingSecurityView view) {
        this.model = model;
        this.view = view;
    }

    @Override
    public void loadData(String deviceID, int chno) {
        Device device = model.getCacheDevice(deviceID);
        // An unknown device id is ignored silently: no loading indicator and no error are shown.
        if (device == null) {
            return;
        }
        // The indicator shown here is hidden by whichever of onNext, onError or onCompleted runs.
        view.showLoading();
        GetAlarmRequest getAlarmRequest = new GetAlarmRequest();
        getAlarmRequest.setCh_no(chno);
        // Sends the query through the SDK directly rather than through model.getAlarm, and
        // switches to the main thread so the view callbacks run on the UI thread.
        Velravik.get().getDeviceSdk().command().getAlarm(device.getCmdDeviceInfo(), getAlarmRequest)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<GetAlarmResponse>() {
                    @Override
                    public void onCompleted() {
                        if (view != null) {
                            view.hideLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            view.hideLoading();
                            // The message is a fixed tag followed by the exception's message; a
                            // null message is appended as the text null.
                            view.showError("human_decton" + e.getMessage());
                        }
                    }

                    @Override
                    public void onNext(GetAlarmResponse getAlarmResponse) {
                        if (view != null) {
                            LogUtil.d("GetAlarmResponse", "onNext: GetAlarmResponse==" + getAlarmResponse.toString());
                            // The reply is cached only while a view is attached, and becomes the
                            // base that later setAlarm calls copy and edit.
                            alarmInfo = getAlarmResponse;
                            view.hideLoading();
                            AlarmLevel motion_detection = getAlarmResponse.getMotion_detection();
                            view.onGetMotionDetection(motion_detection);
                            view.onGetSoundDetection(getAlarmResponse.getOpensound_detection());
                            // Person and baby-cry detection are shown as plain switches: any level
                            // whose integer value is above zero counts as on, so Close is assumed
                            // to map to zero or below.
                            int has = getAlarmResponse.getPerson_detection().getIntVal();
                            view.onGetHumanMove(has > 0);
                            view.onGetBabyCry(getAlarmResponse.getBaby_cry_detection().getIntVal()>0);
                        }
                    }
                });
    }

    @Override
    public void setMotionDetectionLevel(String mDeviceId, AlarmLevel alarmLevel, int chno) {
        // Each level setter forwards to setAlarm with its own type code and changes only that one
        // field; the other detections keep their current values.
        setAlarm(mDeviceId, alarmLevel, 0, chno);
    }

    @Override
    public void setSoundDetectionLevel(String mDeviceId, AlarmLevel alarmLevel, int chno) {
        setAlarm(mDeviceId, alarmLevel, 1, chno);
    }

    @Override
    public void setPirLevel(String mDeviceId, AlarmLevel alarmLevel, int chno) {
        setAlarm(mDeviceId, alarmLevel, 2, chno);

    }

    /**
     * 设置是否需要人形侦测
     */
    @Override
    public void setPersonDetection(String mDeviceId, boolean isEnabled, int chno) {
        // The flag must be stored before setAlarm runs, because setAlarm reads it to choose
        // between the passed level and Close; enabling therefore always sends Medium sensitivity.
        has_person_detection = isEnabled;
        setAlarm(mDeviceId, AlarmLevel.Medium, 3, chno);

    }

    @Override
    public void setBabyCryDetection(String mDeviceId, boolean isEnabled, int chno) {
        // Same pattern as setPersonDetection: the flag decides between Medium and Close inside
        // setAlarm.
        has_baby_cry_detection = isEnabled;
        setAlarm(mDeviceId, AlarmLevel.Medium, 4, chno);
    }

    /**
     * @param detectionType 0=移动侦测，1=声音侦测，2=人体传测，3=人形侦测，4=哭声侦测
     */
    private void setAlarm(final String mDeviceId, final AlarmLevel alarmLevel, final int detectionType, final int chno) {
        // Both paths below apply the change to a full snapshot, send it, and update alarmInfo and
        // the view only in the write's onNext; they differ in where the snapshot comes from.
        final Device device = model.getCacheDevice(mDeviceId);
        if (device == null) {
            return;
        }
        // A null level stops before any loading indicator appears; the switch setters never hit
        // this, since they always pass Medium.
        if (alarmLevel == null)
            return;
        view.showLoading();
        // The set request needs every detection field, so without a cached snapshot the device's
        // current settings are fetched first and used as the base.
        if (alarmInfo == null) {
            model.getAlarm(mDeviceId, chno).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<GetAlarmResponse>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            if (view != null) {
                                view.hideLoading();
                                view.showError("setAlarm" + e.getMessage());
                            }
                        }

                        @Override
                        public void onNext(final GetAlarmResponse getAlarmResponse) {
                            // Example: setSoundDetectionLevel(id, Medium, 1) arrives with type 1,
                            // so only the sound field of the fetched reply changes before it is
                            // written back.
                            if (detectionType == 0) {
                                getAlarmResponse.setMotion_detection(alarmLevel);
                            } else if (detectionType == 1) {
                                getAlarmResponse.setOpensound_detection(alarmLevel);
                            } else if (detectionType == 2) {
                                getAlarmResponse.setPir_detection(alarmLevel);
                            } else if (detectionType == 3) {
                                // Type 3 also marks person detection as present, then writes the
                                // chosen level when the switch is on and Close when it is off.
                                getAlarmResponse.setHas_person_detection(true);
                                if (has_person_detection) {
                                    getAlarmResponse.setPerson_detection(alarmLevel);
                                } else {
                                    getAlarmResponse.setPerson_detection(AlarmLevel.Close);
                                }
                            }else if (detectionType == 4) {
                                // Baby-cry uses the same rule as person detection, driven by
                                // has_baby_cry_detection.
                                getAlarmResponse.setHas_baby_cry_detection(true);
                                if (has_baby_cry_detection) {
                                    getAlarmResponse.setBaby_cry_detection(alarmLevel);
                                } else {
                                    getAlarmResponse.setBaby_cry_detection(AlarmLevel.Close);
                                }
                            }
                            // The overload below already delivers on the main thread, so this
                            // nested subscription needs no scheduler of its own.
                            setAlarm(device, getAlarmResponse, chno).subscribe(new Subscriber<BaseCmdResponse>() {
                                @Override
                                public void onCompleted() {
                                    if (view != null) {
                                        view.hideLoading();
                                    }

                                }

                                @Override
                                public void onError(Throwable e) {
                                    if (view != null) {
                                        view.hideLoading();
                                        view.showError("setAlarm" + e.getMessage());
                                    }
                                }

                                @Override
                                public void onNext(BaseCmdResponse baseCmdResponse) {
                                    // no cached info yet: keep the settings just applied
                                    if (alarmInfo == null) {
                                        alarmInfo = getAlarmResponse;
                                    }
                                    // When alarmInfo was just set to the edited reply, the setters
                                    // below write the same values again; they matter when a load
                                    // filled alarmInfo while this write was in flight.
                                    if (view != null) {
                                        view.hideLoading();
                                        if (detectionType == 0) {
                                            alarmInfo.setMotion_detection(alarmLevel);
                                            view.onGetMotionDetection(alarmLevel);
                                        } else if (detectionType == 1) {
                                            alarmInfo.setOpensound_detection(alarmLevel);
                                            view.onGetSoundDetection(alarmLevel);
                                        } else if (detectionType == 2) {
                                            // PIR has no view callback, so only the cache is
                                            // updated.
                                            alarmInfo.setPir_detection(alarmLevel);
                                        } else if (detectionType == 3) {
                                            alarmInfo.setHas_person_detection(true);
                                            if (has_person_detection) {
                                                alarmInfo.setPerson_detection(alarmLevel);
                                            } else {
                                                alarmInfo.setPerson_detection(AlarmLevel.Close);
                                            }
                                            // The switch shown comes from the stored flag, not
                                            // from the level written.
                                            view.onGetHumanMove(has_person_detection);
                                        }  else if (detectionType == 4) {
                                            alarmInfo.setHas_baby_cry_detection(true);
                                            if (has_baby_cry_detection) {
                                                alarmInfo.setBaby_cry_detection(alarmLevel);
                                            } else {
                                                alarmInfo.setBaby_cry_detection(AlarmLevel.Close);
                                            }
                                            view.onGetBabyCry(has_baby_cry_detection);
                                        }
                                    }
                                }
                            });
                        }
                    });
        } else {
            // Editing a copy keeps the cache matching the device if the write fails; alarmInfo
            // itself changes only in onNext after success.
            GetAlarmResponse tempAlarmInfo = copyAlarmInfo(alarmInfo);
            if (detectionType == 0) {
                tempAlarmInfo.setMotion_detection(alarmLevel);
            } else if (detectionType == 1) {
                tempAlarmInfo.setOpensound_detection(alarmLevel);
            } else if (detectionType == 2) {
                tempAlarmInfo.setPir_detection(alarmLevel);
            } else if (detectionType == 3) {
                tempAlarmInfo.setHas_person_detection(true);
                if (has_person_detection) {
                    tempAlarmInfo.setPerson_detection(alarmLevel);
                } else {
                    tempAlarmInfo.setPerson_detection(AlarmLevel.Close);
                }
            }else if (detectionType == 4) {
                tempAlarmInfo.setHas_baby_cry_detection(true);
                if (has_baby_cry_detection) {
                    tempAlarmInfo.setBaby_cry_detection(alarmLevel);
                } else {
                    tempAlarmInfo.setBaby_cry_detection(AlarmLevel.Close);
                }
            }
            view.showLoading();
            setAlarm(device, tempAlarmInfo, chno).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<BaseCmdResponse>() {
                        @Override
                        public void onCompleted() {
                            if (view != null) {
                                view.hideLoading();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (view != null) {
                                view.hideLoading();
                                view.showError("setAlarm" + e.getMessage());
                            }
                        }

                        @Override
                        public void onNext(BaseCmdResponse baseCmdResponse) {
                            if (view != null) {
                                view.hideLoading();
                                if (detectionType == 0) {
                                    alarmInfo.setMotion_detection(alarmLevel);
                                    view.onGetMotionDetection(alarmLevel);
                                } else if (detectionType == 1) {
                                    alarmInfo.setOpensound_detection(alarmLevel);
                                    view.onGetSoundDetection(alarmLevel);
                                } else if (detectionType == 2) {
                                    // As in the other path, PIR only updates the cache and leaves
                                    // the view alone.
                                    alarmInfo.setPir_detection(alarmLevel);
                                } else if (detectionType == 3) {
                                    alarmInfo.setHas_person_detection(true);
                                    // The view gets true or false from the stored flag, matching
                                    // the Medium-or-Close level just written.
                                    if (has_person_detection) {
                                        alarmInfo.setPerson_detection(alarmLevel);
                                        view.onGetHumanMove(true);
                                    } else {
                                        alarmInfo.setPerson_detection(AlarmLevel.Close);
                                        view.onGetHumanMove(false);
                                    }

                                }else if (detectionType == 4) {
                                    alarmInfo.setHas_baby_cry_detection(true);
                                    if (has_baby_cry_detection) {
                                        alarmInfo.setBaby_cry_detection(alarmLevel);
                                        view.onGetBabyCry(true);
                                    } else {
                                        alarmInfo.setBaby_cry_detection(AlarmLevel.Close);
                                        view.onGetBabyCry(false);
                                    }

                                }
                            }
                        }
                    });
        }

    }

    /**
     * Copies the twelve detection settings that the write overload reads, so a request can be
     * built from an edited snapshot without touching the cache; any other field of the new object
     * keeps its default.
     */
    private GetAlarmResponse copyAlarmInfo(GetAlarmResponse alarmInfo) {
        GetAlarmResponse result = new GetAlarmResponse();
        result.setOpensound_detection(alarmInfo.getOpensound_detection());
        result.setMotion_detection(alarmInfo.getMotion_detection());
        result.setOpeni2o_detection(alarmInfo.getOpeni2o_detection());
        result.setShadow_detection(alarmInfo.getShadow_detection());
        result.setSmoke_detection(alarmInfo.getSmoke_detection());
        result.setOther_detection(alarmInfo.getOther_detection());
        result.setPir_detection(alarmInfo.getPir_detection());
        result.setHas_pir_detection(alarmInfo.isHas_pir_detection());
        result.setHas_person_detection(alarmInfo.isHas_person_detection());
        result.setPerson_detection(alarmInfo.getPerson_detection());
        result.setHas_baby_cry_detection(alarmInfo.isHas_baby_cry_detection());
        result.setBaby_cry_detection(alarmInfo.getBaby_cry_detection());
        return result;
    }

    /**
     * Maps every detection field of the snapshot onto a set request for the given channel, so the
     * device receives the full configuration rather than only the changed field, and delivers the
     * reply on the main thread.
     */
    private Observable<BaseCmdResponse> setAlarm(Device device, GetAlarmResponse alarmInfo, int chno) {
        SetAlarmRequest setAlarmRequest = new SetAlarmRequest();
        setAlarmRequest.setMotion_detection(alarmInfo.getMotion_detection());
        // The channel comes from the caller, not from the snapshot, so a snapshot fetched for one
        // channel is written to whichever channel is passed.
        setAlarmRequest.setCh_no(chno);
        setAlarmRequest.setOpeni2o_detection(alarmInfo.getOpeni2o_detection());
        setAlarmRequest.setOpensound_detection(alarmInfo.getOpensound_detection());
        setAlarmRequest.setShadow_detection(alarmInfo.getShadow_detection());
        setAlarmRequest.setSmoke_detection(alarmInfo.getSmoke_detection());
        setAlarmRequest.setOther_detection(alarmInfo.getOther_detection());
        setAlarmRequest.setPir_detection(alarmInfo.getPir_detection());
        setAlarmRequest.setHas_pir_detection(alarmInfo.isHas_pir_detection());
        setAlarmRequest.setHas_person_detection(alarmInfo.isHas_person_detection());
        setAlarmRequest.setPerson_detection(alarmInfo.getPerson_detection());
        setAlarmRequest.setHas_baby_cry_detection(alarmInfo.isHas_baby_cry_detection());
        setAlarmRequest.setBaby_cry_detection(alarmInfo.getBaby_cry_detection());
        // Logs the complete outgoing request, useful for checking which level each detection field
        // carried.
        LogUtil.d("SetAlarmRequest", "setAlarm: ==" + setAlarmRequest.toString());
        return Velravik.get().getDeviceSdk().command().setAlarm(device.getCmdDeviceInfo(), setAlarmRequest)
                .observeOn(AndroidSchedulers.mainThread());
    }


}
