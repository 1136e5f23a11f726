/*
 * Describes one entry of the user's cloud space, file or folder, as a mutable bean filled through
 * its setters.
 */
package com.velravik.sdk.platform.entity.cloud;

import com.velravik.sdk.platform.constant.cloud.FileObjectType;

/**
 * A file or folder kept in the user's cloud space; createTime in milliseconds.
 */
public class FileObject {
    private String id;
    private String fileName;
    private String dirId;
    private long fileSize;
    /**
     * Tells a file from a folder; it is null until setFileType is called, so callers that branch
     * on it must handle null.
     */
    private FileObjectType fileType;
    private String suffix;
    /**
     * Milliseconds, so a value from a seconds-based source must be multiplied by 1000 first; for
     * example, 1000 s is stored as 1000000.
     */
    private long createTime;
    private String cloudObjectName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setDirId(String dirId) {
        this.dirId = dirId;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public FileObjectType getFileType() {
        return fileType;
    }

    public void setFileType(FileObjectType fileType) {
        this.fileType = fileType;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setCloudObjectName(String cloudObjectName) {
        this.cloudObjectName = cloudObjectName;
    }
}
