/*
 * Supplies one StatusFragment per status. Each page gets the shared list, its own index and the
 * colour listener, and the page count follows the size of the list.
 */
package com.selnezo.allwhatsappstatus.ui.status;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.selnezo.allwhatsappstatus.dbUtils.DataModel;

import java.util.ArrayList;

class viewPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * This is the activity's own list, so getCount follows any change to its size.
     */
    private ArrayList<DataModel> mList;
    StatusFragment.OnChangeColorListener onChangeColorListener;

    viewPagerAdapter(FragmentManager fm, ArrayList<DataModel> mArrayList, StatusFragment.OnChangeColorListener onChangeColorListener) {
        super(fm);
        this.mList = mArrayList;
        this.onChangeColorListener = onChangeColorListener;
    }

    /**
     * Each page gets the whole list plus its index, not just one item, and the listener is passed
     * on before the page is returned.
     */
    @Override
    public Fragment getItem(int position) {
        // return Fragment Instance at position
        StatusFragment statusFragment = StatusFragment.newInstance(mList, position);
        statusFragment.setOnChangeColorListener(onChangeColorListener);
        return statusFragment;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager recreate its pages on notifyDataSetChanged()
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        // return the number of statuses
        return mList.size();
    }
}
