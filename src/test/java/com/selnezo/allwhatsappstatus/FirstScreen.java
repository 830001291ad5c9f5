package com.selnezo.allwhatsappstatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start command: opens the launcher activity under Robolectric and prints what its
 * first screen shows. Not a test; surefire runs it only when asked for by name.
 */
@RunWith(RobolectricTestRunner.class)
public class FirstScreen {
    @Test
    public void show() {
        MainActivity activity = App.start();
        System.out.println("Toolbar: " + App.text(activity, R.id.txt_toolbar_heading));
        for (String tab : StartTest.tabs(activity)) {
            System.out.println("Tab: " + tab);
        }
        for (String row : StartTest.rows(activity)) {
            System.out.println("  " + row);
        }
    }
}
