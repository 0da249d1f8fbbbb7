/*
 * Told when a WheelView's current item changes.
 */
package welderex.hub;

import cn.telleto.android.digitize.view.WheelView;

public interface WheelChangedListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
