/*
 * Base fragment that stores the attaching context, locks the host activity to portrait with the
 * soft keyboard hidden, and offers helpers for the toolbar title and for loading category rows.
 * getCatList builds a DatabaseHelper on the stored context, so it must run after onAttach.
 */
package com.selnezo.allwhatsappstatus.common;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.WindowManager;
import android.widget.TextView;

import com.selnezo.allwhatsappstatus.R;
import com.selnezo.allwhatsappstatus.dbUtils.DataModel;
import com.selnezo.allwhatsappstatus.dbUtils.DatabaseHelper;

import java.util.ArrayList;

public class BaseFragment extends Fragment {
    public String TAG;
    public Context mContext;
    public BaseFragment (){
        // getClass() is the runtime subclass, so each subclass gets its own name as tag.
        TAG =getClass().getSimpleName();
    }
    @Override
    public void onAttach(Context context) {
        mContext =context;
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    protected void setUpToolBar(String msg){
        // Looks the view up in the activity layout, not this fragment's; an activity without that
        // id gives null here and setText throws.
        TextView txtToolbatTitle = getActivity().findViewById(R.id.txt_toolbar_heading);
        txtToolbatTitle.setText(msg);
    }
    public ArrayList<DataModel> getCatList(String tableName) {
        ArrayList<DataModel> category;
        DatabaseHelper databaseHelper = new DatabaseHelper(mContext);

        try {
            // Throws when the bundled file is not yet in place; the catch then yields an empty
            // list and close still runs.
            databaseHelper.openDataBase();
            category = databaseHelper.getCategory(tableName);
        } catch (Exception e) {
            e.printStackTrace();
            category = new ArrayList();
        }
        databaseHelper.close();


        return category;
    }
}
