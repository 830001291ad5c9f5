/*
 * Exercises QuoteListActivity for the Life category. Each row action is checked against what
 * Robolectric records: intent extras and title, row text, colour and icons, the clipboard, toasts,
 * started intents, requested permissions, saved files and database flags. FavouritesTest reuses
 * these static helpers to run the same checks on Favourites rows.
 */
package com.selnezo.allwhatsappstatus;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnezo.allwhatsappstatus.ui.quoteList.QuoteListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class QuoteListTest {
    /**
     * Text of Life's first status, which the SQL checks use to find its row.
     */
    static final String FIRST = "Every morning is a new page; write something good on it.";

    /** The start's first section, second category: Life, in insta_quotes_status. */
    static QuoteListActivity open() {
        return App.tapRow(App.start(), 1, QuoteListActivity.class);
    }

    static int color(View view) {
        // Status rows carry a ColorDrawable background, so its colour can be read directly.
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    static int icon(View parent, int id) {
        // Robolectric records the resource each drawable was loaded from, so icons are compared by
        // resource id.
        return shadowOf(((ImageView) parent.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    static void grantStorage() {
        // WRITE_EXTERNAL_STORAGE is the permission that save asks for.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // FileProvider keeps its roots for the whole process, while each test has new folders.
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
    }

    static void installWhatsApp() {
        // Robolectric's package manager starts with no such package. Installing one named
        // com.whatsapp makes getPackageInfo succeed, so appInstalledOrNot returns true.
        PackageInfo info = new PackageInfo();
        info.packageName = "com.whatsapp";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    static Intent shared(android.app.Activity activity) {
        // Sharing goes through createChooser, so the started intent wraps the real one under
        // EXTRA_INTENT.
        return shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
    }

    static File[] savedImages(Context context) {
        // The folder that Utils.getLocalBitmapUri writes into.
        return context.getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles();
    }

    @Test
    public void tappingACategoryListsItsStatuses() {
        QuoteListActivity list = open();
        Intent intent = list.getIntent();
        assertEquals("Life", intent.getStringExtra("catName"));
        // catId and tableName are handed on from the tapped category row.
        assertEquals(2, intent.getIntExtra("catId", 0));
        assertEquals("insta_quotes_status", intent.getStringExtra("tableName"));
        assertEquals("Life", App.text(list, R.id.txt_toolbar_heading));

        TextView first = App.row(list, 0).findViewById(R.id.txt_status);
        assertEquals(FIRST, first.getText().toString());
        assertEquals("Slow progress is still progress.", App.text(App.row(list, 2), R.id.txt_status));
        int[] colors = list.getResources().getIntArray(R.array.array_color);
        // The row's colour must be one of R.array.array_color, matched by its decimal text in the
        // array's string form.
        assertTrue(java.util.Arrays.toString(colors).contains(String.valueOf(color(first))));
        assertEquals(R.drawable.icon_unfavourit, icon(App.row(list, 0), R.id.img_favorite));
        // The no-data label stays hidden while the category has rows.
        assertEquals(View.GONE, list.findViewById(R.id.txt_no_data).getVisibility());

        // Home is the up arrow. BaseActivity turns it into onBackPressed, which finishes the list.
        shadowOf(list).clickMenuItem(android.R.id.home);
        assertTrue(list.isFinishing());
    }

    @Test
    public void aCategoryWithoutStatusesShowsNoData() {
        // The first start copies the database, so the DELETE has Life's rows to remove. The second
        // start then opens the category with no statuses left.
        App.start();
        App.db().execSQL("DELETE FROM insta_quotes_status WHERE cat_id = 2");
        QuoteListActivity list = App.tapRow(App.start(), 1, QuoteListActivity.class);
        assertEquals(View.VISIBLE, list.findViewById(R.id.txt_no_data).getVisibility());
    }

    @Test
    public void copyPutsTheStatusOnTheClipboardAtOnce() {
        QuoteListActivity list = open();
        // No interstitial is loaded, so BaseActivity.showInterstitial would show nothing, and the
        // copy must still happen.
        assertFalse(list.mInterstitialAd.isLoaded());

        App.click(App.row(list, 0), R.id.img_copy);
        ClipboardManager clipboard = (ClipboardManager) list.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(FIRST, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copied to clipboard", App.toast());
    }

    @Test
    public void likeAndUnlikeChangeTheTableAndFavourites() {
        QuoteListActivity list = open();
        // A like sets the table's favourite column to 1 and adds one favourite row carrying the
        // same text.
        App.click(App.row(list, 0), R.id.img_favorite);
        assertEquals("Added to favourites", App.toast());
        assertEquals(R.drawable.icon_favourit, icon(App.row(list, 0), R.id.img_favorite));
        assertEquals(1, App.count("SELECT favourite FROM insta_quotes_status WHERE status = ?", FIRST));
        assertEquals(1, App.count("SELECT count(*) FROM favourite WHERE status = ?", FIRST));

        App.click(App.row(list, 0), R.id.img_favorite);
        assertEquals("Removed from favourites", App.toast());
        assertEquals(R.drawable.icon_unfavourit, icon(App.row(list, 0), R.id.img_favorite));
        // The unlike puts the flag back to 0.
        assertEquals(0, App.count("SELECT favourite FROM insta_quotes_status WHERE status = ?", FIRST));

        // A new main screen on Favourites shows the no-data label, so the unlike also removed the
        // favourite row.
        MainActivity main = App.start();
        App.openSection(main, 5);
        assertEquals(View.VISIBLE, main.findViewById(R.id.txt_no_data).getVisibility());
    }

    @Test
    public void saveAsksForStorageThenWritesTheStatusOnce() {
        QuoteListActivity list = open();
        // Without the permission, the first tap only requests it and writes no file.
        App.click(App.row(list, 0), R.id.img_download);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(list).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(0, savedImages(list).length);

        grantStorage();
        App.click(App.row(list, 0), R.id.img_download);
        assertEquals("Saved as image", App.toast());
        assertEquals(1, savedImages(list).length);
        // After saving, the row's download icon becomes ic_right.
        assertEquals(R.drawable.ic_right, icon(App.row(list, 0), R.id.img_download));

        // A third tap still leaves one file: the row's saved state is remembered.
        App.click(App.row(list, 0), R.id.img_download);
        assertEquals("Already saved", App.toast());
        assertEquals(1, savedImages(list).length);
    }

    @Test
    public void shareOffersTextAndImage() {
        QuoteListActivity list = open();
        App.click(App.row(list, 0), R.id.img_share);
        // The text share needs no storage permission. The image share below needs grantStorage
        // because it first writes a PNG.
        App.choose(1);
        assertEquals(FIRST, shared(list).getStringExtra(Intent.EXTRA_TEXT));

        grantStorage();
        App.click(App.row(list, 0), R.id.img_share);
        App.choose(0);
        Intent image = shared(list);
        assertEquals("image/png", image.getType());
        // The stream is a content Uri from FileProvider, not a file path.
        assertEquals("content", ((android.net.Uri) image.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());
    }

    @Test
    public void whatsAppGetsTextAndImageOnlyWhenInstalled() {
        QuoteListActivity list = open();
        // Without the package, choosing text shows a toast and starts nothing.
        App.click(App.row(list, 0), R.id.img_whatsapp);
        App.choose(1);
        assertEquals("WhatsApp is not installed", App.toast());
        assertNull(shadowOf(list).getNextStartedActivity());

        installWhatsApp();
        grantStorage();
        App.click(App.row(list, 0), R.id.img_whatsapp);
        App.choose(1);
        Intent text = shadowOf(list).getNextStartedActivity();
        // setPackage aims the intent directly, with no chooser, so the started intent is the real
        // one.
        assertEquals("com.whatsapp", text.getPackage());
        assertEquals(FIRST, text.getStringExtra(Intent.EXTRA_TEXT));

        // Sending the image needs both the package and the storage grant made above.
        App.click(App.row(list, 0), R.id.img_whatsapp);
        App.choose(0);
        Intent image = shadowOf(list).getNextStartedActivity();
        assertEquals("com.whatsapp", image.getPackage());
        assertEquals("image/png", image.getType());
    }

    @Test
    public void colourButtonRecoloursTheRow() {
        QuoteListActivity list = open();
        int before = color(App.row(list, 0).findViewById(R.id.txt_status));
        int after = before;
        // Taps repeat until the colour changes, at most 20 times, so a tap that lands on the same
        // colour does not fail the test.
        for (int i = 0; i < 20 && after == before; i++) {
            App.click(App.row(list, 0), R.id.img_color);
            after = color(App.row(list, 0).findViewById(R.id.txt_status));
        }
        assertTrue(after != before);
    }
}
