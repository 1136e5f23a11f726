/*
 * Converts each server entry of a GetPayWebServersResponse into a PayWebServer built from server,
 * port, path and version. createBy collects them, and the constructor runs it after super.
 */
package com.velravik.sdk.platform.result.cloud;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.entity.cloud.PayWebServer;
import com.velravik.sdk.platform.response.cloud.GetPayWebServersResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Servers of the cloud purchase web page.
 */
public class GetPayWebServersResult extends PlatformApiResult<GetPayWebServersResponse> {

    /**
     * Null unless getCode() is 0 and body is non-null. It keeps the response order, and an empty
     * body gives an empty list that is not null.
     */
    private List<PayWebServer> payWebServersList;

    public GetPayWebServersResult(GetPayWebServersResponse response) {
        super(response);
        createBy(response);
    }

    public List<PayWebServer> getPayWebServersList() {
        return payWebServersList;
    }

    @Override
    public void createBy(GetPayWebServersResponse response) {
        if (response.getCode() == 0 && response.body != null) {
            List<PayWebServer> list = new ArrayList<>();
            for (GetPayWebServersResponse.Body body : response.body) {
                list.add(new PayWebServer(body.server, body.port, body.path, body.version));
            }
            payWebServersList = list;
        }
    }
}
