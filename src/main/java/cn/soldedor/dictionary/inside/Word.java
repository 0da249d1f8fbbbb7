/*
 * A word entry that extends BaseWord and takes its definition and sound code from the attached
 * insideData. getDefine() builds the definition text with the mode stored in UserSettings, using
 * the same pos, chDef and def rules as InsideData. getDefine(int) styles that text as a Spannable.
 * The check and getScode overrides replace the BaseWord versions for this type.
 */
package cn.soldedor.dictionary.inside;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;

import cn.soldedor.dictionary.dict.BaseWord;

import welderex.hub.CommonUtils;
import welderex.hub.UserSettings;

/** 单词JavaBean
 */

public class Word extends BaseWord {

    public String md5 = null;

    @Override
    public boolean check() {
        // Passes when status is anything but the string "0", including null, because equals is
        // called on the literal. A status of "0" passes only when both key and uwid are non-empty.
        return !"0".equals(status) || (!CommonUtils.isEmpty(key) && !CommonUtils.isEmpty(uwid));
    }

    @Override
    public String getDefine() {
        // Returns null when insideData is absent. Otherwise the text follows the InsideData rules
        // for the mode in UserSettings: mode 0 joins chDef and def and adds a space, mode 1
        // prefers chDef, mode 2 prefers def, and any other mode keeps only the "pos " prefix. The
        // result can be "" but is never null here.
        String define = null;

        if (insideData != null) {
            String pos = null;
            String chDef = null;
            String def = null;

            pos = insideData.getPos();
            chDef = insideData.getChDef();
            def = insideData.getDef();

            int mode = UserSettings.getInstance().getDefineMode();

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

            define = sb.toString();
        }

        return define;
    }

    @Override
    public String getScode() {
        // Null without insideData; otherwise the code of the first pronunciation, and only when
        // that entry passes its check.
        String scode = null;
        if (insideData != null) {
            scode = insideData.getDefaultScode();
        }
        return scode;
    }

    /**
     * insideData must be non-null, since it is read with no check. The text comes from
     * getDefine(), which uses the mode stored in UserSettings. The mode argument only decides
     * whether chDef is shrunk: modes below 2 shrink it when it follows the prefix in that text.
     * Unlike InsideData, mode 2 never shrinks chDef, even when def is empty.
     */
    public Spannable getDefine(int mode) {
        String pos = insideData.getPos();
        String chDef = insideData.getChDef();
        Spannable define = null;

        int posLength = 0;

        if (!CommonUtils.isEmpty(pos)) {
            posLength = pos.toCharArray().length + 1;
        }

        String value = this.getDefine();

        if (CommonUtils.isEmpty(value)) {
            return null;
        }

        // As in InsideData, the grey colour and 0.8 size cover the "pos " prefix, which is 3
        // characters for "n.". The chDef span starts right after that prefix.
        define = new SpannableString(value);
        //设置前后字体的颜色
        define.setSpan(new ForegroundColorSpan(Color.parseColor("#AFAFAF")), 0, posLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //设置后面字体的显示大小
        if ((mode < 2) && !CommonUtils.isEmpty(chDef) && value.startsWith(chDef, posLength)) {
            int chDefLength = chDef.length();
            define.setSpan(new RelativeSizeSpan(0.8f), posLength, posLength + chDefLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        if (posLength > 0) {
            define.setSpan(new RelativeSizeSpan(0.8f), 0, posLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return define;
    }
}
