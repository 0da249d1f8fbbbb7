/*
 * A serializable word entry: ids, key, word text, part of speech, definitions in two fields, and a
 * list of pronunciations. The getDefault accessors read the first pronunciation, and only when it
 * passes its own check. getDefineText builds the definition line from pos, chDef and def according
 * to a numeric mode. Both getDefine overloads build the same text and turn it into a Spannable:
 * the part-of-speech prefix is greyed and shrunk, and chDef is shrunk. The two-argument overload
 * also colours a matched search term.
 */
package cn.soldedor.dictionary.inside;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;

import welderex.hub.CommonUtils;

import java.io.Serializable;
import java.util.List;

/** 内置数据 */

public class InsideData implements Serializable {

    /**
     * Read by supportDetail; only "word" and "phrase" allow detail.
     */
    public String type = null;
    public String parentID = null;

    public String wid = null;
    public String key = null;
    public String word = null;
    public String def = null;
    public String prev = null;
    public String next = null;
    public String pword = null;
    public String lang = null;
    public String chDef = null;
    public String pos = null;//词性
    public Spannable define = null;
    public List<InsidePronounce> pronounceList = null;//发音
    /**
     * Stored and returned as it is; nothing else in this class reads it.
     */
    private String data = null;

    /**
     * Only the first pronunciation is considered. It is returned when it passes
     * InsidePronounce.check, and null is returned when it fails or the list is empty, so later
     * entries never act as a fallback.
     */
    private InsidePronounce getDefaultInsidePronounce() {
        InsidePronounce defaultInsidePronounce = null;
        if (!CommonUtils.isEmptyList(pronounceList)) {
            defaultInsidePronounce = pronounceList.get(0);
        }
        return (defaultInsidePronounce == null || defaultInsidePronounce.check()) ? defaultInsidePronounce : null;
    }

    /**
     * Each getDefault accessor returns null when there is no usable first pronunciation, and
     * otherwise that entry's field, which may itself be null.
     */
    public String getDefaultAw() {
        InsidePronounce defaultInsidePronounce = this.getDefaultInsidePronounce();
        String defaultAW = null;
        if (defaultInsidePronounce != null) {
            defaultAW = defaultInsidePronounce.getAw();
        }
        return defaultAW;
    }

    public String getDefaultLang() {
        InsidePronounce defaultInsidePronounce = this.getDefaultInsidePronounce();
        String defaultLang = null;
        if (defaultInsidePronounce != null) {
            defaultLang = defaultInsidePronounce.getLang();
        }
        return defaultLang;
    }

    public String getDefaultScode() {
        InsidePronounce defaultInsidePronounce = this.getDefaultInsidePronounce();
        String defaultScode = null;
        if (defaultInsidePronounce != null) {
            defaultScode = defaultInsidePronounce.getScode();
        }
        return defaultScode;
    }

    public String getDefaultSymbol() {
        InsidePronounce defaultInsidePronounce = this.getDefaultInsidePronounce();
        String defaultSymbol = null;
        if (defaultInsidePronounce != null) {
            defaultSymbol = defaultInsidePronounce.getSymbol();
        }
        return defaultSymbol;
    }

    public String getDefaultVersion() {
        InsidePronounce defaultInsidePronounce = this.getDefaultInsidePronounce();
        String defaultVersion = null;
        if (defaultInsidePronounce != null) {
            defaultVersion = defaultInsidePronounce.getVersion();
        }
        return defaultVersion;
    }

