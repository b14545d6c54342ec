package com.prilaria.word.entity;

/**
 * A lesson row: cover is a mipmap name, resolved by LessonAdapter.
 */
public class LessonModel {

    private String cover;
    private String title;
    private String des;

    public String getCover() {
        return cover;
    }

    public String getTitle() {
        return title;
    }

    public String getDes() {
        return des;
    }
}
