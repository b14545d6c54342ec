package com.prilaria.word.entity;

import java.io.Serializable;

/**
 * A help article of the home tab: a title and its HTML content.
 */
public class DataModel implements Serializable {

    private final String title;
    private final String content;

    public DataModel(String title, String content) {
        this.title = title;
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
