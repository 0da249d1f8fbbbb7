/*
 * Told when the user starts and stops turning a WheelView.
 */
package welderex.hub;

import cn.telleto.android.digitize.view.WheelView;

public interface WheelScrollListener {
    void onScrollingStarted(WheelView wheel);

    void onScrollingFinished(WheelView wheel);
}
