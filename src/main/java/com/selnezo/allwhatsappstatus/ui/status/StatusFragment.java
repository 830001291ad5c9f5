/*
 * One pager page that shows a status name on a coloured background. Its arguments carry the whole
 * list and this page's index. Tapping the background picks a random colour, stores it on the item
 * and reports it to the host through OnChangeColorListener.
 */
package com.selnezo.allwhatsappstatus.ui.status;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selnezo.allwhatsappstatus.R;
import com.selnezo.allwhatsappstatus.dbUtils.DataModel;

import java.util.ArrayList;
import java.util.Random;

public class StatusFragment extends Fragment {

    private View view;

    public static final String ARG_POS = "position";
    public static final String ARG_DATA = "data";

    /**
     * Set by the adapter, then replaced in onAttach by the host context.
     */
    OnChangeColorListener onChangeColorListener;
    ArrayList<DataModel> mStatuses;
    Random randomGenerator;

    private Context mContext;


    public void setOnChangeColorListener(OnChangeColorListener onChangeColorListener) {
        this.onChangeColorListener = onChangeColorListener;
    }

    public static StatusFragment newInstance(ArrayList<DataModel> statuses, int position) {
        StatusFragment f = new StatusFragment();
        Bundle b = new Bundle();
        b.putSerializable(ARG_DATA, statuses);
        b.putInt(ARG_POS, position);
        f.setArguments(b);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The instance is kept across configuration changes, and mStatuses is kept with it.
        setRetainInstance(true);
        mStatuses = (ArrayList<DataModel>) getArguments().getSerializable(ARG_DATA);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_status, container, false);
        bindView();

        return view;
    }


    @Override
    public void onAttach(Context context) {
        // The context is stored here because bindView needs it to read the colour array. The host
        // is the colour listener, also for a page that was restored without getItem.
        mContext = context;
        // The cast throws ClassCastException if the host does not implement OnChangeColorListener.
        onChangeColorListener = (OnChangeColorListener) context;
        super.onAttach(context);
    }

    public void bindView() {
        randomGenerator = new Random();

        final View linearView = view.findViewById(R.id.linear_status2);
        // Tagged with its position, so that the activity finds the page on screen.
        linearView.setTag(getArguments().getInt(ARG_POS));

        // Read once per view, then indexed by the tap handler.
        final int[] rainbow = mContext.getResources().getIntArray(R.array.array_color);
        linearView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The index runs from 0 to 14, so array_color needs at least 15 entries.
                int index = randomGenerator.nextInt(15);
                int color = rainbow[index];
                linearView.setBackgroundColor(color);
                // The colour is written on the item, so later reads of the item see it.
                mStatuses.get(getArguments().getInt(ARG_POS)).setColor(color);
                onChangeColorListener.onChangeColor(color);
            }
        });

        TextView textView = view.findViewById(R.id.textViewName_status);
        textView.setText(mStatuses.get(getArguments().getInt(ARG_POS)).getName());

        // The first background colour comes from the colour stored on the item.
        linearView.setBackgroundColor(mStatuses.get(getArguments().getInt(ARG_POS)).getColor());
    }

    /**
     * StatusActivity implements this to recolour its buttons, its popup and the current page.
     */
    public interface OnChangeColorListener {
        void onChangeColor(int color);
    }

}
