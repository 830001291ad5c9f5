/*
 * Checks that LogHelper writes to the platform log only while its static showLogs flag is on,
 * counting entries under one tag with Robolectric's ShadowLog. logAll makes seven calls: with the
 * flag off none are logged, and with it on six appear.
 */
package com.selnezo.allwhatsappstatus;

import com.selnezo.allwhatsappstatus.utils.LogHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class LogHelperTest {
    @After
    public void logsOff() {
        // showLogs is static and outlives the test, so it is switched off again to leave other
        // tests in the default state.
        LogHelper.showLogs = false;
    }

    static void logAll() {
        LogHelper.e("tag", "error");
        LogHelper.e("tag", "error", new Exception("cause"));
        LogHelper.e("tag", new Exception("message"));
        LogHelper.e("tag", new Exception());
        LogHelper.d("tag", "debug");
        LogHelper.i("tag", "info");
        LogHelper.v("tag", "verbose");
    }

    @Test
    public void logsOnlyWhileShowLogsIsTrue() {
        logAll();
        assertEquals(0, ShadowLog.getLogsForTag("tag").size());

        LogHelper.showLogs = true;
        logAll();
        assertEquals(6, ShadowLog.getLogsForTag("tag").size());
        // Entry 2 is the third one, from e("tag", Exception("message")), and its text is the
        // exception's message.
        assertEquals("message", ShadowLog.getLogsForTag("tag").get(2).msg);
    }
}
