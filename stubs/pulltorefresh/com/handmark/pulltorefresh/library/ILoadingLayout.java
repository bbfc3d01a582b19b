// Stand-in for handmark Android-PullToRefresh's ILoadingLayout (com.handmark.pulltorefresh.library, not served by
// any registry as a usable artifact): the texts of a pull-to-refresh header or footer.
package com.handmark.pulltorefresh.library;

public interface ILoadingLayout {

    /** Second line, e.g. when the list was last updated. */
    void setLastUpdatedLabel(CharSequence label);

    /** Shown while the user pulls but has not pulled far enough. */
    void setPullLabel(CharSequence pullLabel);

    /** Shown while refreshing. */
    void setRefreshingLabel(CharSequence refreshingLabel);

    /** Shown once the user has pulled far enough to refresh on release. */
    void setReleaseLabel(CharSequence releaseLabel);
}
