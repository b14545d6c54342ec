package com.prilaria.word.entity;

import java.util.Map;

/**
 * Reply of api/queryConfigByKey: code 200 on success, obj holds the string settings (ad ids,
 * status, adMode, adDelay, zol, appName and one value per channel).
 */
public class AdConfigModel {
    private int code;
    private Map<String, String> obj;
    private int closeAd;
    private int vacation;

    public int getCode() {
        return code;
    }

    public Map<String, String> getObj() {
        return obj;
    }

    public int getCloseAd() {
        return closeAd;
    }

    public int getVacation() {
        return vacation;
    }

    @Override
    public String toString() {
        return "AdConfigModel{code=" + code + ", obj=" + obj + ", closeAd=" + closeAd + ", vacation=" + vacation + "}";
    }
}
