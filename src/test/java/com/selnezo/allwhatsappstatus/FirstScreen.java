package com.selnezo.allwhatsappstatus;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import dalvik.system.CloseGuard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start command: opens the launcher activity under Robolectric and prints what its
 * first screen shows. Not a test; surefire runs it only when asked for by name.
 */
@RunWith(RobolectricTestRunner.class)
public class FirstScreen {
    @Test
    public void show() {
        // DatabaseHelper.openDataBase leaves its handle open; keep the leak reports off this output.
        CloseGuard.setEnabled(false);
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        System.out.println("Toolbar: " + ((TextView) activity.findViewById(R.id.txt_toolbar_heading)).getText());
        TabLayout tabs = activity.findViewById(R.id.tablayout);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            System.out.println("Tab: " + ((TextView) tabs.getTabAt(i).getCustomView()).getText());
        }
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        for (int i = 0; i < list.getChildCount(); i++) {
            System.out.println("  " + ((TextView) list.getChildAt(i)).getText());
        }
    }
}
