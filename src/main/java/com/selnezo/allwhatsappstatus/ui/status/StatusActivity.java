/*
 * Shows a list of statuses, passed in the intent, as swipeable pages and acts on the current one
 * through a row of buttons. Copy, favourite and save store their choice in action. If an
 * interstitial is loaded it is shown first and the ad-closed listener runs performAction
 * afterwards; otherwise performAction runs at once. Share and WhatsApp also store the action, plus
 * the page index, and open a popup whose image or text choice completes them. Pages report colour
 * changes through onChangeColor, and on back the edited list, with its liked, saved and colour
 * fields, is handed back as the result.
 */
package com.selnezo.allwhatsappstatus.ui.status;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.ListPopupWindow;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.selnezo.allwhatsappstatus.R;
import com.selnezo.allwhatsappstatus.common.BaseActivity;
import com.selnezo.allwhatsappstatus.customviews.CircularButton;
import com.selnezo.allwhatsappstatus.dbUtils.DataModel;
import com.selnezo.allwhatsappstatus.dbUtils.DatabaseHelper;
import com.selnezo.allwhatsappstatus.listPopupMenu.ListPopupMenu;
import com.selnezo.allwhatsappstatus.listPopupMenu.MenuPopupWindowAdapter;
import com.selnezo.allwhatsappstatus.utils.Const;
import com.selnezo.allwhatsappstatus.utils.Utils;

import java.util.ArrayList;

public class StatusActivity extends BaseActivity implements View.OnClickListener, StatusFragment.OnChangeColorListener {

