/*
 * Tests Favourites end to end through the UI. favourites() likes the first two Life statuses from
 * the quote list, starts a new main screen and picks menu index 5, the last SECTIONS entry. The
 * tests check four things: the list shows both likes with filled icons; unliking from the list or
 * from StatusActivity removes both the row and the database entry; copy, share, send and save
 * behave on favourite rows as on category rows.
 */
package com.selnezo.allwhatsappstatus;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.selnezo.allwhatsappstatus.ui.quoteList.QuoteListActivity;
import com.selnezo.allwhatsappstatus.ui.status.StatusActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FavouritesTest {

    /** Likes the first two statuses of Life, then opens Favourites. */
    static MainActivity favourites() {
        QuoteListActivity list = QuoteListTest.open();
        // Rows 0 and 1 of Life hold QuoteListTest.FIRST and StatusTest.SECOND, so those are the
        // two favourites, in that order.
        App.click(App.row(list, 0), R.id.img_favorite);
        App.click(App.row(list, 1), R.id.img_favorite);
        MainActivity main = App.start();
        App.openSection(main, 5);
        return main;
    }

    static int rows(Activity activity) {
        // Counts the adapter's items, not the visible children, so rows off screen still count.
        return ((RecyclerView) activity.findViewById(R.id.recycler_view)).getAdapter().getItemCount();
    }

    @Test
    public void listsTheLikedStatusesAndUnlikingRemovesOne() {
        MainActivity main = favourites();
        assertEquals("Favourite", App.text(main, R.id.txt_toolbar_heading));
        assertEquals(2, rows(main));
        // A liked row shows the filled heart.
        assertEquals(R.drawable.icon_favourit, QuoteListTest.icon(App.row(main, 0), R.id.img_favorite));

        // Unliking row 0 (FIRST) removes it from the list, leaving SECOND at position 0. It also
        // deletes the favourite row and clears FIRST's flag in insta_quotes_status, so the table
        // and favourites stay in step.
        App.click(App.row(main, 0), R.id.img_favorite);
        assertEquals("Removed from favourites", App.toast());
        assertEquals(1, rows(main));
        assertEquals(StatusTest.SECOND, App.text(App.row(main, 0), R.id.txt_status));
        assertEquals(1, App.count("SELECT count(*) FROM favourite"));
        assertEquals(0, App.count("SELECT favourite FROM insta_quotes_status WHERE status = ?", QuoteListTest.FIRST));
    }

    @Test
    public void rowActionsWorkOnFavourites() {
        MainActivity main = favourites();
        // Nothing is removed in this test, so row 1 is still SECOND.
        App.click(App.row(main, 1), R.id.img_copy);
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(StatusTest.SECOND, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        App.click(App.row(main, 1), R.id.img_share);
        App.choose(1);
        assertEquals(StatusTest.SECOND, QuoteListTest.shared(main).getStringExtra(Intent.EXTRA_TEXT));

        // No package is installed in this test, so sending text only shows the not-installed
        // toast.
        App.click(App.row(main, 1), R.id.img_whatsapp);
        App.choose(1);
        assertEquals("WhatsApp is not installed", App.toast());

        // Without the grant, save would only ask for the permission, as QuoteListTest shows.
        QuoteListTest.grantStorage();
        App.click(App.row(main, 1), R.id.img_download);
        assertEquals("Saved as image", App.toast());
        assertEquals(1, QuoteListTest.savedImages(main).length);
        // A second save of the same row is refused with a toast.
        App.click(App.row(main, 1), R.id.img_download);
        assertEquals("Already saved", App.toast());
    }

    @Test
    public void unlikingInThePagerDropsTheStatusFromFavourites() {
        MainActivity main = favourites();
        // The tapped favourite opens StatusActivity, whose toolbar carries the section title.
        StatusActivity status = App.tapRow(main, 0, StatusActivity.class);
        assertEquals("Favourite", App.text(status, R.id.txt_toolbar_heading));
        // The favourite button is not in a list row here, so it is looked up from the window's
        // decor view.
        App.click(status.getWindow().getDecorView(), R.id.favorite);
        assertEquals("Removed from favourites", App.toast());

        // Robolectric does not pass results between activities. The test finishes the status
        // screen, then hands main its result intent itself, after which main's list has one row.
        status.onBackPressed();
        shadowOf(main).receiveResult(status.getIntent(), Activity.RESULT_OK, shadowOf(status).getResultIntent());
        App.idle();
        assertEquals(1, rows(main));
        assertEquals(1, App.count("SELECT count(*) FROM favourite"));
    }
}
