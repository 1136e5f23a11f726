/*
 * Builds a paged ObjectModify request carrying a list of FileObject entries.
 */
package com.velravik.sdk.platform.request.cloud;

import com.velravik.sdk.platform.base.V5BaseRequest;
import com.velravik.sdk.platform.entity.cloud.FileObject;

import java.util.List;

/**
 * REST接口: Renames or moves file objects in the user's cloud space.
 */
public class ObjectModifyRequest extends V5BaseRequest {

    public ObjectModifyRequest(int request_id, List<FileObject> fileObjects, int page,
            int pageSize) {
        super("ObjectModify", request_id, page, pageSize);
        // The list is kept by reference; paging goes to the base constructor, while only the
        // objects go into the body.
        body.objects = fileObjects;
    }

    private Body body = new Body();

    class Body {
        List<FileObject> objects;
    }
}
