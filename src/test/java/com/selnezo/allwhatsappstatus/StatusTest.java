/*
 * Robolectric tests for the screen that shows one status at a time, opened from a row of the quote
 * list. They cover paging, favouriting, copy, share, WhatsApp and save-as-image, recolouring on
 * tap, deferral behind a loaded interstitial, and restoring from saved state. `page` finds a
 * page's view through its fragment's `ARG_POS` argument. `buttonColor` reads a button's fill
 * colour so tests can compare it with a page's colour. `LoadedAd` is put into the activity's
 * `mInterstitialAd` so a test decides when the ad closes.
 */
package com.selnezo.allwhatsappstatus;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.selnezo.allwhatsappstatus.dbUtils.DataModel;
import com.selnezo.allwhatsappstatus.dbUtils.DatabaseHelper;
import com.selnezo.allwhatsappstatus.ui.quoteList.QuoteListActivity;
import com.selnezo.allwhatsappstatus.ui.status.StatusActivity;
import com.selnezo.allwhatsappstatus.ui.status.StatusFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StatusTest {
    /**
     * Text of row 1 in the Life list, which is the page shown after tapping that row.
     */
    static final String SECOND = "Life is short, so smile while you still have teeth.";

    /**
     * Every fragment held by the manager must have arguments, or this throws; it returns null when
     * no fragment for the position is attached.
     */
    static View page(StatusActivity status, int position) {
        for (Fragment fragment : status.getSupportFragmentManager().getFragments()) {
            if (fragment.getArguments().getInt(StatusFragment.ARG_POS) == position) {
                return fragment.getView().findViewById(R.id.linear_status2);
            }
        }
        return null;
    }

    /**
     * Assumes the background is a GradientDrawable with a colour set; a null ColorStateList would
     * throw here.
     */
    static int buttonColor(Activity activity, int id) {
        return ((GradientDrawable) activity.findViewById(id).getBackground()).getColor().getDefaultColor();
    }

    /** An interstitial that is always loaded; the test closes it through the listener it was given. */
    static class LoadedAd extends InterstitialAd {
        /**
         * Holds the activity's listener so the test can call `onAdClosed` itself.
         */
        AdListener listener;

        LoadedAd(Context context) {
            super(context);
        }

        @Override
        public void setAdListener(AdListener adListener) {
            listener = adListener;
        }

        @Override
        public boolean isLoaded() {
            // Reporting an ad as loaded sends the activity down its path that waits for the ad to
            // close before acting.
            return true;
        }
    }

    @Test
    public void pagesThroughAndHandsTheChangesBack() {
        QuoteListActivity list = QuoteListTest.open();
        // Row 1 of three gives the one-based position "2/3"; the heading comes from the list's
        // category.
        StatusActivity status = App.tapRow(list, 1, StatusActivity.class);
        assertEquals("Life", App.text(status, R.id.txt_toolbar_heading));
        assertEquals("2/3", App.text(status, R.id.currentPosition));
        App.click(status.getWindow().getDecorView(), R.id.next);
        assertEquals("3/3", App.text(status, R.id.currentPosition));
        App.click(status.getWindow().getDecorView(), R.id.previous);
        assertEquals("2/3", App.text(status, R.id.currentPosition));

        // The favourite tap must write exactly one `favourite` row with the page's text and switch
        // the icon.
        App.click(status.getWindow().getDecorView(), R.id.favorite);
        assertEquals("Added to favourites", App.toast());
        assertEquals(R.drawable.icon_favourit, QuoteListTest.icon(status.getWindow().getDecorView(), R.id.favorite));
        assertEquals(1, App.count("SELECT count(*) FROM favourite WHERE status = ?", SECOND));

        // Robolectric does not deliver the result by itself, so it is handed back to the list;
        // `idle` runs the posted updates before the row icon is read.
        status.onBackPressed();
        shadowOf(list).receiveResult(status.getIntent(), Activity.RESULT_OK, shadowOf(status).getResultIntent());
        App.idle();
        assertEquals(R.drawable.icon_favourit, QuoteListTest.icon(App.row(list, 1), R.id.img_favorite));
    }

    @Test
    public void copyShareAndSendTakeThePageOnScreen() {
        StatusActivity status = App.tapRow(QuoteListTest.open(), 1, StatusActivity.class);
        View screen = status.getWindow().getDecorView();
        App.click(screen, R.id.copy);
        ClipboardManager clipboard = (ClipboardManager) status.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(SECOND, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        App.click(screen, R.id.share);
        // Option 1 of the chooser shares the text, checked through `EXTRA_TEXT`; option 0 in a
        // later test shares an image.
        App.choose(1);
        assertEquals(SECOND, QuoteListTest.shared(status).getStringExtra(Intent.EXTRA_TEXT));

        App.click(screen, R.id.whatsapp);
        App.choose(1);
        // Without WhatsApp a toast is shown; after `installWhatsApp` the same steps start an
        // activity carrying the text.
        assertEquals("WhatsApp is not installed", App.toast());
        QuoteListTest.installWhatsApp();
        App.click(screen, R.id.whatsapp);
        App.choose(1);
        assertEquals(SECOND, shadowOf(status).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void tappingTheStatusRecoloursItAndTheButtons() {
        StatusActivity status = App.tapRow(QuoteListTest.open(), 1, StatusActivity.class);
        View view = page(status, 1);
        int before = QuoteListTest.color(view);
        // A tap may pick the current colour again, so up to 20 taps are made until it changes; the
        // buttons must then take the page's colour.
        for (int i = 0; i < 20 && QuoteListTest.color(view) == before; i++) {
            view.performClick();
        }
        assertNotEquals(before, QuoteListTest.color(view));
        assertEquals(QuoteListTest.color(view), buttonColor(status, R.id.copy));
        assertEquals(QuoteListTest.color(view), buttonColor(status, R.id.next));
    }

    @Test
    public void afterMovingSaveShareAndRecolourReachThePageOnScreen() {
        // Each status gets a distinct colour from `array_color`, so the two pages can be told
        // apart. The list travels under `EXTRA_TEXT` and the heading under `ACTION_ANSWER`.
        ArrayList<DataModel> statuses = new DatabaseHelper(App.start()).getStatus(DatabaseHelper.TB_INSTA_STATUS, 2);
        int[] colors = RuntimeEnvironment.getApplication().getResources().getIntArray(R.array.array_color);
        for (int i = 0; i < statuses.size(); i++) {
            statuses.get(i).setColor(colors[i]);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StatusActivity.class)
                .putExtra(Intent.EXTRA_TEXT, statuses).putExtra(Intent.ACTION_ANSWER, "Life");
        StatusActivity status = Robolectric.buildActivity(StatusActivity.class, intent).setup().get();
        // Storage permission is granted before saving so the image can be written.
        QuoteListTest.grantStorage();

        // After moving to page 1, each page must keep its own colour.
        App.click(status.getWindow().getDecorView(), R.id.next);
        assertEquals(colors[0], QuoteListTest.color(page(status, 0)));
        assertEquals(colors[1], QuoteListTest.color(page(status, 1)));

        App.click(status.getWindow().getDecorView(), R.id.save);
        assertEquals("Saved as image", App.toast());
        assertEquals(R.drawable.ic_right, QuoteListTest.icon(status.getWindow().getDecorView(), R.id.save));
        App.click(status.getWindow().getDecorView(), R.id.share);
        App.choose(0);
        assertEquals("image/png", QuoteListTest.shared(status).getType());

        // Two images are expected. Each must be as tall as page 1's view and have page 1's colour
        // at pixel (1,1), which shows it was drawn from the page on screen, not page 0.
        File[] images = QuoteListTest.savedImages(status);
        assertEquals(2, images.length);
        for (File file : images) {
            Bitmap image = BitmapFactory.decodeFile(file.getPath());
            assertEquals(page(status, 1).getHeight(), image.getHeight());
            assertEquals(colors[1], image.getPixel(1, 1));
        }
    }

    @Test
    public void theAdOnTurningToAPageRunsNoEarlierAction() {
        // The activity is only created, and the ad is swapped in before `start`, so every later
        // click sees the loaded ad.
        ActivityController<StatusActivity> controller = Robolectric.buildActivity(StatusActivity.class, App.tap(QuoteListTest.open(), 1)).create();
        LoadedAd ad = new LoadedAd(controller.get());
        controller.get().mInterstitialAd = ad;
        StatusActivity status = controller.start().postCreate(null).resume().visible().get();
        View screen = status.getWindow().getDecorView();

        // Nothing is stored until the ad closes; closing it then saves the favourite once.
        App.click(screen, R.id.favorite);
        assertEquals(0, App.count("SELECT count(*) FROM favourite"));
        ad.listener.onAdClosed();
        assertEquals(1, App.count("SELECT count(*) FROM favourite WHERE status = ?", SECOND));

        // Closing the ad after `previous` runs only the page turn: the favourite count stays at 1
        // and the new page shows as not favourited.
        App.click(screen, R.id.previous);
        ad.listener.onAdClosed();
        assertEquals(1, App.count("SELECT count(*) FROM favourite"));
        assertEquals(R.drawable.icon_unfavourit, QuoteListTest.icon(screen, R.id.favorite));
    }

    @Test
    public void aPageRestoredAfterTheProcessDiesRecoloursTheButtons() {
        // State saved from one activity is used to build a new one, so the test sees a page
        // rebuilt from the bundle, as after the process dies.
        Intent intent = App.tap(QuoteListTest.open(), 1);
        Bundle state = new Bundle();
        Robolectric.buildActivity(StatusActivity.class, intent).setup().saveInstanceState(state);
        StatusActivity status = Robolectric.buildActivity(StatusActivity.class, intent).setup(state).get();
        View view = page(status, 1);
        int before = QuoteListTest.color(view);
        for (int i = 0; i < 20 && QuoteListTest.color(view) == before; i++) {
            view.performClick();
        }
        assertEquals(QuoteListTest.color(view), buttonColor(status, R.id.copy));
    }
}
