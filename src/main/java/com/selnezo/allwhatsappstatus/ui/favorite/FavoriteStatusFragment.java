/*
 * Lists the statuses stored as favorites by DatabaseHelper and handles each row action reported by
 * QuoteListAdapter: open, save as image, like or unlike, copy, share, WhatsApp send and recolor.
 * Share and WhatsApp work in two steps. onStatusShare or onStatusWhatapp records mPosition, action
 * and mSaveView and shows a popup. The popup callback then reads those fields to send the row
 * either as an image or as text. Opening a row hands the whole list to StatusActivity, and the
 * list it returns replaces this one once unliked rows are dropped. The database helper is opened
 * in bindView and closed in onDestroyView.
 */
package com.selnezo.allwhatsappstatus.ui.favorite;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.ListPopupWindow;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.selnezo.allwhatsappstatus.R;
import com.selnezo.allwhatsappstatus.common.BaseFragment;
import com.selnezo.allwhatsappstatus.dbUtils.DataModel;
import com.selnezo.allwhatsappstatus.dbUtils.DatabaseHelper;
import com.selnezo.allwhatsappstatus.listPopupMenu.ListPopupMenu;
import com.selnezo.allwhatsappstatus.listPopupMenu.MenuPopupWindowAdapter;
import com.selnezo.allwhatsappstatus.ui.quoteList.QuoteListAdapter;
import com.selnezo.allwhatsappstatus.ui.status.StatusActivity;
import com.selnezo.allwhatsappstatus.utils.Const;
import com.selnezo.allwhatsappstatus.utils.Utils;

import java.util.ArrayList;
import java.util.Random;

public class FavoriteStatusFragment extends BaseFragment implements QuoteListAdapter.OnItemSelectedListener {

