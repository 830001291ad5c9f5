/*
 * Shows a one-column list of categories for the table named in the fragment arguments, and opens
 * QuoteListActivity for the tapped category. newInstance stores catName and tableName in the
 * arguments bundle. onCreateView reads them back and loads the rows with getCatList. bindView then
 * attaches a CategoryAdapter that reports taps back to this fragment. On a tap, onItemSelected
 * picks a fixed table name from catName and passes it on with the tapped row's name and id.
 */
package com.selnezo.allwhatsappstatus.ui.category;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selnezo.allwhatsappstatus.R;
import com.selnezo.allwhatsappstatus.common.BaseFragment;
import com.selnezo.allwhatsappstatus.dbUtils.DataModel;
import com.selnezo.allwhatsappstatus.ui.quoteList.QuoteListActivity;

import java.util.ArrayList;

public class CategoryFragment extends BaseFragment implements CategoryAdapter.OnItemSelectedListener {
    CategoryAdapter categoryAdapter;
    RecyclerView recyclerView;
    ArrayList<DataModel> mArrayList;
    private TextView txtNoDataFound;
    /**
     * catName chooses the target table in onItemSelected; tableName first names the table the list
     * is loaded from and is then overwritten by that choice.
     */
    private String catName, tableName;

    public CategoryFragment() {
    }

    /**
     * Create the fragment through this method: the plain constructor leaves getArguments() null,
     * and onCreateView would then throw a NullPointerException.
     */
    public static CategoryFragment newInstance(@NonNull String param1, String param2) {
        CategoryFragment fragment = new CategoryFragment();
        Bundle args = new Bundle();
        args.putString("catName", param1);
        args.putString("tableName", param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.recyclerview, container, false);
        catName = this.getArguments().getString("catName");
        tableName = this.getArguments().getString("tableName");

        // The list is loaded before bindView because the adapter and the empty check both read
        // mArrayList.
        mArrayList = getCatList(tableName);
        bindView(v);
        return v;
    }

    private void bindView(View mView) {
        recyclerView = mView.findViewById(R.id.recycler_view);
        txtNoDataFound = mView.findViewById(R.id.txt_no_data);
        // A span count of 1 makes the grid a single column.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 1);
        recyclerView.setLayoutManager(layoutManager);
        categoryAdapter = new CategoryAdapter(mContext, this, mArrayList);
        recyclerView.setAdapter(categoryAdapter);
        // The empty label is only ever made visible here, and only when the list is empty at view
        // creation.
        if (mArrayList.isEmpty()) {
            txtNoDataFound.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each branch compares catName, ignoring case, with a localized string, and the first match
     * wins; for example a catName equal to the R.string.hindi text gives "hindi_status". If
     * nothing matches, tableName keeps its current value, which at first is the one from the
     * arguments.
     */
    @Override
    public void onItemSelected(int position) {

        if (catName.equalsIgnoreCase(getString(R.string.english_quotes))) {
            tableName = "insta_quotes_status";
        } else if (catName.equalsIgnoreCase(getString(R.string.english))) {
            tableName = "english_status";
        } else if (catName.equalsIgnoreCase(getString(R.string.hindi))) {
            tableName = "hindi_status";
        } else if (catName.equalsIgnoreCase(getString(R.string.gujarati))) {
            tableName = "gujarati_status";
        } else if (catName.equalsIgnoreCase(getString(R.string.marathi))) {
            tableName = "marathi_status";
        } else if (catName.equalsIgnoreCase(getString(R.string.panjabi))) {
            tableName = "punjabi_status";
        } else if (catName.equalsIgnoreCase(getString(R.string.tamil))) {
            tableName = "tamil_status";
        } else if (catName.equalsIgnoreCase(getString(R.string.telugu))) {
            tableName = "telugu_status";
        } else if (catName.equalsIgnoreCase(getString(R.string.kannada))) {
            tableName = "Kannad_status";
        } else if (catName.equalsIgnoreCase(getString(R.string.bangali))) {
            tableName = "bangla_status";
        } else if (catName.equalsIgnoreCase(getString(R.string.english_shayari))) {
            tableName = "english_status_shayari";
        } else if (catName.equalsIgnoreCase(getString(R.string.hindi_shayari))) {
            tableName = "hindi_status_shayari";
        } else if (catName.equalsIgnoreCase(getString(R.string.gujarati_shayari))) {
            tableName = "gujarati_status_shayari";
        } else if (catName.equalsIgnoreCase(getString(R.string.love_shayari))) {
            tableName = "love_status_shayari";
        } else if (catName.equalsIgnoreCase(getString(R.string.all_shayari))) {
            tableName = "all_status_shayari";
        } else if (catName.equalsIgnoreCase(getString(R.string.all_latest_jokes))) {
            tableName = "latest_jokes_status";
        } else if (catName.equalsIgnoreCase(getString(R.string.all_whatsapp_jokes))) {
            tableName = "all_jokes_status";
        } else if (catName.equalsIgnoreCase(getString(R.string.hindi_suvichar))) {
            tableName = "hindi_suvichar_status";
        } else if (catName.equalsIgnoreCase(getString(R.string.vicharak))) {
            tableName = "vicharak_status";
        } else if (catName.equalsIgnoreCase(getString(R.string.mahapurus))) {
            tableName = "vicharak_status1";
        } else if (catName.equalsIgnoreCase(getString(R.string.gujarati_suvichar))) {
            tableName = "mix_status";
        }

        // position indexes the same mArrayList handed to the adapter, so the name and id sent are
        // those of the tapped row.
        Intent mIntent = new Intent(mContext, QuoteListActivity.class);
        mIntent.putExtra("catName", mArrayList.get(position).getName());
        mIntent.putExtra("catId", mArrayList.get(position).getId_());
        mIntent.putExtra("tableName", tableName);
        startActivity(mIntent);
    }
}
