/*
 * Loads the quotes of one category from a local database table into a list and carries out the row
 * actions the list's adapter reports. Each adapter callback stores the row position, an action
 * code and, where needed, the row's text view in shared fields. Copy, favourite, save and open
 * show an interstitial ad first if one is loaded, and the close listener set in onResume then runs
 * performAction from those same fields. Share and WhatsApp open an image-or-text popup whose
 * handler reads the same fields. The activity and adapter hold one list object, so item edits made
 * here appear once the adapter is notified.
 */
package com.selnezo.allwhatsappstatus.ui.quoteList;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.ListPopupWindow;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.selnezo.allwhatsappstatus.R;
import com.selnezo.allwhatsappstatus.common.BaseActivity;
import com.selnezo.allwhatsappstatus.dbUtils.DataModel;
import com.selnezo.allwhatsappstatus.dbUtils.DatabaseHelper;
import com.selnezo.allwhatsappstatus.listPopupMenu.ListPopupMenu;
import com.selnezo.allwhatsappstatus.listPopupMenu.MenuPopupWindowAdapter;
import com.selnezo.allwhatsappstatus.ui.status.StatusActivity;
import com.selnezo.allwhatsappstatus.utils.Const;
import com.selnezo.allwhatsappstatus.utils.Utils;

import java.util.ArrayList;
import java.util.Random;

public class QuoteListActivity extends BaseActivity implements QuoteListAdapter.OnItemSelectedListener {
    /**
     * Request code for StatusActivity; onActivityResult only takes a returned list when it sees
     * this code.
     */
    private static final int START_ACTIVITY = 0;
    ArrayList<DataModel> mArrayList;
    DatabaseHelper databaseHelper;

