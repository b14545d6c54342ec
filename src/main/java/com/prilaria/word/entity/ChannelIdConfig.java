package com.prilaria.word.entity;

import com.prilaria.word.App;

import pdfword.scanning.recognition.R;

/**
 * The channel id sent with policy lookups: the app's channel string.
 */
public class ChannelIdConfig {
    public static String getValue() {
        return App.getInstance().getString(R.string.channel);
    }
}
