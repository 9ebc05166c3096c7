// Stand-in for the handmark pull-to-refresh library (a fork with extra members): implemented by a
// refreshable list so that an empty view set on the list goes through the pull-to-refresh
// wrapper, while setEmptyViewInternal reaches the list itself.
package com.handmark.pulltorefresh.library.internal;

import android.view.View;

public interface EmptyViewMethodAccessor {

    void setEmptyView(View emptyView);

    void setEmptyViewInternal(View emptyView);
}
