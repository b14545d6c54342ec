/*
 * Turns two parallel arrays into template category entries, pairing the id and the name that share
 * an index.
 */
package com.prilaria.word.util;

import com.prilaria.word.entity.MubanEntityVo;

import java.util.ArrayList;
import java.util.List;

/**
 * The fixed template categories of the template tab (same ids and names as MobanActivity).
 */
public class MubanData {

    /**
     * IDS and NAMES must keep the same length and order. The loop runs over IDS, so a shorter
     * NAMES throws and a shifted entry gives a category the wrong name. The ids are strings, not
     * numbers.
     */
    private static final String[] IDS = {"35", "36", "40", "38", "39", "37", "41", "42", "43", "44", "45", "57"};
    private static final String[] NAMES = {"人事行政", "求职简历", "工作计划", "商务合同", "儿童卡通", "毕业论文",
            "界面演出", "职场办公", "制度管理", "商业计划书", "小升初", "海报宣传"};

    public static List<MubanEntityVo> getCategories() {
        List<MubanEntityVo> list = new ArrayList<>();
        for (int i = 0; i < IDS.length; i++) {
            MubanEntityVo vo = new MubanEntityVo();
            vo.setTitle(NAMES[i]);
            vo.setCategoryItemId(IDS[i]);
            list.add(vo);
        }
        return list;
    }
}
