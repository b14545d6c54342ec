package com.prilaria.word.entity;

/**
 * A video row: image URL and title.
 */
public class VideoModel {

    private String img;
    private String title;

    public String getImg() {
        return img;
    }

    public String getTitle() {
        return title;
    }
}
