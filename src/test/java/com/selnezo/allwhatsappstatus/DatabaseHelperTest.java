/*
 * Checks DatabaseHelper's favourites against the bundled database, which is copied again before
 * each test. Likes are recorded together with their table, getFavoriteStatus groups them by
 * section keyword, and removal matches on both table and id. Unknown ids write nothing. Each
 * status is picked by its id within one table.
 */
package com.selnezo.allwhatsappstatus;

import com.selnezo.allwhatsappstatus.dbUtils.DataModel;
import com.selnezo.allwhatsappstatus.dbUtils.DatabaseHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.TreeSet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {
    DatabaseHelper db;

    @Before
    public void copyTheDatabase() throws IOException {
        // Robolectric gives each test a new application and data folder, so this copy starts from
        // the bundled file every time, and likes from one test never reach another.
        db = new DatabaseHelper(RuntimeEnvironment.getApplication());
        db.createDataBase();
        db.close();
    }

    void like(String table, int statusId) {
        // Fails the test unless the helper reports that the like was stored.
        assertTrue(db.addToFavorite(new DataModel("", statusId), table));
    }

    /**
     * Turns the result into a sorted, space-joined set of category type plus id, so the row order
     * the helper returns does not matter. For example, rows love_Shayari 3 and Hindi_Shayari 2
     * give "Hindi_Shayari2 love_Shayari3". Natural order puts uppercase first, which is why "Eng7"
     * sorts before "kannad6".
     */
    static String types(ArrayList<DataModel> statuses) {
        TreeSet<String> types = new TreeSet<>();
        for (DataModel status : statuses) {
            types.add(status.getCategory_type() + status.getId_());
        }
        return String.join(" ", types);
    }

    @Test
    public void favouritesOfAGroupComeFromItsTables() {
        like(DatabaseHelper.TB_HINDI_STATUS_SHAYARI, 2);
        like(DatabaseHelper.TB_LOVE_STATUS_SHAYARI, 3);
        like(DatabaseHelper.TB_ALL_STATUS_JOKES, 1);
        like(DatabaseHelper.TB_INSTA_STATUS, 4);
        like(DatabaseHelper.TB_STATUS_VICHARAK1, 5);
        like(DatabaseHelper.TB_KANNAD_STATUS, 6);
        like(DatabaseHelper.TB_ENGLISH_STATUS, 7);

        // Seven likes across seven tables, and each keyword collects only its own tables: 2 for
        // shayari, 1 each for jokes, insta and suvichar, and 2 for status, which makes 7 in all.
        assertEquals("Hindi_Shayari2 love_Shayari3", types(db.getFavoriteStatus("t", "shayari")));
        assertEquals("All_jokes1", types(db.getFavoriteStatus("t", "jokes")));
        assertEquals("Insta_quotes4", types(db.getFavoriteStatus("t", "insta")));
        assertEquals("Vicharak15", types(db.getFavoriteStatus("t", "suvichar")));
        assertEquals("Eng7 kannad6", types(db.getFavoriteStatus("t", "status")));
    }

    @Test
    public void unlikingRemovesOnlyThatTablesFavourite() {
        like(DatabaseHelper.TB_ENGLISH_STATUS, 1);
        // Id 1 is liked in two different tables.
        like(DatabaseHelper.TB_HINDI_STATUS, 1);

        // Removing from the English table leaves the Hindi row, so removal matches on table as
        // well as id, and the total drops from 2 to 1.
        assertTrue(db.removeFromFavorite(new DataModel("", 1), DatabaseHelper.TB_ENGLISH_STATUS));
        assertEquals(1, App.count("SELECT count(*) FROM favourite WHERE status_id = 1 AND tableName = ?", DatabaseHelper.TB_HINDI_STATUS));
        assertEquals(1, App.count("SELECT count(*) FROM favourite"));
    }

    @Test
    public void unknownStatusesAndCategoriesChangeAndListNothing() {
        // Id 999 matches no status: adding and removing both report false and write nothing. The
        // isEmpty call also shows that getStatus returns an empty list, not null.
        assertFalse(db.addToFavorite(new DataModel("", 999), DatabaseHelper.TB_ENGLISH_STATUS));
        assertFalse(db.removeFromFavorite(new DataModel("", 999), DatabaseHelper.TB_ENGLISH_STATUS));
        assertEquals(0, App.count("SELECT count(*) FROM favourite"));
        assertTrue(db.getStatus(DatabaseHelper.TB_ENGLISH_STATUS, 999).isEmpty());
    }
}
