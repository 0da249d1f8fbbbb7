/*
 * Holds one word's auxiliary record as plain fields: ids, key, word, parent id and a JSON payload
 * string. check accepts the record when any identifying field is set.
 */
package cn.soldedor.dictionary.inside;

import welderex.hub.CommonUtils;

/** 单词辅助信息类
 */

public class InsideAssistData {

    public String wid = null;
    public String key = null;
    public String word = null;
    public String mainId = null;
    public String parentId = null;
    public String assistJsonData = null;

    /**
     * True when at least one of wid, key, word or mainId is non-empty. parentId and assistJsonData
     * are ignored, so a record with only JSON data fails.
     */
    public boolean check() {
        return !(CommonUtils.isEmpty(wid) && CommonUtils.isEmpty(key) && CommonUtils.isEmpty(word) && CommonUtils.isEmpty(mainId));
    }

    public String getAssistJsonData() {
        return assistJsonData;
    }

    public String getKey() {
        return key;
    }

    public String getMainId() {
        return mainId;
    }

    public String getParentId() {
        return parentId;
    }

    public String getWid() {
        return wid;
    }

    public String getWord() {
        return word;
    }

    public void setAssistJsonData(String assistJsonData) {
        this.assistJsonData = assistJsonData;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setMainId(String mainId) {
        this.mainId = mainId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setWid(String wid) {
        this.wid = wid;
    }

    public void setWord(String word) {
        this.word = word;
    }
}
