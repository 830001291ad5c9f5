package com.selnezo.allwhatsappstatus;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.selnezo.allwhatsappstatus.dbUtils.DatabaseHelper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test helpers: drive the app from its start as a user would, and read its database.
 */
class App {
    static MainActivity start() {
        return Robolectric.setupActivity(MainActivity.class);
    }

    /** Picks a section (index of the start's menu) from the toolbar menu. */
    static void openSection(MainActivity main, int index) {
        shadowOf(main).clickMenuItem(index);
        idle();
    }

    static void idle() {
        // Long enough for the pager's scroll to finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    static View row(Activity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static void click(View parent, int id) {
        parent.findViewById(id).performClick();
        idle();
        // Robolectric draws no frames; two let the pager's scroll reach its page and settle.
        View root = parent.getRootView();
        for (int i = 0; i < 2; i++) {
            root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
            idle();
        }
    }

    /** Taps a row of the start's current list and returns the intent that the tap starts. */
    static Intent tap(Activity from, int position) {
        row(from, position).performClick();
        return shadowOf(from).getNextStartedActivity();
    }

    /** Taps a row and starts the activity that the tap asks for. */
    static <T extends Activity> T tapRow(Activity from, int position, Class<T> type) {
        ActivityController<T> controller = Robolectric.buildActivity(type, tap(from, position)).setup();
        return controller.get();
    }

    /** Picks "Image" (0) or "Text" (1) in the share popup that is open. */
    static void choose(int item) {
        ListView list = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        list.getAdapter().getView(item, null, list).performClick();
        idle();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast().toString();
    }

    static SQLiteDatabase db() {
        return new DatabaseHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
    }

    static int count(String sql, String... args) {
        Cursor c = db().rawQuery(sql, args);
        c.moveToFirst();
        return c.getInt(0);
    }
}
