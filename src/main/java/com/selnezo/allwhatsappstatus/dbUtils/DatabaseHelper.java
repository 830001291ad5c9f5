/*
 * Copies a prebuilt SQLite file from the app assets into the app's database folder and runs the
 * queries against it. Callers first run createDataBase, which copies the asset over an empty
 * database when the file cannot be opened; openDataBase then opens the copy directly, while the
 * query methods go through getWritableDatabase on the same path. Category and status tables are
 * read into DataModel lists, and addToFavorite and removeFromFavorite keep each status table's
 * favourite flag and the separate favourite table in step. Query methods close their database
 * before returning.
 */
package com.selnezo.allwhatsappstatus.dbUtils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.selnezo.allwhatsappstatus.R;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Random;

public class DatabaseHelper extends SQLiteOpenHelper {
    /**
     * The folder of context.getDatabasePath(DB_NAME), set by the constructor, so that the copied
     * file is the one that getWritableDatabase opens.
     */
    public static String DB_PATH = "/data/data/com.selnezo.allwhatsappstatus/databases/";


    /**
     * Passed to SQLiteOpenHelper; with onCreate and onUpgrade empty, raising it leaves the tables
     * as they are.
     */
    public static final int DB_VERSION = 7;

    /**
     * Category table names for getCategory, which reads column 0 as id and column 1 as name,
     * ordered by cat_name.
     */
    public static final String TB_ENGLISH_CAT = "english_cat";
    public static final String TB_ENGLISH_CAT_SHAYARI = "english_cat_shayari";
    public static final String TB_TAMIL_CAT = "tamil_cat";
    public static final String TB_PUNJABI_CAT = "punjabi_cat";
    public static final String TB_GUJARATI_CAT = "gujarati_cat";
    public static final String TB_GUJARATI_CAT_SHAYARI = "gujarati_cat_shayari";
    public static final String TB_MARATHI_CAT = "marathi_cat";
    public static final String TB_BANGLA_CAT = "bangla_cat";
    public static final String TB_KANNAD_CAT = "kannad_cat";
    public static final String TB_TELUGU_CAT = "telugu_cat";

    public static final String TB_HINDI_CAT = "hindi_cat";
    public static final String TB_HINDI_CAT_SHAYARI = "hindi_cat_shayari";
    public static final String TB_HINDI_CAT_SUVICHAR = "hindi_suvichar_cat";
    public static final String TB_CAT_VICHARAK = "vicharak_cat";
    public static final String TB_CAT_VICHARAK1 = "vicharak_cat1";
    public static final String TB_MIX = "mix_cat";

    public static final String TB_LOVE_CAT_SHAYARI = "love_cat_shayari";
    public static final String TB_ALL_CAT_SHAYARI = "all_cat_shayari";

    public static final String TB_LATEST_CAT_JOKES = "latest_jokes_cat";
    public static final String TB_ALL_CAT_JOKES = "all_jokes_cat";

    public static final String TB_INSTA_CAT = "insta_cat";

    //status
    public static final String TB_ENGLISH_STATUS = "english_status";
    /**
     * Status tables for getStatus: column 1 is the status_id used by the favourite updates, column
     * 2 the text and column 3 the favourite flag, filtered by cat_id.
     */
    public static final String TB_HINDI_STATUS = "hindi_status";
    public static final String TB_GUJARATI_STATUS = "gujarati_status";
    public static final String TB_MARATHI_STATUS = "marathi_status";
    public static final String TB_PUNJABI_STATUS = "punjabi_status";
    public static final String TB_TAMIL_STATUS = "tamil_status";
    public static final String TB_TELUGU_STATUS = "telugu_status";
    public static final String TB_KANNAD_STATUS = "Kannad_status";
    public static final String TB_BANGLA_STATUS = "bangla_status";

    public static final String TB_ENGLISH_STATUS_SHAYARI = "english_status_shayari";
    public static final String TB_HINDI_STATUS_SHAYARI = "hindi_status_shayari";
    public static final String TB_GUJARATI_STATUS_SHAYARI = "gujarati_status_shayari";

