package com.prilaria.word.entity;

import org.litepal.crud.LitePalSupport;

import java.io.Serializable;

/**
 * A rich-text document. dbId is its creation time in milliseconds and identifies it across edits
 * (rows are matched by dbId, not by the LitePal id).
 */
public class DocumentEntityVo extends LitePalSupport implements Serializable {

    private long id;
    private String title;
    private String content;
    private long dbId;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getDbId() {
        return dbId;
    }

    public void setDbId(long dbId) {
        this.dbId = dbId;
    }
}
