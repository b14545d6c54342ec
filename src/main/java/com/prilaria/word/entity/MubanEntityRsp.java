package com.prilaria.word.entity;

import java.util.List;

/**
 * Reply of the goods list: the templates of one category page.
 */
public class MubanEntityRsp {
    private List<MubanEntityVo> data;

    public List<MubanEntityVo> getData() {
        return data;
    }
}
