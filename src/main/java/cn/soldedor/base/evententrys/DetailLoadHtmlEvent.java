/*
 * Tells the detail pages that the page at currentFragment changed, so the shown page loads its
 * HTML if it has not yet done so.
 */
package cn.soldedor.base.evententrys;

public class DetailLoadHtmlEvent extends BaseEvent {

    public int currentFragment; //发出事件的页面位置

    public DetailLoadHtmlEvent(int currentFragment) {
        this.currentFragment = currentFragment;
    }
}
