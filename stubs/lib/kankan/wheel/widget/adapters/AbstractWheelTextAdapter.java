// Stand-in for the kankan wheel widget library: a wheel adapter whose items are TextViews.
// Subclasses give the count and the text of each item, and may style the TextView in
// configureTextView; notifyDataChangedEvent() makes the wheels showing it redraw their items.
package kankan.wheel.widget.adapters;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public abstract class AbstractWheelTextAdapter implements WheelViewAdapter {

    protected Context context;
    private final DataSetObservable observable = new DataSetObservable();

    protected AbstractWheelTextAdapter(Context context) {
        this.context = context;
    }

    protected abstract CharSequence getItemText(int index);

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        int pad = Math.round(8 * context.getResources().getDisplayMetrics().density);
        view.setPadding(0, pad, 0, pad);
        configureTextView(view);
        view.setText(getItemText(index));
        return view;
    }

    /** Styles an item view; the default is dark grey 18 sp text, centred, on one line. */
    protected void configureTextView(TextView view) {
        view.setTextColor(0xFF585858);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        view.setLines(1);
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        // Observable throws IllegalStateException for an already registered observer, where
        // kankan's adapter just adds it to its list again.
        observable.registerObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        // An unregistered observer throws IllegalStateException here; kankan's list removal
        // ignores it.
        observable.unregisterObserver(observer);
    }

    public void notifyDataChangedEvent() {
        observable.notifyChanged();
    }
}
