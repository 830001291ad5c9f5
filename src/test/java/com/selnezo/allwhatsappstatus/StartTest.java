/*
 * Robolectric tests that start the main screen and check what it shows as sections change. Each
 * test checks the copied database, the toolbar heading, the tab strip and the list rows. `rows`
 * and `tabs` turn the visible labels into plain string lists, so each test compares whole lists in
 * order. The last test empties a table and checks that the no-data text appears.
 */
package com.selnezo.allwhatsappstatus;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.selnezo.allwhatsappstatus.dbUtils.DatabaseHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Reads only the children the RecyclerView has laid out, so the list is what is on screen, not
     * the whole adapter; every row view must be a bare TextView or the cast throws.
     */
    static List<String> rows(MainActivity main) {
        RecyclerView list = main.findViewById(R.id.recycler_view);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i)).getText().toString());
        }
        return names;
    }

    /**
     * Each tab must have a custom view that is a TextView; a tab without one gives null here and
     * the `getText` call then throws.
     */
    static List<String> tabs(MainActivity main) {
        TabLayout tabLayout = main.findViewById(R.id.tablayout);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            names.add(((TextView) tabLayout.getTabAt(i).getCustomView()).getText().toString());
        }
        return names;
    }

    @Test
    public void startCopiesTheDatabaseAndShowsTheFirstSection() {
        MainActivity main = App.start();

        // A size above 100000 bytes shows the database file holds copied data rather than a
        // freshly created empty schema.
        assertTrue(main.getDatabasePath(DatabaseHelper.DB_NAME).length() > 100000);
        assertEquals("English Quotes", App.text(main, R.id.txt_toolbar_heading));
        // The first section has no tabs, so the strip must be hidden, not just empty.
        assertEquals(View.GONE, main.findViewById(R.id.tablayout).getVisibility());
        assertEquals(Arrays.asList("Attitude", "Life", "Motivation"), rows(main));
    }

    @Test
    public void switchingSectionsShowsTheNewSectionsTabsAndLists() {
        MainActivity main = App.start();

        // Section 1 shows nine language tabs, and its rows come from the first tab.
        App.openSection(main, 1);
        assertEquals("Status Quotes", App.text(main, R.id.txt_toolbar_heading));
        assertEquals(Arrays.asList("English", "Hindi", "Gujarati", "Marathi", "Punjabi", "Tamil", "Telugu", "Kannada", "Bangla"), tabs(main));
        assertEquals(Arrays.asList("Attitude", "Friendship", "Life"), rows(main));

        App.openSection(main, 3);
        assertEquals(Arrays.asList("Latest Jokes", "All Jokes"), tabs(main));
        assertEquals(Arrays.asList("Friendship", "Funny", "Life"), rows(main));
    }

    @Test
    public void emptyTablesShowNoData() {
        MainActivity main = App.start();
        // Emptying `insta_cat` leaves section 0 with no rows. The test also expects section 5,
        // Favourite, to show the no-data text on this fresh database.
        App.db().execSQL("DELETE FROM insta_cat");

        App.openSection(main, 0);
        assertEquals(View.VISIBLE, main.findViewById(R.id.txt_no_data).getVisibility());

        App.openSection(main, 5);
        assertEquals("Favourite", App.text(main, R.id.txt_toolbar_heading));
        assertEquals(View.VISIBLE, main.findViewById(R.id.txt_no_data).getVisibility());
    }
}
