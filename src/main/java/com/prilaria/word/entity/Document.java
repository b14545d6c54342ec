package com.prilaria.word.entity;

import org.litepal.crud.LitePalSupport;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A saved mind map. Its top-level items are linked through documentItems (a one-to-many
 * association); deeper items point to their parent by DocumentItem.documentItemId. flag 0 marks a
 * read-only sample document.
 */
public class Document extends LitePalSupport implements Serializable {

    private long id;
    private String title;
    /** Save time, e.g. "3月05日 14:07". */
    private String time;
    /** Text of the root node. */
    private String mainTheme;
    private int flag;
    private ArrayList<DocumentItem> documentItems = new ArrayList<>();

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getMainTheme() {
        return mainTheme;
    }

    public void setMainTheme(String mainTheme) {
        this.mainTheme = mainTheme;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public ArrayList<DocumentItem> getDocumentItems() {
        return documentItems;
    }
}
