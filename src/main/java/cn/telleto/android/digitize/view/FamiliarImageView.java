/*
 * An ImageView that carries extra per-view values for the code that builds and reads these views:
 * int level, order and colour, string key and tag, and three flags. The values are plain stored
 * fields that never affect drawing. Each getter returns its field exactly as set, with no
 * validation.
 */
package cn.telleto.android.digitize.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class FamiliarImageView extends ImageView {
    private int familiarKey;
    private String familiarName;
    private int familiarOrder;
    private int familiarColor;
    private String familiarTag;
    private boolean familiarLevel;
    /**
     * Starts false explicitly. The other flags also start false, the ints start at 0 and the
     * strings at null.
     */
    private boolean familiarPinned = false;
    private boolean familiarVisible;

    public FamiliarImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public FamiliarImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FamiliarImageView(Context context) {
        super(context);
    }

    /**
     * Returns the int field familiarKey, which setFamiliarLevel writes.
     */
    public int getFamiliarLevel() {
        return familiarKey;
    }

    /**
     * Returns the String field familiarName, which setFamiliarKey writes.
     */
    public String getFamiliarKey() {
        return familiarName;
    }

    public int getFamiliarOrder() {
        return familiarOrder;
    }

    public int getFamiliarColor() {
        return familiarColor;
    }

    public String getFamiliarTag() {
        return familiarTag;
    }

    /**
     * Returns the boolean field familiarLevel, which setFamiliar writes.
     */
    public boolean isFamiliar() {
        return familiarLevel;
    }

    public boolean isFamiliarPinned() {
        return familiarPinned;
    }

    public boolean isFamiliarVisible() {
        return familiarVisible;
    }

    public void setFamiliarLevel(int familiarKey) {
        this.familiarKey = familiarKey;
    }

    public void setFamiliar(boolean familiar) {
        this.familiarLevel = familiar;
    }

    public void setFamiliarPinned(boolean familiarPinned) {
        this.familiarPinned = familiarPinned;
    }

    public void setFamiliarVisible(boolean familiarVisible) {
        this.familiarVisible = familiarVisible;
    }

    public void setFamiliarKey(String familiarName) {
        this.familiarName = familiarName;
    }

    public void setFamiliarOrder(int familiarOrder) {
        this.familiarOrder = familiarOrder;
    }

    public void setFamiliarColor(int familiarColor) {
        this.familiarColor = familiarColor;
    }

    public void setFamiliarTag(String familiarTag) {
        this.familiarTag = familiarTag;
    }
}
