/*
 * A dialog whose whole content is one ListView, with the caller giving the adapter and the click
 * listener. It uses the translucent style on a white list, and only at POSITION_BOTTOM does it
 * stretch to full width at the bottom; any other position keeps the window's default place.
 */
package com.android.ohzb.ui.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.android.ohzb.R;

/**
 * A dialog holding one list of options.
 */
public class ListDialog extends Dialog {

    /** The list sits at the bottom of the screen, full width. */
    public static final int POSITION_BOTTOM = 1;

    private final ListView listView;

    /**
     * @param position POSITION_BOTTOM, or any other value for a centred list
     */
    public ListDialog(Context context, int position) {
        super(context, R.style.translucent_dialog);
        // Built in the constructor, so setAdapter and setOnItemClickListener can be called before
        // the dialog is shown.
        listView = new ListView(context);
        listView.setBackgroundResource(R.color.white);
        setContentView(listView);
        if (position == POSITION_BOTTOM) {
            Window window = getWindow();
            window.setGravity(Gravity.BOTTOM);
            // Full width and only as tall as the list, so the list rises from the bottom edge.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public void setAdapter(ListAdapter adapter) {
        listView.setAdapter(adapter);
    }

    /**
     * The dialog does not close when an item is clicked; the listener must dismiss it.
     */
    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        listView.setOnItemClickListener(listener);
    }
}
