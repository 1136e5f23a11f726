/*
 * Builds a paged GetObjectsList request for one folder, turning the filter and sort enums into
 * their numbers.
 */
package com.velravik.sdk.platform.request.cloud;

import com.velravik.sdk.platform.base.V5BaseRequest;
import com.velravik.sdk.platform.constant.cloud.FileObjectReqType;
import com.velravik.sdk.platform.constant.cloud.FileObjectSortMethod;

/**
 * REST接口: Lists the objects of a folder in the user's cloud space, one page.
 */
public class GetObjectsListRequest extends V5BaseRequest {

    public GetObjectsListRequest(int request_id, String dirId, FileObjectReqType filter,
            FileObjectSortMethod sort, String search, int page, int pageSize) {
        super("GetObjectsList", request_id, page, pageSize);
        body.dir_id = dirId;
        // filter and sort must not be null: getNum is called on them at once, so a null throws
        // NullPointerException here.
        body.filter = filter.getNum();
        body.sort = sort.getNum();
        // search is stored unchanged, null included.
        body.search = search;
    }

    private Body body = new Body();

    class Body {
        String dir_id;
        int filter;
        int sort;
        String search;
    }
}