    QuoteListAdapter quoteListAdapter;
    RecyclerView recyclerView;
    ArrayList<DataModel> mArrayList;
    DatabaseHelper databaseHelper;
    /**
     * mSaveView is the row view that is turned into an image when saving or sharing as an image.
     */
    private View view, mSaveView;
    private TextView txtNoDataFound;
    private ListPopupWindow listPopupWindow;
    private ArrayList<ListPopupMenu> listPopupMenus;
    private String appName;
    /**
     * action holds Const.SHARE or Const.WHATSAPP for the pending popup, mPosition is the index of
     * the row it acts on, and rainbow holds the colors from R.array.array_color.
     */
    private int action, mPosition, rainbow[];
    private Random randomGenerator = new Random();
    /**
     * Request code that lets onActivityResult recognise the result coming back from
     * StatusActivity.
     */
    private static final int START_ACTIVITY = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.recyclerview, container, false);
        bindView(view);
        setUpListPopupWindow();
        return view;
    }

    private void bindView(View mView) {

        // An "item" argument is required; without arguments this call throws.
        appName = this.getArguments().getString("item");
        setUpToolBar(appName);

        databaseHelper = new DatabaseHelper(mContext);
        // The database must be opened before getFavoriteStatus reads from it.
        databaseHelper.openDataBase();
        mArrayList = databaseHelper.getFavoriteStatus();

        rainbow = mContext.getResources().getIntArray(R.array.array_color);
        recyclerView = mView.findViewById(R.id.recycler_view);
        txtNoDataFound = mView.findViewById(R.id.txt_no_data);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        quoteListAdapter = new QuoteListAdapter(mContext, mArrayList, this);
        recyclerView.setAdapter(quoteListAdapter);
        if (mArrayList.isEmpty()) {
            txtNoDataFound.setVisibility(View.VISIBLE);
        }
    }

    /**
     * To setup listPopupWindow
     */
    private void setUpListPopupWindow() {

        // The ids IMAGE and TEXT must match the cases in menuItemSelected.
        listPopupWindow = new ListPopupWindow(mContext);
        listPopupMenus = new ArrayList<>();
        listPopupMenus.add(new ListPopupMenu(Const.IMAGE, getString(R.string.image), R.drawable.ic_image));
        listPopupMenus.add(new ListPopupMenu(Const.TEXT, getString(R.string.text), R.drawable.ic_status));


        // The callback's position indexes listPopupMenus, so 0 is the image entry and 1 the text
        // entry.
        MenuPopupWindowAdapter adapter = new MenuPopupWindowAdapter(mContext, R.layout.raw_menu_list_popup_item, listPopupMenus, new MenuPopupWindowAdapter.Callback() {
            @Override
            public void menuItemSelected(int position) {
                // action is SHARE or WHATSAPP. It and mPosition/mSaveView are set by
                // onStatusShare or onStatusWhatapp just before the popup is shown.
                switch (listPopupMenus.get(position).getId()) {
                    case Const.IMAGE:
                        String[] PERMISSIONS = {
                                Manifest.permission.WRITE_EXTERNAL_STORAGE
                        };

                        if (Utils.hasPermissions(getActivity(), PERMISSIONS)) {

                            ActivityCompat.requestPermissions(getActivity(), PERMISSIONS, Const.REQUEST_CODE);

                        } else {
                            // With the image path, action decides whether mSaveView goes to a
                            // generic share or to WhatsApp.
                            if (action == Const.SHARE) {
                                Utils.shareImage(mContext, mSaveView);
                            } else if (action == Const.WHATSAPP) {
                                Utils.sendImageWhatsapp(mContext, mSaveView);
                            }
                        }
                        break;
                    case Const.TEXT:
                        if (action == Const.SHARE) {
                            Utils.share(mArrayList.get(mPosition).getName(), mContext);
                        } else if (action == Const.WHATSAPP) {
                            // Text goes to WhatsApp only if Utils.appInstalledOrNot reports the
                            // package "com.whatsapp" installed; otherwise a toast is shown.
                            if (Utils.appInstalledOrNot("com.whatsapp", mContext)) {

                                Utils.send(mArrayList.get(mPosition).getName(), mContext);
                            } else {
                                Toast.makeText(mContext, R.string.whatsapp_not_intalled, Toast.LENGTH_SHORT).show();
                            }
                        }
                        break;
                }
                // The popup is dismissed after every choice, including an id that matches no case.
                listPopupWindow.dismiss();
            }
        });
        listPopupWindow.setAdapter(adapter);
        listPopupWindow.setModal(true);
        // getDimension returns pixels as a float, and the cast drops the fraction.
        listPopupWindow.setContentWidth((int) getResources().getDimension(R.dimen.listPopupWindowWidth));
        listPopupWindow.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(mContext, R.color.colorAccent)));
    }

    @Override
    public void onStatusClick(int position) {

        // The extras use the keys EXTRA_TEXT for the list, EXTRA_TITLE for the position and
        // ACTION_ANSWER for appName; StatusActivity must read the same keys, and onActivityResult
        // expects the list back under EXTRA_TEXT.
        Intent intent = new Intent(getActivity(), StatusActivity.class);
        intent.putExtra(Intent.EXTRA_TEXT, mArrayList);
        intent.putExtra(Intent.EXTRA_TITLE, position);
        intent.putExtra(Intent.ACTION_ANSWER, appName);
        startActivityForResult(intent, START_ACTIVITY);
    }

    @Override
    public void onStatusSave(int position, View mView) {

        mSaveView = mView;

        // Check if we have write permission
        String[] PERMISSIONS = {
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };

        if (Utils.hasPermissions(getActivity(), PERMISSIONS)) {

            ActivityCompat.requestPermissions(getActivity(), PERMISSIONS, Const.REQUEST_CODE);

        } else {
            // isSave true means the row can still be saved; it is cleared after saving, so a
            // second tap on the same row shows msg_already_save.
            if (mArrayList.get(position).isSave()) {
                Utils.getLocalBitmapUri(mSaveView, mContext);
                quoteListAdapter.notifyItemChanged(position);
                mArrayList.get(position).setSave(false);
                Toast.makeText(mContext, R.string.msg_save, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(mContext, R.string.msg_already_save, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onStatusFavorite(int position) {

        // A liked row is removed from its table and from the list, and notifyItemRemoved makes the
        // row disappear. Otherwise the row is added back to the favorites and redrawn.
        if (mArrayList.get(position).getIsLiked() == Const.liked) {

            // The table name comes from the row itself, so favorites gathered from different
            // source tables are updated in their own table.
            databaseHelper.removeFromFavorite(mArrayList.get(position), mArrayList.get(position).getTableName());
            mArrayList.get(position).setIsLiked(Const.unLiked);
            Toast.makeText(mContext, R.string.msg_un_like, Toast.LENGTH_SHORT).show();
            // The removal happens after the database call and the flag change, which both still
            // use the row at this index.
            mArrayList.remove(position);
            quoteListAdapter.notifyItemRemoved(position);
        } else {
            databaseHelper.addToFavorite(mArrayList.get(position), mArrayList.get(position).getTableName());
            mArrayList.get(position).setIsLiked(Const.liked);
            Toast.makeText(mContext, R.string.msg_like, Toast.LENGTH_SHORT).show();
            quoteListAdapter.notifyItemChanged(position);
        }
    }

    @Override
    public void onStatusCopy(int position) {
        Utils.copy(mContext, mArrayList.get(position).getName());
    }

    @Override
    public void onStatusShare(int position, View mView, View mSaveView) {

        this.mPosition = position;
        this.action = Const.SHARE;
        this.mSaveView = mSaveView;
        showOption(mView);
    }

    @Override
    public void onStatusWhatapp(int position, View mView, View mSaveView) {

        this.mPosition = position;
        this.action = Const.WHATSAPP;
        this.mSaveView = mSaveView;
        showOption(mView);
    }


    @Override
    public void onChangeColor(int position) {
        mPosition = position;
        // nextInt(15) returns 0 to 14, so array_color needs at least 15 entries; a draw of 14
        // picks rainbow[14].
        mArrayList.get(position).setColor(rainbow[randomGenerator.nextInt(15)]);
        quoteListAdapter.notifyItemChanged(position);
    }

    private void showOption(View mView) {
        // The popup background takes the color of the row at mPosition, so mPosition must be set
        // before this is called, as both callers do.
        listPopupWindow.setBackgroundDrawable(new ColorDrawable(mArrayList.get(mPosition).getColor()));
        listPopupWindow.setAnchorView(mView);
        listPopupWindow.show();
    }

    @Override
    public void onDestroyView() {
        // bindView opens a helper for every view, so each is closed with its view.
        databaseHelper.close();
        super.onDestroyView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == START_ACTIVITY && resultCode == Activity.RESULT_OK) {
            // The returned list replaces the field, and the loop drops rows that were unliked in
            // StatusActivity. The i-- rechecks the index an element just shifted into: for [liked,
            // unliked, unliked], removing index 1 moves the second unliked row to index 1, which
            // is then checked again.
            mArrayList = (ArrayList<DataModel>) data.getSerializableExtra(Intent.EXTRA_TEXT);
            for (int i = 0; i < mArrayList.size(); i++)
                if (mArrayList.get(i).getIsLiked() == Const.unLiked) {
                    mArrayList.remove(i);
                    i--;
                }

            // The adapter is given the new list because mArrayList now refers to a different
            // object.
            quoteListAdapter.setmArrayList(mArrayList);
            quoteListAdapter.notifyDataSetChanged();

            // The label is only shown here, never hidden, so it appears once the last favorite is
            // gone.
            if (mArrayList.isEmpty()) {
                txtNoDataFound.setVisibility(View.VISIBLE);
            }
        }
    }
}
