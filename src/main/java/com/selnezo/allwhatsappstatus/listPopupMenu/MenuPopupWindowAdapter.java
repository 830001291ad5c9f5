/*
 * Turns ListPopupMenu entries into popup rows, one inflated TextView per entry with the icon drawn
 * at its start. A tap reports the row's position, not the entry's id, so a caller maps it back
 * through the order of the list it passed in.
 */
package com.selnezo.allwhatsappstatus.listPopupMenu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Shows each entry's icon and title in the given layout, whose root is a TextView; a tap hands
 * the row's position to the callback.
 */
public class MenuPopupWindowAdapter extends ArrayAdapter<ListPopupMenu> {
    private int layout;
    private Callback callback;

    public MenuPopupWindowAdapter(Context context, int layout, ArrayList<ListPopupMenu> listPopupMenus, Callback callback) {
        super(context, layout, listPopupMenus);
        this.layout = layout;
        this.callback = callback;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is. Its text, its drawables (only the start one is set)
        // and its listener are all overwritten below, so nothing from its earlier position carries
        // over.
        TextView textView = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(layout, parent, false));
        textView.setText(getItem(position).getTitle());
        textView.setCompoundDrawablesWithIntrinsicBounds(getItem(position).getIcon(), 0, 0, 0);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position is captured per getView call, so a reused row's fresh listener reports
                // its new position.
                callback.menuItemSelected(position);
            }
        });
        return textView;
    }

    public interface Callback {
        void menuItemSelected(int position);
    }
}
