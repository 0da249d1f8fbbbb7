/*
 * The attribute sets the app's custom views read from their layout XML (R.styleable arrays; the
 * views read them by index, in the order attrs.xml declares them).
 */
package welderex.hub;

public class ResourceIds {

    public static class Styleable {
        public static final int[] SlidingMenuItemView = R.styleable.SlidingMenuItemView;
        public static final int[] SlipButton = R.styleable.SlipButton;
        public static final int[] SettingItem = R.styleable.SettingItem;
        public static final int[] SimpleViewBehaviorAttrs = R.styleable.SimpleViewBehaviorAttrs;
    }
}
