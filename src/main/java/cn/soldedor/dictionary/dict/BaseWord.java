/*
 * Base state for a dictionary word: key, ids, version, level and the raw word data, plus an
 * internal JSON block parsed into InsideData. Subclasses provide the definition, the check and the
 * scode. getNextWid and getPreWid lazily fill their ids from InsideData and cache them in the
 * fields that the setters also write. getType normalizes the stored type in place.
 */
package cn.soldedor.dictionary.dict;

import cn.soldedor.dictionary.inside.InsideAssistData;
import cn.soldedor.dictionary.inside.InsideData;

import welderex.hub.CommonUtils;
import welderex.hub.WordParser;

public abstract class BaseWord {

    public abstract String getDefine();

    public abstract boolean check();

    /**
     * Returns the cached nextWid when it is non-empty. Otherwise it takes the id from insideData
     * and caches it, so a later change of insideData never replaces an id already cached. With no
     * insideData, it returns the current value, which may be null or empty.
     */
    public String getNextWid() {
        if (!CommonUtils.isEmpty(nextWid))
            return nextWid;

        if (insideData != null) {
            nextWid = insideData.getNext();
        }

        return nextWid;
    }

    /**
     * Uses the same lazy caching as getNextWid, drawing on insideData's previous id.
     */
    public String getPreWid() {
        if (!CommonUtils.isEmpty(preWid))
            return preWid;

        if (insideData != null) {
            preWid = insideData.getPrev();
        }

        return preWid;
    }

    public abstract String getScode();

    /**
     * Rewrites null, empty or "1" to "word" and stores the result, so later reads of the field
     * also see "word". Any other value is returned exactly as set.
     */
    public String getType() {

        if (CommonUtils.isEmpty(type) || "1".equals(type)) {
            type = "word";
        }

        return type;
    }

    protected String type = null;
    protected String status = null;
    protected String parentId = null;
    protected String key = null;
    protected String uwid = null;
    protected String dataVer = null;
    protected String preWid = null;
    protected String nextWid = null;
    protected String dsec = null;
    protected int homo = 0;
    protected int level = 0;

    /**
     * 内部字段
     */
    protected String insideJsonData = null;
    /**
     * Parsed form of insideJsonData. Both setInsideJsonData and setInsideData replace it, and the
     * last call wins.
     */
    protected InsideData insideData = null;

    protected String wordData = null;

    /**
     * Plain flag: nothing in this class reads it or sets it apart from the setter.
     */
    protected boolean cacheDataOverdue = false;

    public boolean isCacheDataOverdue() {
        return cacheDataOverdue;
    }

    public void setCacheDataOverdue(boolean cacheDataOverdue) {
        this.cacheDataOverdue = cacheDataOverdue;
    }

    public String getArchtypeKey() {
        return archtypeKey;
    }

    public String getAutoWid() {
        return autoWid;
    }

    public String getDataVer() {
        return dataVer;
    }

    public String getDsec() {
        return dsec;
    }

    public int getHomo() {
        return homo;
    }

    public InsideAssistData getInsideAssistData() {
        return insideAssistData;
    }

    public InsideData getInsideData() {
        return insideData;
    }

    public String getInsideJsonData() {
        return insideJsonData;
    }

    public String getKey() {
        return key;
    }

    public int getLevel() {
        return level;
    }

    public String getParentId() {
        return parentId;
    }

    public String getStatus() {
        return status;
    }

    public String getUwid() {
        return uwid;
    }

    public String getWordData() {
        return wordData;
    }

    public void setArchtypeKey(String archtypeKey) {
        this.archtypeKey = archtypeKey;
    }

    public void setAutoWid(String autoWid) {
        this.autoWid = autoWid;
    }

    public void setDataVer(String dataVer) {
        this.dataVer = dataVer;
    }

    public void setDsec(String dsec) {
        this.dsec = dsec;
    }

    public void setHomo(int homo) {
        this.homo = homo;
    }

    public void setInsideAssistData(InsideAssistData insideAssistData) {
        this.insideAssistData = insideAssistData;
    }

    public void setInsideData(InsideData insideData) {
        this.insideData = insideData;
    }

    /**
     * Parses at once with WordParser.parseInsideData and replaces insideData. The two fields stay paired
     * unless setInsideData is called afterwards. Ids already cached by getNextWid or getPreWid are
     * not refreshed.
     */
    public void setInsideJsonData(String insideJsonData) {
        this.insideJsonData = insideJsonData;
        insideData = WordParser.parseInsideData(insideJsonData);
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    /**
     * A non-empty value here takes precedence over insideData in getNextWid, and an empty one lets
     * getNextWid fall back to insideData again.
     */
    public void setNextWid(String nextWid) {
        this.nextWid = nextWid;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setPreWid(String preWid) {
        this.preWid = preWid;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUwid(String uwid) {
        this.uwid = uwid;
    }

    public void setWordData(String wordData) {
        this.wordData = wordData;
    }

    /**
     * 自动获取的内部编码id
     */
    protected String autoWid = null;

    /**
     * 额外内部字段
     */
    protected InsideAssistData insideAssistData = null;

    /**
     * 分类字段
     */
    protected String archtypeKey = null;
}
