/*
 * Builds an ObjectAdd request from one FileObject plus its cloud name and a site address and path.
 */
package com.velravik.sdk.platform.request.cloud;

import com.velravik.sdk.platform.base.V5BaseRequest;
import com.velravik.sdk.platform.entity.cloud.FileObject;

/**
 * REST接口: Adds a file object to the user's cloud space.
 */
public class ObjectAddRequest extends V5BaseRequest {

    public ObjectAddRequest(int request_id, FileObject fileObject, String cloudObjName,
            String siteUrl, String sitePath) {
        super("ObjectAdd", request_id);
        // The FileObject is kept by reference, so changes to it after construction are seen by
        // this request.
        body.object = fileObject;
        body.cloud_object_name = cloudObjName;
        body.site_url = siteUrl;
        body.site_path = sitePath;
    }

    private Body body = new Body();

    class Body {
        FileObject object;
        String cloud_object_name;
        String site_url;
        String site_path;
    }
}
