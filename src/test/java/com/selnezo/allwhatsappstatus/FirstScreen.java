package com.selnezo.allwhatsappstatus;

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
        for (String tab : StartTest.tabs(activity)) {
            System.out.println("Tab: " + tab);
        }
        for (String row : StartTest.rows(activity)) {
            System.out.println("  " + row);
        }
    }
}
