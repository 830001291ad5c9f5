/*
 * Builds a tabbed screen for one menu entry. The entry name arrives in the arguments and picks a
 * fixed set of CategoryFragment pages, which feed a pager that the tab strip mirrors. bindView
 * runs the steps in order: read the arguments, set the toolbar, find the tab strip, build the page
 * list, attach the adapter and pager, then give each tab its title. The page list, pager and
 * adapter are static fields, so all instances share them and they hold the last screen built.
 */
package com.selnezo.allwhatsappstatus.ui.quotesCategory;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selnezo.allwhatsappstatus.R;
import com.selnezo.allwhatsappstatus.common.BaseFragment;
import com.selnezo.allwhatsappstatus.ui.category.CategoryFragment;

import java.util.ArrayList;
import java.util.List;

public class QuotesCategoryFragment extends BaseFragment {

    private View view;
    private String appName;
    private TabLayout mTabLayout;
    /**
     * Filled by getFragmentContentandTab and read by the adapter, the offscreen limit and the tab
     * titles. Each recognised menu entry replaces it with a new list.
     */
    public static List<Fragment> mList;
    public static ViewPager mViewPager;
    public static MyFragmentPagerAdapter myFragmentPagerAdapter;
    int type;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_category, container, false);
        bindView(view);
        return view;
    }

    private void bindView(View view) {
        // Both values come from the arguments bundle, which must be set before the fragment is
        // shown. type defaults to 0 when the key is absent.
        appName = getArguments().getString("item");
        type = getArguments().getInt("android.arg.text", 0);

        setUpToolBar(appName);

        // The tab strip must be found before the page list is built, because the single-page
        // branch hides it.
        mTabLayout = view.findViewById(R.id.tablayout);

        getFragmentContentandTab(appName);

        myFragmentPagerAdapter = new MyFragmentPagerAdapter(getActivity().getSupportFragmentManager(),
                mList);

        mViewPager = view.findViewById(R.id.viewpager);
        mViewPager.setAdapter(myFragmentPagerAdapter);
        // Keeps every page alive off screen. With the 9 language pages the limit is 9, so swiping
        // never destroys a page.
        mViewPager.setOffscreenPageLimit(mList.size());
        myFragmentPagerAdapter.notifyDataSetChanged();
        // The tabs are created from the adapter here. This must run before setupTabIcons, which
        // looks them up by index.
        mTabLayout.setupWithViewPager(mViewPager);


        // If titling the tabs throws, the stack trace is printed and the rest of the screen stays
        // as it was set up.
        try {
            setupTabIcons();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private View prepareTabView(int pos) {
        // Inflated without a parent, because TabLayout attaches it as the tab's custom view.
        View view = getActivity().getLayoutInflater().inflate(R.layout.custom_tab, null);
        TextView tv_title = view.findViewById(R.id.tv_title);
        // The tab title is the catName argument of the page at the same index, so tab i always
        // names page i.
        tv_title.setText(mList.get(pos).getArguments().getString("catName"));
        return view;
    }

    //set a custom title view on each tab
    private void setupTabIcons() {
        for (int i = 0; i < mList.size(); i++) {
            mTabLayout.getTabAt(i).setCustomView(prepareTabView(i));
        }
    }

    /**
     * Compares the menu name, ignoring case, against string resources. Each branch pairs a visible
     * title with a category key for one CategoryFragment. A name that matches no branch leaves
     * mList unchanged.
     */
    private void getFragmentContentandTab(String selectedMenu) {

        if (selectedMenu.equalsIgnoreCase(getString(R.string.english_quotes))) {

            mList = new ArrayList<>();
            mList.add(CategoryFragment.newInstance(getString(R.string.english_quotes), "insta_cat"));
            // This branch has only one page, so the tab strip is hidden.
            mTabLayout.setVisibility(View.GONE);

        } else if (selectedMenu.equalsIgnoreCase(getString(R.string.status_quote))) {
            mList = new ArrayList<>();
            mList.add(CategoryFragment.newInstance(getString(R.string.english), "english_cat"));
            mList.add(CategoryFragment.newInstance(getString(R.string.hindi), "hindi_cat"));
            mList.add(CategoryFragment.newInstance(getString(R.string.gujarati), "gujarati_cat"));
            mList.add(CategoryFragment.newInstance(getString(R.string.marathi), "marathi_cat"));
            mList.add(CategoryFragment.newInstance(getString(R.string.panjabi), "punjabi_cat"));
            mList.add(CategoryFragment.newInstance(getString(R.string.tamil), "tamil_cat"));
            mList.add(CategoryFragment.newInstance(getString(R.string.telugu), "telugu_cat"));
            mList.add(CategoryFragment.newInstance(getString(R.string.kannada), "kannad_cat"));
            mList.add(CategoryFragment.newInstance(getString(R.string.bangali), "bangla_cat"));

        } else if (selectedMenu.equalsIgnoreCase(getString(R.string.latest_shayari))) {
            mList = new ArrayList<>();
            mList.add(CategoryFragment.newInstance(getString(R.string.english_shayari), "english_cat_shayari"));
            mList.add(CategoryFragment.newInstance(getString(R.string.hindi_shayari), "hindi_cat_shayari"));
            mList.add(CategoryFragment.newInstance(getString(R.string.gujarati_shayari), "gujarati_cat_shayari"));
            mList.add(CategoryFragment.newInstance(getString(R.string.love_shayari), "love_cat_shayari"));
            mList.add(CategoryFragment.newInstance(getString(R.string.all_shayari), "all_cat_shayari"));
        } else if(selectedMenu.equalsIgnoreCase(getString(R.string.whatsapp_jokes))){
            mList = new ArrayList<>();
            mList.add(CategoryFragment.newInstance(getString(R.string.all_latest_jokes), "latest_jokes_cat"));
            mList.add(CategoryFragment.newInstance(getString(R.string.all_whatsapp_jokes), "all_jokes_cat"));
        } else if(selectedMenu.equalsIgnoreCase(getString(R.string.latest_suvichar))){
            mList = new ArrayList<>();
            mList.add(CategoryFragment.newInstance(getString(R.string.hindi_suvichar), "hindi_suvichar_cat"));
            mList.add(CategoryFragment.newInstance(getString(R.string.vicharak), "vicharak_cat"));
            mList.add(CategoryFragment.newInstance(getString(R.string.mahapurus), "vicharak_cat1"));
            mList.add(CategoryFragment.newInstance(getString(R.string.gujarati_suvichar), "mix_cat"));
        }
    }
}
