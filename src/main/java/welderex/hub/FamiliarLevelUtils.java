package welderex.hub;

/**
 * Colour and name resources of the four familiarity levels (1 unfamiliar to 4 mastered).
 */
public class FamiliarLevelUtils {

    private static final int[] COLORS = {
            R.color.familiar_color_1, R.color.familiar_color_2, R.color.familiar_color_3, R.color.familiar_color_4};
    private static final int[] NAMES = {
            R.string.familiar_level_1, R.string.familiar_level_2, R.string.familiar_level_3, R.string.familiar_level_4};

    /** Colour resource of the level; familiar_color_null outside 1 to 4. */
    public static int getColorRes(int level) {
        return level >= 1 && level <= 4 ? COLORS[level - 1] : R.color.familiar_color_null;
    }

    /** Name (string resource) of the level; level 1's name outside 1 to 4. */
    public static int getNameRes(int level) {
        return level >= 1 && level <= 4 ? NAMES[level - 1] : NAMES[0];
    }

    /** Colour resources of levels 1 to 4, in order. */
    public static int[] getColors() {
        return COLORS.clone();
    }
}
