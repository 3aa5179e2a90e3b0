/*
 * Pairs a name with the string PinyinUtil.toPinyin gives for it, computed once in the constructor.
 * compareTo orders by that string using String's natural order.
 */
package com.ixsavo.best.bean;

import app.util.PinyinUtil;

/**
 * A brand name with its upper-case pinyin, ordered by the pinyin so the brand list follows the
 * letter index bar.
 */
public class HaoHan implements Comparable<HaoHan> {
    public String name;
    public String pinyin;

    public HaoHan(String name) {
        this.name = name;
        this.pinyin = PinyinUtil.toPinyin(name);
    }

    @Override
    public int compareTo(HaoHan another) {
        return pinyin.compareTo(another.pinyin);
    }
}
