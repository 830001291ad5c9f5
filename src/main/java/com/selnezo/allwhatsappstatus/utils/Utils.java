/*
 * Static helpers for acting on one status. Text goes to the clipboard, or into an ACTION_SEND text
 * intent sent either through the system chooser or aimed at the com.whatsapp package. For images,
 * a view is first drawn into a PNG in the app's external pictures folder, and the file is passed
 * on as a FileProvider content Uri with read access granted. appInstalledOrNot and hasPermissions
 * are the checks that callers make before these actions.
 */
package com.selnezo.allwhatsappstatus.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.Toast;

import com.selnezo.allwhatsappstatus.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class Utils {
    /**
     * Used both to aim intents and to test whether that package is installed.
     */
    private static final String WHATSAPP = "com.whatsapp";

    public static void copy(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip's label is the app name, and its content is the text.
        clipboard.setPrimaryClip(ClipData.newPlainText(context.getString(R.string.app_name), text));
    }

    public static void share(String text, Context context) {
        // A null title leaves the chooser with the system's default heading.
        context.startActivity(Intent.createChooser(textIntent(text), null));
    }

    public static void send(String text, Context context) {
        // No install check is made here. startActivity throws ActivityNotFoundException when no
        // activity of that package takes the intent, so the check is the caller's job.
        context.startActivity(textIntent(text).setPackage(WHATSAPP));
    }

    private static Intent textIntent(String text) {
        return new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
    }

    /**
     * Writes the view, as drawn now, to a new PNG file in the app's pictures folder and returns
     * the file's content Uri, or null when it can't be written.
     */
    public static Uri getLocalBitmapUri(View view, Context context) {
        // The view must already be laid out: a width or height of 0 makes createBitmap throw
        // IllegalArgumentException before any file is made.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // The millisecond time in the name gives each call its own file instead of overwriting an
        // earlier one.
        File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "status_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            LogHelper.printStack(e);
            return null;
        }
        // The authority is the package name plus ".fileprovider". It must match the app's declared
        // provider, and the folder must be one of its paths, or getUriForFile throws
        // IllegalArgumentException.
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
    }

    public static void shareImage(Context context, View view) {
        context.startActivity(Intent.createChooser(imageIntent(context, view), null));
    }

    public static void sendImageWhatsapp(Context context, View view) {
        // The check comes before imageIntent, so no image file is written when the package is
        // missing.
        if (appInstalledOrNot(WHATSAPP, context)) {
            context.startActivity(imageIntent(context, view).setPackage(WHATSAPP));
        } else {
            Toast.makeText(context, R.string.whatsapp_not_intalled, Toast.LENGTH_SHORT).show();
        }
    }

    private static Intent imageIntent(Context context, View view) {
        return new Intent(Intent.ACTION_SEND).setType("image/png")
                .putExtra(Intent.EXTRA_STREAM, getLocalBitmapUri(view, context))
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
    }

    public static boolean appInstalledOrNot(String packageName, Context context) {
        try {
            // Flags 0 ask only whether the package exists. NameNotFoundException means it is not
            // installed.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * True while one of the permissions is not granted yet, so that the caller asks for them.
     */
    public static boolean hasPermissions(Context context, String[] permissions) {
        // Stops at the first permission not granted. An empty array gives false.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }
        return false;
    }
}
