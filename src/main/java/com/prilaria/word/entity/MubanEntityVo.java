package com.prilaria.word.entity;

import org.litepal.crud.LitePalSupport;

/**
 * A template (also used for a template category, which carries only title and categoryItemId).
 * Parsed by Gson from the goods list, passed between screens as JSON, and stored once downloaded.
 */
public class MubanEntityVo extends LitePalSupport {

    private long id;
    private String title;
    private String imgUrl;
    private String entityId;
    private String categoryItemId;
    /** 1 once the template file is downloaded. */
    private int downloadFlag;
    private String localFilePath;
    /** Size of the downloaded file in bytes. */
    private long fileSize;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getEntityId() {
        return entityId;
    }

    public String getCategoryItemId() {
        return categoryItemId;
    }

    public void setCategoryItemId(String categoryItemId) {
        this.categoryItemId = categoryItemId;
    }

    public int getDownloadFlag() {
        return downloadFlag;
    }

    public void setDownloadFlag(int downloadFlag) {
        this.downloadFlag = downloadFlag;
    }

    public String getLocalFilePath() {
        return localFilePath;
    }

    public void setLocalFilePath(String localFilePath) {
        this.localFilePath = localFilePath;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }
}
