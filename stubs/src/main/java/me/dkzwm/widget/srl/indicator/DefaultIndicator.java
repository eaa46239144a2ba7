// Stand-in for SmoothRefreshLayout (me.dkzwm.widget.srl), which no registry here serves.
// Where a pull stands: how far the content is pulled down, and how far it must go to count.
package me.dkzwm.widget.srl.indicator;

public class DefaultIndicator {
    private int currentPos;
    private int offsetToRefresh;

    public int getCurrentPos() {
        return currentPos;
    }

    public int getOffsetToRefresh() {
        return offsetToRefresh;
    }

    public void setCurrentPos(int currentPos) {
        this.currentPos = currentPos;
    }

    public void setOffsetToRefresh(int offsetToRefresh) {
        this.offsetToRefresh = offsetToRefresh;
    }
}
