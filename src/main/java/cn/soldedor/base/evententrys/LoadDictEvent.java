/*
 * Reports dictionary loading as progress out of totalnum, with a flag for the first load; unlike
 * the other events it does not extend BaseEvent.
 */
package cn.soldedor.base.evententrys;

public class LoadDictEvent{

    public LoadDictEvent(int progress ,int totalnum ,boolean isFirstLoading) {
        this.progress = progress;
        this.totalnum = totalnum;
        this.isFirstLoading = isFirstLoading;
    }
    public int progress;
    public int totalnum;
    public boolean isFirstLoading ;//首次进入， 以便刷新不同的UI
}
