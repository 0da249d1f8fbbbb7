/*
 * Holds the stroke data for one character as plain public fields with getters and setters, and has
 * a check for whether any stroke data is present.
 */
package cn.soldedor.dictionary.dict;

import welderex.hub.CommonUtils;

/** 单汉字笔画数据 */

public class WordStroke {

    /**
     * Numbered status codes. The status field starts at STATUS_0, which is 0.
     */
    public static final int STATUS_0 = 0;
    public static final int STATUS_1 = 1;
    public static final int STATUS_2 = 2;
    public static final int STATUS_3 = 3;
    public static final int STATUS_4 = 4;

    public int status = 0;
    public String word = null;
    public String sorder = null;
    public String cvec = null;
    public String pinyins = null;

    /**
     * True when at least one of sorder, cvec or pinyins is non-empty. Neither word nor status
     * affects the result.
     */
    public boolean check() {
        return !(CommonUtils.isEmpty(sorder) && CommonUtils.isEmpty(cvec) && CommonUtils.isEmpty(pinyins));
    }

    public String getCvec() {
        return cvec;
    }

    public String getPinyins() {
        return pinyins;
    }

    public String getSorder() {
        return sorder;
    }

    public String getWord() {
        return word;
    }

    public void setCvec(String cvec) {
        this.cvec = cvec;
    }

    public void setPinyins(String pinyins) {
        this.pinyins = pinyins;
    }

    public void setSorder(String sorder) {
        this.sorder = sorder;
    }

    public void setWord(String word) {
        this.word = word;
    }
}
