/*
 * The app's text typeface and font-change notices. The typeface is the asset font named by
 * R.string.type_face_text when that string is set, otherwise the system default.
 */
package welderex.hub;

import android.content.Context;
import android.graphics.Typeface;

import cn.telleto.android.digitize.oxford_concisedict_17201.R;

public class FontManager {
    private static FontManager instance;
    private Typeface typeface;

    public static synchronized FontManager getInstance() {
        if (instance == null) {
            instance = new FontManager();
        }
        return instance;
    }

    public synchronized Typeface getTypeface() {
        if (typeface == null) {
            Context context = AppContext.getInstance().getContext();
            String path = context.getString(R.string.type_face_text);
            if (path != null && path.length() > 0) {
                typeface = Typeface.createFromAsset(context.getAssets(), path);
            } else {
                typeface = Typeface.DEFAULT;
            }
        }
        return typeface;
    }

    /**
     * The user changed the font size: the reading settings of that page type take the new size
     * from UserSettings.
     */
    public void notifyChange(int pageType) {
        ReadConfig config = ReadConfigManager.getInstance().getConfig(pageType);
        if (config == null) {
            config = new ReadConfig();
            config.type = pageType;
        }
        config.fontSize = UserSettings.getInstance().getFontSize();
        ReadConfigManager.getInstance().saveConfig(config);
    }
}
