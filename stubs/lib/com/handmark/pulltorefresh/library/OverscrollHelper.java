// Stand-in for the handmark pull-to-refresh library (a fork with extra members): called from a
// refreshable list's overScrollBy. A fling that runs past the top or bottom of the list makes the
// pull-to-refresh view bounce its loading layout into view and back.
package com.handmark.pulltorefresh.library;

public final class OverscrollHelper {

    private OverscrollHelper() {
    }

    public static void overScrollBy(PullToRefreshBase<?> view, int deltaX, int scrollX, int deltaY,
            int scrollY, boolean isTouchEvent) {
        // Touch pulls are handled by the pull gesture itself.
        if (isTouchEvent || view.isRefreshing() || deltaY == 0) {
            return;
        }
        // deltaX and scrollX go unused here; the library uses them for horizontal pull views.
        PullToRefreshBase.Mode mode = view.getMode();
        if (deltaY < 0 && !mode.showHeaderLoadingLayout() || deltaY > 0 && !mode.showFooterLoadingLayout()) {
            return;
        }
        int bounce = Math.max(-view.getHeaderSize(), Math.min(view.getFooterSize(), deltaY + scrollY));
        if (bounce != 0) {
            view.setHeaderScroll(bounce);
            view.smoothScrollTo(0);
        }
    }
}
