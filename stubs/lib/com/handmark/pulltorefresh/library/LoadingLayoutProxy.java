// Stand-in for the handmark pull-to-refresh library (a fork with extra members): groups the
// loading layouts of a pull-to-refresh view so that a change reaches all of them.
package com.handmark.pulltorefresh.library;

import com.handmark.pulltorefresh.library.internal.LoadingLayout;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Unlike the library's proxy, this one has no label, drawable or typeface setters.
 */
public class LoadingLayoutProxy {

    private final Set<LoadingLayout> layouts = new LinkedHashSet<LoadingLayout>();

    public void addLayout(LoadingLayout layout) {
        if (layout != null) {
            layouts.add(layout);
        }
    }

    /** Shows the success state on every layout that has one. */
    public void refreshSuccess() {
        for (LoadingLayout layout : layouts) {
            if (layout instanceof CustomLoadingLayout) {
                ((CustomLoadingLayout) layout).refreshSuccess();
            }
        }
    }
}
