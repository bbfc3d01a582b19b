// Stand-in for handmark Android-PullToRefresh's OverscrollHelper (com.handmark.pulltorefresh.library, not served
// by any registry as a usable artifact). The original only bounced the header into view after a fling past an
// edge; this replacement draws no such bounce, so there is nothing to do: pulls are handled by PullToRefreshBase.
package com.handmark.pulltorefresh.library;

public final class OverscrollHelper {
    private OverscrollHelper() {
    }

    public static void overScrollBy(PullToRefreshBase<?> view, int deltaX, int scrollX, int deltaY, int scrollY,
            int scrollRange, int fuzzyThreshold, float scaleFactor, boolean isTouchEvent) {
    }
}
