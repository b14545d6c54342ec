package com.prilaria.word.entity;

import org.litepal.LitePal;
import org.litepal.crud.LitePalSupport;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One mind-map node below the root. documentItemId is the id of the parent item; top-level items
 * keep 0 and belong to their Document through Document.documentItems.
 */
public class DocumentItem extends LitePalSupport implements Serializable {

    private long id;
    private String secondaryTheme;
    private long documentItemId;

    public long getId() {
        return id;
    }

    public String getSecondaryTheme() {
        return secondaryTheme;
    }

    public void setSecondaryTheme(String secondaryTheme) {
        this.secondaryTheme = secondaryTheme;
    }

    public long getDocumentItemId() {
        return documentItemId;
    }

    public void setDocumentItemId(long documentItemId) {
        this.documentItemId = documentItemId;
    }

    /** Stored items whose parent is the item with id parentId, in saving order. */
    public ArrayList<DocumentItem> getDocumentItems(String parentId) {
        return new ArrayList<>(LitePal.where("documentItemId = ?", parentId).find(DocumentItem.class));
    }
}
