// Stand-in for the com.swipe.menu swipe-menu list library: fills the menu of each new row and
// is told about every row view the list's adapter hands out.
package com.swipe.menu;

import android.view.View;

public interface SwipeMenuCreator {

    /** Called once per new row, with the adapter's view type of that row. */
    void create(SwipeMenu menu, int viewType);

    /** Called each time the adapter returns the content view of a row. */
    void invokeIntGetView(View view, int position);
}
