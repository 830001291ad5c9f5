/*
 * Copies the bundled database into place, then fills the container with the fragment for
 * SECTIONS[0] and sets the toolbar title to that entry. The options menu gets one item per
 * SECTIONS entry, and each item's id is its array index. That lets onOptionsItemSelected hand the
 * id straight to openSection. openSection swaps the container's fragment for a new one that
 * carries the section's title text under "item".
 */
package com.selnezo.allwhatsappstatus;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Menu;
import android.view.MenuItem;

import com.selnezo.allwhatsappstatus.common.BaseActivity;
import com.selnezo.allwhatsappstatus.dbUtils.DatabaseHelper;
import com.selnezo.allwhatsappstatus.ui.favorite.FavoriteStatusFragment;
import com.selnezo.allwhatsappstatus.ui.quotesCategory.QuotesCategoryFragment;
import com.selnezo.allwhatsappstatus.utils.LogHelper;

import java.io.IOException;

/**
 * The start: puts the bundled database in place and shows one section at a time, the first one
 * at once; the toolbar's menu offers the sections and Favourites, the last entry.
 */
public class MainActivity extends BaseActivity {
    /**
     * Order matters: each title's index is also its menu item id, and index 0 is the section
     * opened on a fresh start.
     */
    private static final int[] SECTIONS = {R.string.english_quotes, R.string.status_quote, R.string.latest_shayari,
            R.string.whatsapp_jokes, R.string.latest_suvichar, R.string.favourite};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        DatabaseHelper databaseHelper = new DatabaseHelper(this);
        try {
            // A failed copy is only logged, and the screen still opens.
            databaseHelper.createDataBase();
        } catch (IOException e) {
            LogHelper.printStack(e);
        }
        // In this method the helper serves only for the copy, so it is closed at once.
        databaseHelper.close();
        setUpToolBar(getString(SECTIONS[0]), false);
        // On recreation the fragment manager brings back the fragment that was shown, so only a
        // fresh start opens section 0.
        if (savedInstanceState == null) {
            openSection(0);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        for (int i = 0; i < SECTIONS.length; i++) {
            // Both the id and the order are i, so the ids run 0 to 5 and keep the array's order in
            // the menu.
            menu.add(Menu.NONE, i, i, SECTIONS[i]);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Item ids come from onCreateOptionsMenu, so each id is an index into SECTIONS.
        openSection(item.getItemId());
        return true;
    }

    private void openSection(int index) {
        // Only the entry titled R.string.favourite gets FavoriteStatusFragment. The other five
        // share QuotesCategoryFragment and differ only by their argument.
        Fragment fragment = SECTIONS[index] == R.string.favourite ? new FavoriteStatusFragment() : new QuotesCategoryFragment();
        Bundle args = new Bundle();
        // The title text, not the index, goes under "item".
        args.putString("item", getString(SECTIONS[index]));
        fragment.setArguments(args);
        // replace drops whatever the container held, so only one section shows at a time. No
        // back-stack entry is added, so back leaves the activity instead of returning to the
        // previous section.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }
}
