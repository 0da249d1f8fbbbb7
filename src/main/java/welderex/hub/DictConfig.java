/*
 * The offline dictionaries' roles and file names. Each role is a dictionary type; a dictionary
 * file of that type is named "<anything><type>.dgz" (or ".adgz" for an advanced one) and sits in
 * the asset folder "ciku" or in AppUrls.getDictDir(). Loading unpacks it to a file named without
 * that extension (the destination name) in AppUrls.getDictDir().
 */
package welderex.hub;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DictConfig {
    private static final String WORD = "word";
    private static final String SUGGEST = "suggest";
    private static final String ARCHTYPE = "archtype";
    private static final String ASSIST = "assist";
    private static final String STROKE = "stroke";
    private static final String AREA = "area";
    private static final String CITY = "city";
    private static final String INDEX = "index";
    private static final String FALLBACK = "fallback";
    private static final String JH_SCHOOL = "jhschool";
    private static final String PS_SCHOOL = "psschool";
    private static final String DESCRIPTION = "description";
    private static final String PRON_TRAIN = "prontrain";
    private static final String RESOURCE = "resource";
    private static final String STEM = "stem";

    private static final String[] ALL_TYPES = {WORD, SUGGEST, ARCHTYPE, ASSIST, STROKE, AREA, CITY,
            INDEX, FALLBACK, JH_SCHOOL, PS_SCHOOL, DESCRIPTION, PRON_TRAIN, RESOURCE, STEM};

    private static final String DGZ = ".dgz";
    private static final String ADGZ = ".adgz";

    public static String[] getAllTypes() {
        return ALL_TYPES.clone();
    }

    /** Headword entries. */
    public static String getWordType() {
        return WORD;
    }

    /** Suggestion lists ("t_", "a_", "q_", "f_" keys). */
    public static String getSuggestDictType() {
        return SUGGEST;
    }

    /** Inflected form to lemma. */
    public static String getArchtypeType() {
        return ARCHTYPE;
    }

    /** Conjugation and variant data. */
    public static String getAssistType() {
        return ASSIST;
    }

    /** Stroke order of single characters. */
    public static String getStrokeType() {
        return STROKE;
    }

    public static String getAreaType() {
        return AREA;
    }

    public static String getCityType() {
        return CITY;
    }

    public static String getIndexType() {
        return INDEX;
    }

    /** Index values used when no index dictionary is installed. */
    public static String getFallbackType() {
        return FALLBACK;
    }

    public static String getJhSchoolType() {
        return JH_SCHOOL;
    }

    public static String getPsSchoolType() {
        return PS_SCHOOL;
    }

    public static String getDescriptionType() {
        return DESCRIPTION;
    }

    public static String getPronTrainType() {
        return PRON_TRAIN;
    }

    /** Lua, HTML and JavaScript resources kept in a dictionary. */
    public static String getResourceType() {
        return RESOURCE;
    }

    /** Stem to uwid list. */
    public static String getStemType() {
        return STEM;
    }

    /** "en_word.dgz" gives "en_word". */
    public static String getDestName(String srcName) {
        return stripSuffix(srcName, DGZ);
    }

    /** "en_word.adgz" gives "en_word". */
    public static String getDestNameAdv(String srcName) {
        return stripSuffix(srcName, ADGZ);
    }

    /**
     * Names of the files in dir whose names end with nameSuffix, sorted; empty when there are
     * none or dir is missing.
     */
    public static List<String> listFiles(String dir, String nameSuffix) {
        List<String> names = new ArrayList<String>();
        String[] all = dir == null ? null : new File(dir).list();
        if (all != null) {
            for (String name : all) {
                if (name.endsWith(nameSuffix) && new File(dir, name).isFile()) {
                    names.add(name);
                }
            }
        }
        Collections.sort(names);
        return names;
    }

    private static String stripSuffix(String name, String suffix) {
        if (name != null && name.endsWith(suffix)) {
            return name.substring(0, name.length() - suffix.length());
        }
        return name;
    }
}
