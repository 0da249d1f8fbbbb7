/*
 * One pronunciation entry as private fields with getters and setters: language, symbol, code,
 * version, aw, name, definition and part of speech. check tells whether the entry carries a usable
 * pronunciation. InsideData uses check to decide whether its first pronunciation can serve as the
 * default.
 */
package cn.soldedor.dictionary.inside;

import welderex.hub.CommonUtils;

import java.io.Serializable;

/** 发音类 */

public class InsidePronounce implements Serializable {

    private String lang = null;
    private String symbol = null;
    private String scode = null;
    private String version = null;
    private String aw = null;
    private String name = null;
    private String def = null;
    private String pos = null;//词性

    /**
     * True when at least one of name, symbol or scode is non-empty. lang, version, aw, def and pos
     * are ignored, so an entry with only those fails and InsideData.getDefault accessors then
     * return null.
     */
    public boolean check() {
        return !(CommonUtils.isEmpty(name) && CommonUtils.isEmpty(symbol) && CommonUtils.isEmpty(scode));
    }

    public String getAw() {
        return aw;
    }

    public String getDef() {
        return def;
    }

    public String getLang() {
        return lang;
    }

    public String getName() {
        return name;
    }

    public String getPos() {
        return pos;
    }

    public String getScode() {
        return scode;
    }

    public String getSymbol() {
        return symbol;
    }

    public String getVersion() {
        return version;
    }

    public void setAw(String aw) {
        this.aw = aw;
    }

    public void setDef(String def) {
        this.def = def;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPos(String pos) {
        this.pos = pos;
    }

    public void setScode(String scode) {
        this.scode = scode;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