    public static final String TB_LOVE_STATUS_SHAYARI = "love_status_shayari";
    public static final String TB_ALL_STATUS_SHAYARI = "all_status_shayari";

    public static final String TB_LATEST_STATUS_JOKES = "latest_jokes_status";
    public static final String TB_ALL_STATUS_JOKES = "all_jokes_status";

    // for suvichar
    public static final String TB_HINDI_STATUS_SUVICHAR = "hindi_suvichar_status";
    public static final String TB_STATUS_VICHARAK = "vicharak_status";
    public static final String TB_STATUS_VICHARAK1 = "vicharak_status1";
    public static final String TB_MIX_STATUS = "mix_status";

    // INSTA query
    public static final String TB_INSTA_STATUS = "insta_quotes_status";

    /**
     * addToFavorite inserts status_id, text, source table name and flag 1 here;
     * getFavoriteStatus() reads columns 0 to 4 as fav_id, status_id, text, table name and flag.
     */
    public static final String TB_FAVOURITE = "favourite";

    /**
     * Both the asset name copyDataBase reads and the file name SQLiteOpenHelper opens.
     */
    public static String DB_NAME = "englishstatus.sqlite";

    /**
     * Handle from openDataBase, separate from the one getWritableDatabase returns; it stays open
     * until the next openDataBase or close.
     */
    private SQLiteDatabase myDB;
    private Context context;

