/*
 * Builds a "PlugGetDeviceInfo" request from third-party cloud values (type, token, app id, open
 * id) and a list of plug device entries, and gives it a readable toString. Unlike most requests
 * here, the body field is private, so outside code sees its contents only through toString.
 */
package com.velravik.sdk.platform.request.v5.deviceinfo;

import com.velravik.sdk.platform.base.V5BaseRequest;
import com.velravik.sdk.platform.entity.deviceinfo.PlugDevInfo;

import java.util.List;

public class PlugGetDeviceInfoRequest extends V5BaseRequest {


    public PlugGetDeviceInfoRequest(int request_id,
                                    int trd_cloud_type,
                                    String trd_cloud_token,
                                    String trd_cloud_appid,
                                    String trd_cloud_openid,
                                    List<PlugDevInfo> deviceInfos) {
        super("PlugGetDeviceInfo", request_id);
        body.trd_cloud_type = trd_cloud_type;
        body.trd_cloud_token = trd_cloud_token;
        body.trd_cloud_appid = trd_cloud_appid;
        // Location is not a parameter; every instance carries the fixed value ",".
        body.location = ",";
        body.trd_cloud_openid = trd_cloud_openid;
        body.devices = deviceInfos;
    }

    @Override
    public String toString() {
        return "PlugGetDeviceInfoRequest{" +
                "body=" + body +
                '}';
    }

    private Body body = new Body();

    /**
     * Static nested, so a Body holds no reference to its enclosing request; its fields are
     * package-private.
     */
    public static class Body {

        String location;
        int trd_cloud_type;
        String trd_cloud_token;
        String trd_cloud_appid;
        String trd_cloud_openid;
        List<PlugDevInfo> devices;

        @Override
        public String toString() {
            return "Body{" +
                    "location='" + location + '\'' +
                    ", trd_cloud_type=" + trd_cloud_type +
                    ", trd_cloud_token='" + trd_cloud_token + '\'' +
                    ", trd_cloud_appid='" + trd_cloud_appid + '\'' +
                    ", trd_cloud_openid='" + trd_cloud_openid + '\'' +
                    ", devices=" + devices +
                    '}';
        }
    }
}
