/*
 * Turns a GetObjectsListResponse into a list of FileObject entries. createBy, run by the
 * constructor, maps each response body to a FileObject and then orders the list through sortList
 * using SortBySys.
 */
package com.velravik.sdk.platform.result.cloud;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.constant.cloud.FileObjectSortMethod;
import com.velravik.sdk.platform.constant.cloud.FileObjectType;
import com.velravik.sdk.platform.entity.cloud.FileObject;
import com.velravik.sdk.platform.response.cloud.GetObjectsListResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class GetObjectsListResult extends PlatformApiResult<GetObjectsListResponse> {

    private List<FileObject> fileObjectList;

    public GetObjectsListResult(GetObjectsListResponse baseResponse) {
        super(baseResponse);
        createBy(baseResponse);

    }

    public List<FileObject> getFileObjectList() {
        return fileObjectList;
    }

    public void setFileObjectList(List<FileObject> fileObjectList) {
        this.fileObjectList = fileObjectList;
    }

    /**
     * The list is built only when the response code is 0 and the body list is present; otherwise
     * fileObjectList keeps what it held, which is null for a fresh object. An empty body list
     * gives an empty list.
     */
    @Override
    public void createBy(GetObjectsListResponse baseResponse) {
        List<GetObjectsListResponse.Body> bodies = baseResponse.body;
        if (baseResponse.getCode() == 0 && bodies != null) {
            fileObjectList = new ArrayList<>();
            for (GetObjectsListResponse.Body body : bodies) {
                FileObject fileObject = new FileObject();
                fileObject.setId(body.id);
                fileObject.setFileName(body.object_name);
                fileObject.setDirId(body.pre_dir_id);
                fileObject.setFileSize(body.object_size);
                fileObject.setFileType(FileObjectType.getType(body.object_type));
                fileObject.setSuffix(body.flag);
                // 先将单位转换成毫秒
                fileObject.setCreateTime(body.create_time * 1000L);
                fileObject.setCloudObjectName(body.cloud_object_name);
                fileObjectList.add(fileObject);
            }
            // The sort is done in place, and the returned list is the same object.
            fileObjectList = sortList(fileObjectList, FileObjectSortMethod.SORT_BY_SYS);
        }

    }

    /**
     * Only SORT_BY_SYS leads to a sort; any other method returns the list in response order.
     */
    private List<FileObject> sortList(List<FileObject> fileObjectList, FileObjectSortMethod orderBy) {
        if (FileObjectSortMethod.SORT_BY_SYS == orderBy) {
            Collections.sort(fileObjectList, new SortBySys());
        }
        return fileObjectList;
    }

    /**
     * Sorts by file type number descending, then by create time with the newest first. Types
     * numbered 2 and 1 give tempDiff 1, which returns -1, so the type 2 entry goes first.
     * Collections.sort is stable, so ties keep response order.
     */
    class SortBySys implements Comparator<FileObject> {

        @Override
        public int compare(FileObject lhs, FileObject rhs) {
            int tempDiff = lhs.getFileType().getNum() - rhs.getFileType().getNum();
            if (tempDiff != 0) {
                return -tempDiff;
            } else {
                if (lhs.getCreateTime() > rhs.getCreateTime()) {
                    return -1;
                } else if (lhs.getCreateTime() < rhs.getCreateTime()) {
                    return 1;
                } else {
                    return 0;
                }
            }
        }

    }
}
