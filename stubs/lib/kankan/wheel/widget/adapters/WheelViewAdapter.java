// Stand-in for the kankan wheel widget library: what a WheelView needs from its adapter.
package kankan.wheel.widget.adapters;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Unlike kankan's interface, this has no getEmptyItem.
 */
public interface WheelViewAdapter {

    int getItemsCount();

    /** The view of item index (0 <= index < getItemsCount()), reusing convertView if it can. */
    View getItem(int index, View convertView, ViewGroup parent);

    void registerDataSetObserver(DataSetObserver observer);

    void unregisterDataSetObserver(DataSetObserver observer);
}
