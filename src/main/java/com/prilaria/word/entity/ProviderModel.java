package com.prilaria.word.entity;

import java.util.Map;

/**
 * Reply of the ICP record lookup: code 200, data.list holds the matching records as JSON array text.
 */
public class ProviderModel {
    private int code;
    private Map<String, String> data;

    public int getCode() {
        return code;
    }

    public Map<String, String> getData() {
        return data;
    }
}