    public DatabaseHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        this.context = context;
        // getDatabasePath gives the folder SQLiteOpenHelper uses for DB_NAME; being static,
        // DB_PATH holds the value from the latest constructed helper.
        DB_PATH = context.getDatabasePath(DB_NAME).getParent() + "/";

    }

    /**
     * Left empty: the schema and rows come from the copied asset, not from SQL run here.
     */
    public void onCreate(SQLiteDatabase db) {
    }

    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }


    /**
     * Closes the directly opened handle first, then the helper's own database.
     */
    public synchronized void close() {
        if (myDB != null)
            myDB.close();
        super.close();
    }

    public ArrayList<DataModel> getCategory(String table) {
        ArrayList<DataModel> listUsers = new ArrayList();
        // If no file exists this creates an empty one, the query then fails on the missing table
        // and the catch leaves the list empty.
        SQLiteDatabase db = getWritableDatabase();

        Cursor c = null;
        try {
            // The table name is joined into the SQL text, so callers pass one of the table
            // constants above.
            c = db.rawQuery("SELECT * FROM " + table + " ORDER BY cat_name", null);

            if (c == null) {
                return null;
            }
            // On an empty table the first read throws; the catch logs it, closes the cursor and the
            // empty list is returned.
            c.moveToFirst();
            do {
                // Column 0 becomes the id and column 1 the name; other columns are not read.
                DataModel category = new DataModel(c.getString(1), c.getInt(0));
                listUsers.add(category);
            } while (c.moveToNext());

            c.close();
        } catch (Exception e) {
            Log.e("tle99", e.getMessage());
            if (c != null)
                c.close();
        }
        db.close();
        return listUsers;
    }

    public boolean removeFromFavorite(DataModel dataModel, String table) {
        // Also opens the separate handle, so this throws if the file is missing; that handle stays
        // open after the method returns.
        openDataBase();
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("favourite", 0);

// updating row...
        String whereClause = "status_id = " + dataModel.getId_();
        // update returns the number of rows matched, so true means the status exists in that
        // table, favourite or not. Example: id 12 with english_status runs UPDATE english_status
        // SET favourite = 0 WHERE status_id = 12.
        Boolean i = db.update(table, values, whereClause, null) > 0;
        if (i) {
            // Models built by getStatus keep fav_id 0, so the row is also found by its status and
            // table.
            String deleteWhereClause = "fav_id = " + dataModel.getFav_id();
            db.delete(TB_FAVOURITE, deleteWhereClause, null);
            // Removes every favourite row for this status and table, including repeats left by
            // repeated addToFavorite calls.
            db.delete(TB_FAVOURITE, "status_id = ? AND tableName = ?", new String[]{String.valueOf(dataModel.getId_()), table});
        }
        db.close();
        return i;
    }

    public boolean addToFavorite(DataModel dataModel, String table) {
        openDataBase();
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("favourite", 1);


// updating row...
        String whereClause = "status_id = " + dataModel.getId_();
        // A favourite row is added only when a status row matched. A second call for the same id
        // matches again and inserts another row; removeFromFavorite clears them all.
        Boolean i = db.update(table, values, whereClause, null) > 0;
        if (i) {
            ContentValues c = new ContentValues();
            c.put("status_id", dataModel.getId_());
            c.put("status", dataModel.getName());
            // Stores the table name passed in, which is what removeFromFavorite matches on.
            c.put("tableName", table);
            c.put("favourite", 1);

            db.insert(TB_FAVOURITE, null, c);
        }

        db.close();
        return i;
    }

    public ArrayList<DataModel> getFavoriteStatus(String table,String menu_name) {
        ArrayList<DataModel> listUsers = new ArrayList();
        SQLiteDatabase db = getWritableDatabase();
        Cursor c = null;
        try {
            // menu_name picks the group of tables: shayari, jokes, insta and suvichar each have a
            // branch, and any other value reads the nine language tables. Each SELECT appends a
            // literal naming its source, and UNION drops rows identical across the result.
            if (menu_name.equals("shayari")) {
                c = db.rawQuery("SELECT *, 'Eng_Shayari' as table_name FROM  english_status_shayari where favourite =1 union " +
                        "SELECT *, 'Guj_Shayari' as table_name FROM  gujarati_status_shayari where favourite =1 union " +
                        "SELECT *, 'love_Shayari' as table_name FROM  love_status_shayari where favourite =1 union " +
                        "SELECT *, 'all_Shayari' as table_name FROM  all_status_shayari where favourite =1 union " +
                        "SELECT *, 'Hindi_Shayari' as table_name FROM  hindi_status_shayari where favourite =1", null);
            } else if (menu_name.equals("jokes")) {
                c = db.rawQuery("SELECT *, 'Latest_jokes' as table_name FROM  latest_jokes_status where favourite =1 union " +
                        "SELECT *, 'All_jokes' as table_name FROM  all_jokes_status where favourite =1", null);
            } else if (menu_name.equals("insta")) {
                c = db.rawQuery("SELECT *, 'Insta_quotes' as table_name FROM  insta_quotes_status where favourite =1", null);
            } else if (menu_name.equals("suvichar")) {
                c = db.rawQuery("SELECT *, 'Hindi_suvichar' as table_name FROM  hindi_suvichar_status where favourite =1 union " +
                        "SELECT *, 'Vicharak' as table_name FROM  vicharak_status where favourite =1 union " +
                        "SELECT *, 'Vicharak1' as table_name FROM  vicharak_status1 where favourite =1 union " +
                        "SELECT *, 'Mix' as table_name FROM  mix_status where favourite =1", null);
            } else {
                c = db.rawQuery("SELECT *, 'Eng' as table_name FROM  english_status where favourite =1 union " +
                        "SELECT *, 'Hindi' as table_name FROM  hindi_status where favourite =1 union " +
                        "SELECT *, 'Guj' as table_name FROM  gujarati_status where favourite =1 union " +
                        "SELECT *, 'marathi' as table_name FROM  marathi_status where favourite =1 union " +
                        "SELECT *, 'punjabi' as table_name FROM  punjabi_status where favourite =1 union " +
                        "SELECT *, 'tamil' as table_name FROM  tamil_status where favourite =1 union " +
                        "SELECT *, 'telungu' as table_name FROM  telugu_status where favourite =1 union " +
                        "SELECT *, 'kannad' as table_name FROM  Kannad_status where favourite =1 union " +
                        "SELECT *, 'bangali' as table_name FROM  bangla_status where favourite =1", null);
            }
            if (c == null) {
                return null;
            }
            c.moveToFirst();
            do {
                // Reads column 2 as text, column 1 as id and column 4 as the type label, which is
                // the appended literal when the source tables have four columns; isLiked is fixed
                // at 1 and tableName is the passed table, not the row's own source.
                DataModel status = new DataModel(c.getString(2), c.getInt(1), 1, c.getString(4), table, R.color.colorPrimary);
                listUsers.add(status);
            } while (c.moveToNext());
            c.close();
        } catch (Exception e) {
            Log.e("tle99", e.getMessage());
            if (c != null)
                c.close();
        }
        db.close();
        return listUsers;
    }

    public ArrayList<DataModel> getStatus(String table, int catId) {
        ArrayList<DataModel> listUsers = new ArrayList();
        SQLiteDatabase db = getWritableDatabase();
        Random randomGenerator = new Random();
        int[] rainbow = context.getResources().getIntArray(R.array.array_color);
        String table_name = "Eng";
        Cursor c = null;
        try {

            // Maps the table constant to the short label stored in each model's category_type; a
            // table not listed keeps Eng. Example: hindi_status gives Hindi.
            if (TB_ENGLISH_STATUS.equals(table)) {
                table_name = "Eng";
            } else if (TB_HINDI_STATUS.equals(table)) {
                table_name = "Hindi";
            } else if (TB_GUJARATI_STATUS.equals(table)) {
                table_name = "Guj";
            } else if (TB_MARATHI_STATUS.equals(table)) {
                table_name = "marathi";
            } else if (TB_PUNJABI_STATUS.equals(table)) {
                table_name = "punjabi";
            } else if (TB_TAMIL_STATUS.equals(table)) {
                table_name = "tamil";
            } else if (TB_TELUGU_STATUS.equals(table)) {
                table_name = "telungu";
            } else if (TB_KANNAD_STATUS.equals(table)) {
                table_name = "kannad";
            } else if (TB_BANGLA_STATUS.equals(table)) {
                table_name = "bangali";
            } else
                //Shayari
                if (TB_ENGLISH_STATUS_SHAYARI.equals(table)) {
                    table_name = "Eng_Shayari";
                } else if (TB_HINDI_STATUS_SHAYARI.equals(table)) {
                    table_name = "Hindi_Shayari";
                } else if (TB_GUJARATI_STATUS_SHAYARI.equals(table)) {
                    table_name = "Guj_Shayari";
                } else if (TB_LOVE_STATUS_SHAYARI.equals(table)) {
                    table_name = "Love_Shayari";
                } else if (TB_ALL_STATUS_SHAYARI.equals(table)) {
                    table_name = "All_Shayari";
                } else
                    //Jokes
                    if (TB_LATEST_STATUS_JOKES.equals(table)) {
                        table_name = "Latest_jokes";
                    } else if (TB_ALL_STATUS_JOKES.equals(table)) {
                        table_name = "All_jokes";
                    } else
                        //suvichar
                        if (TB_HINDI_STATUS_SUVICHAR.equals(table)) {
                            table_name = "Hindi_suvichar";
                        } else if (TB_STATUS_VICHARAK.equals(table)) {
                            table_name = "Vicharak";
                        } else if (TB_STATUS_VICHARAK1.equals(table)) {
                            table_name = "Vicharak1";
                        } else if (TB_MIX_STATUS.equals(table)) {
                            table_name = "Mix";
                        } else if (TB_INSTA_STATUS.equals(table)) {
                            table_name = "Insta_quotes";
                        }

            // Only rows of the given category, sorted by their text. Example:
            // getStatus(TB_HINDI_STATUS, 3) selects rows with cat_id 3 from hindi_status.
            c = db.rawQuery("SELECT * FROM " + table + " where cat_id =" + catId + " ORDER BY status", null);

            if (c == null) {
                return null;
            }
            c.moveToFirst();
            do {
                // nextInt(15) gives 0 to 14, so array_color needs at least 15 entries; with fewer,
                // this line throws and the catch returns the rows already added.
                DataModel status = new DataModel(c.getString(2), c.getInt(1), c.getInt(3), table_name, table, rainbow[randomGenerator.nextInt(15)]);
                listUsers.add(status);
            } while (c.moveToNext());

            c.close();
        } catch (Exception e) {
            Log.e("tle99", e.getMessage());
            if (c != null)
                c.close();
        }
        db.close();
        return listUsers;
    }


    public ArrayList<DataModel> getFavoriteStatus() {
        ArrayList<DataModel> listUsers = new ArrayList();
        SQLiteDatabase db = getWritableDatabase();
        Random randomGenerator = new Random();
        int[] rainbow = context.getResources().getIntArray(R.array.array_color);
        Cursor c = null;
        try {
            // Reads every favourite row in stored order, whatever its source table, each with a
            // random color from the first 15 array_color entries.
            c = db.rawQuery("SELECT * FROM " + TB_FAVOURITE, null);

            if (c == null) {
                return null;
            }
            c.moveToFirst();
            do {
                // The only constructor that sets fav_id, which removeFromFavorite then deletes by.
                DataModel status = new DataModel(c.getInt(0), c.getInt(1), c.getString(2), c.getString(3), c.getInt(4), rainbow[randomGenerator.nextInt(15)]);
                listUsers.add(status);
            } while (c.moveToNext());

            c.close();
        } catch (Exception e) {
            Log.e("tle99", e.getMessage());
            if (c != null)
                c.close();

        }

        db.close();
        return listUsers;
    }

    public void openDataBase() throws android.database.SQLException {
        // Opens the file directly, outside SQLiteOpenHelper. It throws SQLException if
        // createDataBase has not yet put the file in place. A handle from an earlier call is closed.
        if (myDB != null)
            myDB.close();
        myDB = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null, SQLiteDatabase.OPEN_READWRITE);
    }

    //Copies your database from your local assets-folder to the just created empty database in the system folder
    public void copyDataBase() throws IOException {
        try {
            final String outFileName;
            // A missing asset fails before the output file is opened, leaving the empty database
            // from createDataBase in place; every failure here is logged and not rethrown.
            InputStream myInput = context.getAssets().open(DB_NAME);
            outFileName = DB_PATH + DB_NAME;
            // FileOutputStream truncates the target, so the whole file is replaced by the asset
            // bytes.
            OutputStream myOutput = new FileOutputStream(outFileName);

            int length;
            byte[] buffer = new byte[1024];

            // read returns -1 at end of stream, ending the loop; each pass writes only the bytes
            // actually read.
            while ((length = myInput.read(buffer)) > 0) {
                myOutput.write(buffer, 0, length);
            }

            myOutput.flush();
            myOutput.close();
            myInput.close();
        } catch (Exception e) {
            Log.e("tle99 - copyDatabase", e.getMessage());
        }
    }

    //Creates a empty database on the system and rewrites it with your own database
    public void createDataBase() throws IOException {
        // Copies only when the file cannot be opened, so this method never overwrites an existing
        // database or the favourite flags in it.
        boolean dbExist = checkDataBase();

        if (!dbExist) {
            //By calling this method and empty database will be created into the default system path
            //of your application so we are going to be able to overwrite that database with our database.
            getReadableDatabase();

            try {
                copyDataBase();
            } catch (IOException e) {
                Log.e("tle99 - create", e.getMessage());
            }
        }
    }

    //Check if the database already exist to avoid re-copying the file each time you open the application.
    //@return true if it exists, false if it doesn't
    private boolean checkDataBase() {
        SQLiteDatabase tempDB = null;
        try {
            // A missing file makes this throw, so tempDB stays null and the result is false.
            tempDB = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null, SQLiteDatabase.OPEN_READWRITE);
        } catch (SQLiteException e) {
            Log.e("tle99 - check", e.getMessage());
        }
        if (tempDB != null)
            tempDB.close();

        return tempDB != null ? true : false;
    }

}
