/*
 * Builds a paged GetUploadObjectInfo request carrying the FileObject entries to be uploaded.
 */
package com.velravik.sdk.platform.request.cloud;

import com.velravik.sdk.platform.base.V5BaseRequest;
import com.velravik.sdk.platform.entity.cloud.FileObject;

import java.util.List;

/**
 * REST接口: Upload addresses for new cloud file objects, one page.
 */
public class GetUploadObjectInfoRequest extends V5BaseRequest {

    public GetUploadObjectInfoRequest(int request_id, List<FileObject> uploadObjs, int page,
            int pageSize) {
        super("GetUploadObjectInfo", request_id, page, pageSize);
        // The FileObject list is kept by reference; paging travels through the base constructor,
        // not this body.
        body.objects = uploadObjs;
    }

    private Body body = new Body();

    class Body {
        List<FileObject> objects;
    }
}
