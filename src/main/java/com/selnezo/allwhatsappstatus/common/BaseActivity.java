package com.selnezo.allwhatsappstatus.common;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.selnezo.allwhatsappstatus.R;

/**
 * Base for the app's screens: its toolbar, and the interstitial and banner ads.
 */
public class BaseActivity extends AppCompatActivity {
    public Context mContext;
    public InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // Created here, so that onResume of the subclasses can set its listener.
        mInterstitialAd = new InterstitialAd(this);
    }

    /**
     * The layout must include the toolbar; back shows the arrow that returns to the caller.
     */
    protected void setUpToolBar(String title, boolean back) {
        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(back);
        ((TextView) findViewById(R.id.txt_toolbar_heading)).setText(title);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void loadAds() {
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
    }

    public void loadBanner() {
        ((AdView) findViewById(R.id.adView)).loadAd(new AdRequest.Builder().build());
    }

    /**
     * Shows the interstitial only once one is loaded.
     */
    public void showInterstitial() {
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }
}