    /**
     * Items liked while this screen is open. The list starts empty each time the screen is built.
     */
    ArrayList<DataModel> favStatusList;
    private ViewPager viewPager;
    private TextView currentPositionTextView;
    /**
     * The list from the intent. The adapter reads it, and changes to its items go back to the
     * caller on back.
     */
    private ArrayList<DataModel> mArrayList;
    private viewPagerAdapter myViewPagerAdapter;
    CircularButton copyImageView, favriteImageView, saveImageView, sendImageView, shareImageView, nextImageView, previousImageView;
    private int selectedPosition = 0;
    private Context mContext;
    private ListPopupWindow listPopupWindow;
    private ArrayList<ListPopupMenu> listPopupMenus;
    // 0 = none, or Const.SHARE, WHATSAPP, FAVORITE, COPY or SAVE
    private int action;
    private String TAG = StatusActivity.class.getSimpleName();
    /**
     * Page index captured when share or WhatsApp is tapped. The popup's text choice reads it.
     */
    private int mPosition;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_status);
        mContext = this;
        bindView();
    }

    public void bindView() {
        // The title comes from the ACTION_ANSWER extra. A missing or empty value falls back to the
        // favourite title.
        if (TextUtils.isEmpty(getIntent().getStringExtra(Intent.ACTION_ANSWER))){
            setUpToolBar(getString(R.string.favourite), true);
        }else {
            setUpToolBar(getIntent().getStringExtra(Intent.ACTION_ANSWER), true);
        }


        copyImageView = findViewById(R.id.copy);
        copyImageView.setOnClickListener(this);

        shareImageView = findViewById(R.id.share);
        shareImageView.setOnClickListener(this);

        sendImageView = findViewById(R.id.whatsapp);
        sendImageView.setOnClickListener(this);

        favriteImageView = findViewById(R.id.favorite);
        favriteImageView.setOnClickListener(this);

        previousImageView = findViewById(R.id.previous);
        previousImageView.setOnClickListener(this);

        nextImageView = findViewById(R.id.next);
        nextImageView.setOnClickListener(this);

        saveImageView = findViewById(R.id.save);
        saveImageView.setOnClickListener(this);

        currentPositionTextView = findViewById(R.id.currentPosition);

        favStatusList = new ArrayList<>();

        getData();

        setUpListPopupWindow();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Set on each resume, replacing any earlier listener. When an ad closes, the pending
        // action runs and then loadAds is called again.
        mInterstitialAd.setAdListener(new AdListener() {

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                performAction();
                loadAds();
            }
        });
    }

    public void getData() {
        // The list and the start index come from the EXTRA_TEXT and EXTRA_TITLE extras. The start
        // index defaults to 0.
        mArrayList = (ArrayList<DataModel>) getIntent().getSerializableExtra(Intent.EXTRA_TEXT);
        // The counter starts at 1 out of the total. The page listener rewrites it as pages scroll.
        String text = String.format(getString(R.string.welcome_messages), "1", mArrayList.size());
        currentPositionTextView.setText(text);
        selectedPosition = getIntent().getIntExtra(Intent.EXTRA_TITLE, 0);
        setupViewPager();
    }

    public void setupViewPager() {
        viewPager = findViewById(R.id.viewpager);
        myViewPagerAdapter = new viewPagerAdapter(getSupportFragmentManager(), mArrayList, this);
        viewPager.setAdapter(myViewPagerAdapter);
        viewPager.addOnPageChangeListener(viewPagerPageChangeListener);
        // Jumps straight to the start page, with no animation.
        viewPager.setCurrentItem(selectedPosition, false);

        loadAds();
    }

    ViewPager.OnPageChangeListener viewPagerPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // The counter is 1-based, so position 4 shows 5 out of the total.
            String text = String.format(getString(R.string.welcome_messages), String.valueOf(position + 1), mArrayList.size());
            currentPositionTextView.setText(text);

            onChangeColor(mArrayList.get(viewPager.getCurrentItem()).getColor());

            // The favourite icon follows the liked flag of the current item.
            if (mArrayList.get(viewPager.getCurrentItem()).getIsLiked() == Const.liked)
                favriteImageView.setImageResource(R.drawable.icon_favourit);
            else
                favriteImageView.setImageResource(R.drawable.icon_unfavourit);

            // isSave stays true until onSave runs. So true shows the download icon, and false
            // shows the done icon.
            if (mArrayList.get(viewPager.getCurrentItem()).isSave())
                saveImageView.setImageResource(R.drawable.ic_download);
            else saveImageView.setImageResource(R.drawable.ic_right);
            
            onChangeColor(mArrayList.get(viewPager.getCurrentItem()).getColor());

        }

        @Override
        public void onPageSelected(int position) {
            // Fires on indexes 0, 10, 20 and so on. Reaching the 11th page, index 10, shows an ad.
            if(position%10 == 0){
                // No tap waits behind this ad, so none runs again when it closes.
                action = 0;
                showInterstitial();
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    @Override
    public void onClick(View v) {

        // Copy, favourite and save follow one pattern: store the action, then either show a loaded
        // ad and let its close listener run the action, or run it now.
        if (v == copyImageView) {
            action = Const.COPY;
            if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                showInterstitial();
            } else {
                performAction();
            }
        } else if (v == favriteImageView) {
            action = Const.FAVORITE;
            if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                showInterstitial();
            } else {
                performAction();
            }

        } else if (v == saveImageView) {
            action = Const.SAVE;
            if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                showInterstitial();
            } else {
                performAction();
            }

        } else if (v == shareImageView) {
            action = Const.SHARE;
            // The index is captured now because the popup choice comes later.
            mPosition = viewPager.getCurrentItem();
            // Share and WhatsApp both anchor the popup on the WhatsApp button. action tells the
            // popup which of the two it serves.
            showOption(sendImageView);
        } else if (v == sendImageView) {
            action = Const.WHATSAPP;
            mPosition = viewPager.getCurrentItem();
            showOption(sendImageView);
        } else if (v == previousImageView) {
            // ViewPager clamps the index. Previous on the first page, or next on the last, leaves
            // the page unchanged.
            viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
        } else if (v == nextImageView)
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);

    }

    /**
     * Toggles the liked state. The database row is added to or removed from the item's own table,
     * the in-memory flag flips so the returned list matches, and a toast confirms. The helper is
     * opened for each call and closed at the end.
     */
    private void favorite(int position) {
        DatabaseHelper databaseHelper = new DatabaseHelper(this);
        if (mArrayList.get(position).getIsLiked() == Const.liked) {
            databaseHelper.removeFromFavorite(mArrayList.get(position), mArrayList.get(position).getTableName());
            mArrayList.get(position).setIsLiked(Const.unLiked);//unlike
            favStatusList.remove(mArrayList.get(position));
            Toast.makeText(mContext, R.string.msg_un_like, Toast.LENGTH_SHORT).show();
        } else {
            databaseHelper.addToFavorite(mArrayList.get(position), mArrayList.get(position).getTableName());
            mArrayList.get(position).setIsLiked(Const.liked);//like
            favStatusList.add(mArrayList.get(position));
            Toast.makeText(mContext, R.string.msg_like, Toast.LENGTH_SHORT).show();
        }
        // Because the adapter returns POSITION_NONE, this recreates the pages.
        myViewPagerAdapter.notifyDataSetChanged();
        databaseHelper.close();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {

            // Toolbar home goes through onBackPressed, so the result list is still returned.
            case android.R.id.home:
                onBackPressed();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    /**
     * Popup entries are IMAGE and TEXT. The stored action decides whether the
     * choice shares or sends to WhatsApp.
     */
    private void setUpListPopupWindow() {
        listPopupWindow = new ListPopupWindow(mContext);
        listPopupMenus = new ArrayList<>();
        listPopupMenus.add(new ListPopupMenu(Const.IMAGE, getString(R.string.image), R.drawable.ic_image));
        listPopupMenus.add(new ListPopupMenu(Const.TEXT, getString(R.string.text), R.drawable.ic_status));
        MenuPopupWindowAdapter adapter = new MenuPopupWindowAdapter(mContext, R.layout.raw_menu_list_popup_item, listPopupMenus, new MenuPopupWindowAdapter.Callback() {
            @Override
            public void menuItemSelected(int position) {
                // The image choice uses the page view tagged with the current index. The text
                // choice uses the name at the index captured when the button was tapped.
                switch (listPopupMenus.get(position).getId()) {
                    case Const.IMAGE:
                        String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
                        if (Utils.hasPermissions(StatusActivity.this, PERMISSIONS)) {
                            ActivityCompat.requestPermissions(StatusActivity.this, PERMISSIONS, Const.REQUEST_CODE);
                        } else {
                            if (action == Const.SHARE)
                                Utils.shareImage(mContext, viewPager.findViewWithTag(viewPager.getCurrentItem()));
                            else if (action == Const.WHATSAPP) {
                                Utils.sendImageWhatsapp(StatusActivity.this, viewPager.findViewWithTag(viewPager.getCurrentItem()));
                            }
                        }
                        break;
                    case Const.TEXT:
                        if (action == Const.SHARE)
                            Utils.share(mArrayList.get(mPosition).getName(), mContext);
                        else if (action == Const.WHATSAPP) {
                            // Text goes to WhatsApp only if that package is installed. Otherwise a
                            // toast explains why nothing was sent.
                            if (Utils.appInstalledOrNot("com.whatsapp", mContext))
                                Utils.send(mArrayList.get(mPosition).getName(), mContext);
                            else
                                Toast.makeText(mContext, R.string.whatsapp_not_intalled, Toast.LENGTH_SHORT).show();
                        }
                        break;
                }
                // Every choice closes the popup, even when nothing was shared.
                listPopupWindow.dismiss();
            }
        });
        listPopupWindow.setAdapter(adapter);
        listPopupWindow.setModal(true);
        listPopupWindow.setContentWidth((int) getResources().getDimension(R.dimen.listPopupWindowWidth));
        // The popup starts in the accent colour. onChangeColor later swaps in the page colour.
        listPopupWindow.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(this, R.color.colorAccent)));
    }

    private void showOption(View view) {
        listPopupWindow.setAnchorView(view);
        listPopupWindow.show();
    }

    @Override
    public void onBackPressed() {
        // Puts the edited list in the result before the activity finishes, so the caller sees the
        // liked, saved and colour changes.
        Intent intent = new Intent();
        intent.putExtra(Intent.EXTRA_TEXT, mArrayList);
        setResult(RESULT_OK, intent);
        super.onBackPressed();
    }

    /**
     * Only FAVORITE, COPY and SAVE are handled here. SHARE and WHATSAPP go through the popup.
     */
    public void performAction() {
        // An action of 0, which is set when a page-select ad is shown, matches no case and does
        // nothing. So do SHARE and WHATSAPP.
        switch (action) {
            case Const.FAVORITE:
                favorite(viewPager.getCurrentItem());
                break;
            case Const.COPY:
                Utils.copy(mContext, mArrayList.get(viewPager.getCurrentItem()).getName());
                break;
            case Const.SAVE:
                onSave();

                break;
        }
    }

    @Override
    public void onChangeColor(int color) {
        // Also kept here, as a page restored from saved state colours only its own copy.
        mArrayList.get(viewPager.getCurrentItem()).setColor(color);
        // All seven buttons, the popup and the current page take the same colour.
        copyImageView.setButtonColor(color);
        favriteImageView.setButtonColor(color);
        saveImageView.setButtonColor(color);
        shareImageView.setButtonColor(color);
        sendImageView.setButtonColor(color);
        previousImageView.setButtonColor(color);
        nextImageView.setButtonColor(color);
        listPopupWindow.setBackgroundDrawable(new ColorDrawable(color));
        // Finds the current page by the position tag that StatusFragment sets on its layout.
        viewPager.findViewWithTag(viewPager.getCurrentItem()).setBackgroundColor(color);
    }

    /**
     * A true isSave means the item is not saved yet. In that case the page view goes to
     * Utils.getLocalBitmapUri, the flag is cleared and the pages are rebuilt, so a second tap
     * shows the already-saved message.
     */
    private void onSave() {
        String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (Utils.hasPermissions(this, PERMISSIONS)) {
            ActivityCompat.requestPermissions(this, PERMISSIONS, Const.REQUEST_CODE);
        } else {
            if (mArrayList.get(viewPager.getCurrentItem()).isSave()) {
                Utils.getLocalBitmapUri(viewPager.findViewWithTag(viewPager.getCurrentItem()), this);
                mArrayList.get(viewPager.getCurrentItem()).setSave(false);
                myViewPagerAdapter.notifyDataSetChanged();
                Toast.makeText(mContext, R.string.msg_save, Toast.LENGTH_SHORT).show();
            } else
                Toast.makeText(mContext, R.string.msg_already_save, Toast.LENGTH_SHORT).show();
        }
    }
}
