/*
 * Binds a list of DataModel items to RecyclerView rows built from the platform's one-line list
 * layout, with each item's name in the text1 view. A click reports the adapter position through
 * OnItemSelectedListener, and the listener looks the item up in the list it passed in. The adapter
 * keeps that list by reference, so the owner's later changes to it show once the adapter is
 * notified.
 */
package com.selnezo.allwhatsappstatus.ui.category;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selnezo.allwhatsappstatus.dbUtils.DataModel;

import java.util.ArrayList;

/**
 * One row a category name; a tap hands the row's position to the listener.
 */
public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.MyViewHolder> {
    private Context mContext;
    private OnItemSelectedListener onItemSelectedListener;
    private ArrayList<DataModel> mArrayList;

    public CategoryAdapter(Context context, OnItemSelectedListener onItemSelectedListener, ArrayList<DataModel> arrayList) {
        this.mContext = context;
        this.onItemSelectedListener = onItemSelectedListener;
        this.mArrayList = arrayList;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // simple_list_item_1 is a single TextView with id text1, which MyViewHolder looks up.
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_1, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, int i) {
        // Position i indexes straight into mArrayList, so rows follow the list's order.
        myViewHolder.txtName.setText(mArrayList.get(i).getName());
    }

    @Override
    public int getItemCount() {
        // An empty list shows no rows.
        return mArrayList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txtName;

        MyViewHolder(View itemView) {
            super(itemView);
            txtName = itemView.findViewById(android.R.id.text1);
            // The listener is set once per holder at creation, not on each bind.
            // getAdapterPosition is read when the click happens, so it follows the row after a
            // rebind or a move. During a removal it can be RecyclerView.NO_POSITION (-1).
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemSelectedListener.onItemSelected(getAdapterPosition());
                }
            });
        }
    }

    public interface OnItemSelectedListener {
        void onItemSelected(int position);
    }
}
