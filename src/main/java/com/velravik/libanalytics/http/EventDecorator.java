package com.velravik.libanalytics.http;

import android.content.Context;
import android.os.Build;

import com.velravik.libanalytics.http.bean.PeckerGetPushUrlBean;
import com.velravik.libanalytics.http.bean.PushEventBean;
import com.velravik.libanalytics.http.bean.VideoEventBean;
import com.velravik.libanalytics.http.bean.base.AppEventBean;
import com.velravik.libanalytics.http.utils.DeviceUtils;

/**
 * Completes a bean with the fields every report carries before it is sent.
 */
class EventDecorator {

    /** Null when there is no event. */
    static VideoEventBean generateVideoEventBean(VideoEventBean bean) {
        if (bean == null) {
            return null;
        }
        decorate(bean);
        return bean;
    }

    /** Null when there is no upload to ask a url for. */
    static PeckerGetPushUrlBean generatePeckerGetPushUrlEventBean(PushEventBean pushEventBean) {
        if (pushEventBean == null) {
            return null;
        }
        PeckerGetPushUrlBean bean = new PeckerGetPushUrlBean();
        bean.setCmd(pushEventBean.getCmd());
        bean.setRequest_id(pushEventBean.getRequest_id());
        bean.setPecker_type(pushEventBean.getPecker_type());
        bean.setPecker_start(pushEventBean.getPecker_start());
        bean.setPecker_end(pushEventBean.getPecker_end());
        decorate(bean);
        return bean;
    }

    private static void decorate(AppEventBean bean) {
        AppConfig config = EventManager.getAppConfig();
        Context context = EventManager.getContext();
        bean.setVer(config.getVer());
        bean.setApp_id(config.getApp_id());
        bean.setClient_id(config.getClient_id());
        bean.setApp_ver(config.getApp_ver());
        bean.setApp_ver_id(config.getApp_ver_id());
        bean.setCompany_code(config.getCompany_code());
        bean.setApp_type(config.getApp_type());
        bean.setPackage_name(config.getPackage_name());
        bean.setOs_ver(Build.VERSION.RELEASE);
        bean.setPhone_model(Build.MODEL);
        bean.setNet_type(DeviceUtils.getNetType(context).getTypeValue());
    }
}