    private ArrayList<ListPopupMenu> listPopupMenus;
    private ListPopupWindow listPopupWindow;
    /**
     * Row index of the last tapped action, read later by performAction or the popup handler, after
     * an ad or popup has closed.
     */
    private int mPosition;
    private String catName, tableName;
    private int catId;
    // Const.SHARE, WHATSAPP, FAVORITE, COPY, SAVE or NEXT (open)
    private int action;
    /**
     * The row's status TextView passed in by the adapter; saving and sending an image render from
     * this view.
     */
    private View mSaveView;
    private Random randomGenerator = new Random();
    private int[] rainbow;
    RecyclerView recyclerView;
    QuoteListAdapter quoteListAdapter;
    private TextView txtNoDataFound;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quote_list);
        bindView();
        setUpListPopupWindow();

    }


    /**
     * The database is opened before getStatus queries it, and the list is loaded before the
     * adapter is built around it; catId falls back to -1 when the intent has no "catId" extra.
     */
    private void bindView() {
        catName = getIntent().getStringExtra("catName");
        catId = getIntent().getIntExtra("catId", -1);
        tableName = getIntent().getStringExtra("tableName");
        this.setUpToolBar(catName, true);
        databaseHelper = new DatabaseHelper(mContext);
        databaseHelper.openDataBase();
        mArrayList = getStatus(tableName, catId);
        rainbow = mContext.getResources().getIntArray(R.array.array_color);
        recyclerView = findViewById(R.id.recycler_view);
        txtNoDataFound = findViewById(R.id.txt_no_data);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        quoteListAdapter = new QuoteListAdapter(mContext, mArrayList);
        recyclerView.setAdapter(quoteListAdapter);
        // This covers a failed query too, since getStatus then returns an empty list.
        if (mArrayList.isEmpty()) {
            txtNoDataFound.setVisibility(View.VISIBLE);
        }
        loadAds();
        loadBanner();
    }

    /**
     * Any exception from the query is printed and replaced by an empty list, so the screen still
     * builds and shows the no-data text.
     */
    public ArrayList<DataModel> getStatus(String tableName, int id) {
        ArrayList<DataModel> _dataModels;
        try {
            _dataModels = databaseHelper.getStatus(tableName, id);
        } catch (Exception e) {
            e.printStackTrace();
            _dataModels = new ArrayList<>();
        }
        return _dataModels;
    }


    /**
     * Built once in onCreate; showOption reuses this same window, re-anchoring and recolouring it
     * for each row.
     */
    private void setUpListPopupWindow() {
        listPopupWindow = new ListPopupWindow(mContext);
        listPopupMenus = new ArrayList<>();
        // The ids IMAGE and TEXT are what menuItemSelected switches on, so reordering this list
        // does not change behaviour.
        listPopupMenus.add(new ListPopupMenu(Const.IMAGE, getString(R.string.image), R.drawable.ic_image));
        listPopupMenus.add(new ListPopupMenu(Const.TEXT, getString(R.string.text), R.drawable.ic_status));
        MenuPopupWindowAdapter adapter = new MenuPopupWindowAdapter(mContext, R.layout.raw_menu_list_popup_item, listPopupMenus, new MenuPopupWindowAdapter.Callback() {
            @Override
            public void menuItemSelected(int position) {

                // position indexes listPopupMenus, and the chosen entry's id decides between the
                // image and the text path.
                switch (listPopupMenus.get(position).getId()) {
                    case Const.IMAGE:
                        String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
                        // The result of Utils.hasPermissions picks between asking for write
                        // storage permission with Const.REQUEST_CODE and sending the rendered
                        // mSaveView.
                        if (Utils.hasPermissions(QuoteListActivity.this, PERMISSIONS)) {
                            ActivityCompat.requestPermissions(QuoteListActivity.this, PERMISSIONS, Const.REQUEST_CODE);
                        } else {
                            // Only SHARE and WHATSAPP open this popup, so any other code does nothing
                            // here.
                            if (action == Const.SHARE) {
                                Utils.shareImage(mContext, mSaveView);
                            } else if (action == Const.WHATSAPP) {
                                Utils.sendImageWhatsapp(QuoteListActivity.this, mSaveView);
                            }
                        }

                        break;
                    case Const.TEXT:
                        // The text path sends the row's name string; for WhatsApp it first checks
                        // that the "com.whatsapp" package is installed and otherwise only shows a
                        // toast.
                        if (action == Const.SHARE) {
                            Utils.share(mArrayList.get(mPosition).getName(), mContext);
                        } else if (action == Const.WHATSAPP) {
                            if (Utils.appInstalledOrNot("com.whatsapp", mContext)) {
                                Utils.send(mArrayList.get(mPosition).getName(), mContext);
                            } else {
                                Toast.makeText(mContext, R.string.whatsapp_not_intalled, Toast.LENGTH_SHORT).show();
                            }
                        }
                        break;
                }
                // Runs after either choice, so the popup closes whether or not anything was sent.
                listPopupWindow.dismiss();
            }
        });
        listPopupWindow.setAdapter(adapter);
        listPopupWindow.setModal(true);
        listPopupWindow.setContentWidth((int) getResources().getDimension(R.dimen.listPopupWindowWidth));
        // Default background only; showOption replaces it with the tapped row's colour before each
        // show.
        listPopupWindow.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(this, R.color.colorAccent)));
    }

    /**
     * Example: tapping row 4 while an ad is loaded sets mPosition to 4 and action to NEXT, shows
     * the ad, and when it closes onAdClosed calls performAction, which opens row 4; with no ad
     * loaded it opens at once.
     */
    @Override
    public void onStatusClick(int position) {
        mPosition = position;
        action = Const.NEXT;
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            showInterstitial();
        } else {
            performAction();
        }

    }

    /**
     * view is the row's status TextView, kept in mSaveView so onSave can render it after any ad.
     */
    @Override
    public void onStatusSave(int position, View view) {
        mSaveView = view;
        action = Const.SAVE;
        mPosition = position;
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            showInterstitial();
        } else {
            performAction();
        }
    }

    @Override
    public void onStatusFavorite(int position) {
        mPosition = position;
        action = Const.FAVORITE;
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            showInterstitial();
        } else {
            performAction();
        }
    }

    @Override
    public void onStatusCopy(int position) {
        mPosition = position;
        action = Const.COPY;
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            showInterstitial();
        } else {
            performAction();
        }
    }

    /**
     * No ad here; currentView is the share button and becomes the popup anchor, while saveView is
     * the text view an image share renders.
     */
    @Override
    public void onStatusShare(int position, View currentView, View saveView) {
        mPosition = position;
        action = Const.SHARE;
        mSaveView = saveView;
        showOption(currentView);
    }

    @Override
    public void onStatusWhatapp(int position, View currentView, View saveView) {
        mPosition = position;
        action = Const.WHATSAPP;
        mSaveView = saveView;
        showOption(currentView);
    }

    /**
     * Example: if nextInt(15) returns 3, the item takes rainbow[3] and the rebind repaints its
     * text background and all six buttons in it; the index is always 0 to 14.
     */
    @Override
    public void onChangeColor(int position) {
        mPosition = position;
        mArrayList.get(position).setColor(rainbow[randomGenerator.nextInt(15)]);
        quoteListAdapter.notifyItemChanged(position);
    }

    /**
     * The parameter is the tapped button used as anchor, not the mSaveView field it shares a name
     * with; the popup takes the row's current colour.
     */
    private void showOption(View mSaveView) {
        listPopupWindow.setBackgroundDrawable(new ColorDrawable(mArrayList.get(mPosition).getColor()));
        listPopupWindow.setAnchorView(mSaveView);
        listPopupWindow.show();
    }

    /**
     * On RESULT_OK the list returned under EXTRA_TEXT replaces both the activity's and the
     * adapter's list, then every row is rebound; any other result keeps the current list.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == START_ACTIVITY) {
            if (resultCode == RESULT_OK) {
                mArrayList = (ArrayList<DataModel>) data.getSerializableExtra(Intent.EXTRA_TEXT);
                quoteListAdapter.setmArrayList(mArrayList);
                quoteListAdapter.notifyDataSetChanged();
            }

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Closes the handles that openDataBase and the queries left open.
        databaseHelper.close();
        super.onDestroy();
    }

    /**
     * The listener is set on every resume; when the ad closes it first runs the action stored
     * before the ad was shown, then loads the next ad.
     */
    @Override
    public void onResume() {
        super.onResume();
        mInterstitialAd.setAdListener(new AdListener() {

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                performAction();
                loadAds();
            }
        });
    }


    /**
     * Any code without a case here, including an unset action, does nothing.
     */
    public void performAction() {
        // SHARE and WHATSAPP are not handled here; they go through the image/text popup instead.
        switch (action) {
            case Const.COPY:
                Utils.copy(mContext, mArrayList.get(mPosition).getName());
                Toast.makeText(mContext, R.string.msg_copy, Toast.LENGTH_SHORT).show();
                break;
            case Const.FAVORITE:
                onFavorite();
                break;
            case Const.SAVE:
                onSave();
                break;
            case Const.NEXT:
                openNextScreen();
                break;
        }
    }

    /**
     * An item whose isSave is true is rendered to a local bitmap from mSaveView and then marked
     * false, so a second tap shows the already-saved message. notifyItemChanged only schedules the
     * rebind, so the row reads the cleared flag and shows ic_right.
     */
    private void onSave() {
        String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (Utils.hasPermissions(this, PERMISSIONS)) {
            ActivityCompat.requestPermissions(this, PERMISSIONS, Const.REQUEST_CODE);
        } else {
            if (mArrayList.get(mPosition).isSave()) {
                Utils.getLocalBitmapUri(mSaveView, mContext);
                quoteListAdapter.notifyItemChanged(mPosition);
                mArrayList.get(mPosition).setSave(false);
                Toast.makeText(mContext, R.string.msg_save, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(mContext, R.string.msg_already_save, Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * Toggles the favourite state: a liked item is removed from favourites for tableName and
     * marked unliked, any other is added and marked liked; the rebind switches the heart icon.
     */
    public void onFavorite() {
        if (mArrayList.get(mPosition).getIsLiked() == Const.liked) {
            databaseHelper.removeFromFavorite(mArrayList.get(mPosition), tableName);
            mArrayList.get(mPosition).setIsLiked(Const.unLiked);
            Toast.makeText(mContext, R.string.msg_un_like, Toast.LENGTH_SHORT).show();
        } else {
            databaseHelper.addToFavorite(mArrayList.get(mPosition), tableName);
            mArrayList.get(mPosition).setIsLiked(Const.liked);
            Toast.makeText(mContext, R.string.msg_like, Toast.LENGTH_SHORT).show();
        }
        quoteListAdapter.notifyItemChanged(mPosition);
    }


    /**
     * The whole list is sent, with the position under EXTRA_TITLE and the category name under
     * ACTION_ANSWER; StatusActivity's result is picked up by onActivityResult through
     * START_ACTIVITY.
     */
    private void openNextScreen() {
        Intent intent = new Intent(this, StatusActivity.class);
        intent.putExtra(Intent.EXTRA_TEXT, mArrayList);
        intent.putExtra(Intent.EXTRA_TITLE, mPosition);
        intent.putExtra(Intent.ACTION_ANSWER, catName);
        startActivityForResult(intent, START_ACTIVITY);
    }
}
