package com.prilaria.word.entity;

/**
 * Reply of down/addr: {"data":{"downAddr":"..."}}, data is null for an unknown template.
 */
public class DownloadUrlEntity {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String downAddr;

        public String getDownAddr() {
            return downAddr;
        }
    }
}