    /**
     * Text is "pos " followed by the definitions that mode selects. Mode 0 appends chDef and def
     * with no space between them, then one space. Mode 1 prefers chDef and falls back to def. Mode
     * 2 prefers def and falls back to chDef. Any other mode keeps only the pos prefix. Returns
     * null when the text is empty, which happens with any other mode and no pos.
     */
    public Spannable getDefine(int mode) {
        StringBuilder sb = new StringBuilder();

        if (!CommonUtils.isEmpty(pos)) {
            sb.append(pos);
            sb.append(" ");
        }

        switch (mode) {
            case 0: {
                if (!CommonUtils.isEmpty(chDef)) {
                    sb.append(chDef);
                }

                if (!CommonUtils.isEmpty(def)) {
                    sb.append(def);
                }

                // Mode 0 always adds this space, so with no pos and no definitions the text is "
                // ", which is not empty, and a Spannable is still returned.
                sb.append(" ");

                break;
            }
            case 1: {
                if (!CommonUtils.isEmpty(chDef)) {
                    sb.append(chDef);
                    sb.append(" ");
                } else if (!CommonUtils.isEmpty(def)) {
                    sb.append(def);
                    sb.append(" ");
                }
                break;
            }
            case 2: {
                if (!CommonUtils.isEmpty(def)) {
                    sb.append(def);
                    sb.append(" ");
                } else if (!CommonUtils.isEmpty(chDef)) {
                    sb.append(chDef);
                    sb.append(" ");
                }

                break;
            }
            default: {
                break;
            }
        }

        String value = sb.toString();

        if (CommonUtils.isEmpty(value)) {
            return null;
        }

        // pos length plus one, covering the pos and its trailing space. For pos "n." this is 3, so
        // the spans on it cover indices 0 to 3.
        int posLength = 0;

        if (!CommonUtils.isEmpty(pos)) {
            posLength = pos.toCharArray().length + 1;
        }

        // The grey colour covers only the pos prefix; with no pos the range is 0 to 0. The chDef
        // size span starts right after the prefix. It applies in modes 0 and 1, and in mode 2 only
        // when def is empty, because only then is chDef the first text after the prefix. Example:
        // pos "n.", chDef "ab", def "cd" in mode 0 gives "n. abcd " with grey and 0.8 on 0 to 3
        // and 0.8 on 3 to 5.
        Spannable define = new SpannableString(value);
        //设置前后字体的颜色
        define.setSpan(new ForegroundColorSpan(Color.parseColor("#AFAFAF")), 0, posLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //设置后面字体的显示大小
        if (!CommonUtils.isEmpty(chDef) && ((mode == 2 && CommonUtils.isEmpty(def)) || (mode < 2))) {
            int chDefLength = chDef.length();
            define.setSpan(new RelativeSizeSpan(0.8f), posLength, posLength + chDefLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        if (posLength > 0) {
            define.setSpan(new RelativeSizeSpan(0.8f), 0, posLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return define;
    }

    /**
     * Builds the same string as getDefine, with the same mode rules, but returns it unstyled and
     * returns "" instead of null when nothing is selected.
     */
    public String getDefineText(int mode) {
        StringBuilder sb = new StringBuilder();

        if (!CommonUtils.isEmpty(pos)) {
            sb.append(pos);
            sb.append(" ");
        }

        switch (mode) {
            case 0: {
                if (!CommonUtils.isEmpty(chDef)) {
                    sb.append(chDef);
                }

                if (!CommonUtils.isEmpty(def)) {
                    sb.append(def);
                }

                sb.append(" ");

                break;
            }
            case 1: {
                if (!CommonUtils.isEmpty(chDef)) {
                    sb.append(chDef);
                    sb.append(" ");
                } else if (!CommonUtils.isEmpty(def)) {
                    sb.append(def);
                    sb.append(" ");
                }
                break;
            }
            case 2: {
                if (!CommonUtils.isEmpty(def)) {
                    sb.append(def);
                    sb.append(" ");
                } else if (!CommonUtils.isEmpty(chDef)) {
                    sb.append(chDef);
                    sb.append(" ");
                }

                break;
            }
            default: {
                break;
            }
        }

        return sb.toString();
    }

    /**
     * Joins the symbol of every pronunciation with commas and adds no trailing comma: symbols "a"
     * and "b" give "a,b". An empty or missing list gives "". Each entry must be non-null, because
     * getSymbol is called on it.
     */
    public String getSymbol() {
        StringBuilder sb = new StringBuilder();
        if (!CommonUtils.isEmptyList(pronounceList)) {
            int pronounceListSize = pronounceList.size();
            for (int i = 0; i < pronounceListSize; i++) {
                InsidePronounce insidePronounce = pronounceList.get(i);
                sb.append(insidePronounce.getSymbol());
                if (i != pronounceListSize - 1) {
                    sb.append(",");
                }
            }
        }
        return sb.toString();
    }

    /**
     * Puts the pword in brackets before the word, such as "[p] w". With no pword the result is
     * just the word. getRealWord returns the word alone.
     */
    public String getWord() {
        StringBuilder sb = new StringBuilder();

        if (!CommonUtils.isEmpty(pword)) {
            sb.append("[");
            sb.append(pword);
            sb.append("] ");
        }

        sb.append(word);

        return sb.toString();
    }

    /**
     * Valid only when both wid and word are non-empty. The other fields may be empty.
     */
    public boolean check() {
        return !CommonUtils.isEmpty(wid) && !CommonUtils.isEmpty(word);
    }

    public String getChDef() {
        return chDef;
    }

    public String getData() {
        return data;
    }

    public String getDef() {
        return def;
    }

    public String getKey() {
        return key;
    }

    public String getLang() {
        return lang;
    }

    public String getNext() {
        return next;
    }

    public String getParentId() {
        return parentID;
    }

    public String getPos() {
        return pos;
    }

    public String getPrev() {
        return prev;
    }

    public List<InsidePronounce> getPronounceList() {
        return pronounceList;
    }

    public String getPword() {
        return pword;
    }

    public String getRealWord() {
        return word;
    }

    public String getType() {
        return type;
    }

    public String getWid() {
        return wid;
    }

    public void setChDef(String chDef) {
        this.chDef = chDef;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setDef(String def) {
        this.def = def;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setNext(String next) {
        this.next = next;
    }

    public void setParentId(String parentId) {
        this.parentID = parentId;
    }

    public void setPos(String pos) {
        this.pos = pos;
    }

    public void setPrev(String prev) {
        this.prev = prev;
    }

    public void setPronounceList(List<InsidePronounce> pronounceList) {
        this.pronounceList = pronounceList;
    }

    public void setPword(String pword) {
        this.pword = pword;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setWid(String wid) {
        this.wid = wid;
    }

    public void setWord(String word) {
        this.word = word;
    }

    /**单词本统一释义+单词高亮*/
    public Spannable getDefine(int mode, String highTextString) {
        // Builds the same text and styling as getDefine(int) and adds one more step: a highlight
        // colour on the search match.
        StringBuilder sb = new StringBuilder();

        if (!CommonUtils.isEmpty(pos)) {
            sb.append(pos);
            sb.append(" ");
        }

        switch (mode) {
            case 0: {
                if (!CommonUtils.isEmpty(chDef)) {
                    sb.append(chDef);
                }

                if (!CommonUtils.isEmpty(def)) {
                    sb.append(def);
                }

                sb.append(" ");

                break;
            }
            case 1: {
                if (!CommonUtils.isEmpty(chDef)) {
                    sb.append(chDef);
                    sb.append(" ");
                } else if (!CommonUtils.isEmpty(def)) {
                    sb.append(def);
                    sb.append(" ");
                }
                break;
            }
            case 2: {
                if (!CommonUtils.isEmpty(def)) {
                    sb.append(def);
                    sb.append(" ");
                } else if (!CommonUtils.isEmpty(chDef)) {
                    sb.append(chDef);
                    sb.append(" ");
                }

                break;
            }
            default: {
                break;
            }
        }

        String value = sb.toString();

        if (CommonUtils.isEmpty(value)) {
            return null;
        }

        int posLength = 0;

        if (!CommonUtils.isEmpty(pos)) {
            posLength = pos.toCharArray().length + 1;
        }

        Spannable define = new SpannableString(value);
        //设置前后字体的颜色
        define.setSpan(new ForegroundColorSpan(Color.parseColor("#AFAFAF")), 0, posLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //设置后面字体的显示大小
        if (!CommonUtils.isEmpty(chDef) && ((mode == 2 && CommonUtils.isEmpty(def)) || (mode < 2))) {
            int chDefLength = chDef.length();
            define.setSpan(new RelativeSizeSpan(0.8f), posLength, posLength + chDefLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        if (posLength > 0) {
            define.setSpan(new RelativeSizeSpan(0.8f), 0, posLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        //单词高亮显示
        if (value.contains(highTextString)) {
            // CommonUtils.getMatchText picks the text to highlight. The colour goes on its first
            // occurrence in the definition text, found by indexOf, so later repeats stay
            // uncoloured.
            String highString = CommonUtils.getMatchText(value, highTextString);
            if (!CommonUtils.isEmpty(highString)) {
                define.setSpan(new ForegroundColorSpan(Color.parseColor("#ff6f6f")), value.indexOf(highString), value.indexOf(highString) + highString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        return define;
    }

    /**
     * equals is called on the literals, so a null type gives false and does not throw.
     */
    public boolean supportDetail() {
        return "word".equals(type) || "phrase".equals(type);
    }
}
