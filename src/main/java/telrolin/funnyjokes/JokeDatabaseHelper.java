/*
 * Manages a SQLite jokes file that is copied from the app's assets into a given directory.
 * openDatabase copies the file once, getJokes and getFavouriteJokes read rows into JokeItem lists,
 * and addFavourite and removeFavourite change the fav column. Each query method opens the file
 * itself and closes it before returning, so no connection stays open between calls. The
 * SQLiteOpenHelper callbacks create no tables. openDatabase must run first so that the file exists
 * at databasePath.
 */
package telrolin.funnyjokes;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class JokeDatabaseHelper extends SQLiteOpenHelper {
    private String databasePath;
    private final Context context;
    /**
     * Used only by getJokes, which opens and closes it on each call; the other methods use local
     * connections.
     */
    SQLiteDatabase database;

    public JokeDatabaseHelper(Context context, String path) {
        // The name and version go to SQLiteOpenHelper, but the query methods open databasePath
        // directly and do not go through the helper.
        super(context, "jokes.sqlite", null, 1);
        this.context = context;
        // path is a directory: for "/data/x" the file is "/data/x/jokes.sqlite".
        this.databasePath = path + "/jokes.sqlite";
    }

    /**
     * Copies the bundled database only when no file exists at the path, so an existing copy keeps
     * its saved fav flags. A failed copy is logged and its partial file deleted, so the next open
     * copies again.
     */
    public void openDatabase() throws IOException {
        if (databaseExists()) {
            Log.d("DatabaseHelper", "Database exists.");
        } else {
            try {
                copyDatabase();
            } catch (IOException e) {
                Log.e("DatabaseHelper", e.getMessage());
                deleteDatabase();
            }
        }
    }

    private boolean databaseExists() {
        boolean checkDB = false;
        try {
            File dbFile = new File(this.databasePath);
            // Checks only that a file is there, not that it holds a complete or valid database.
            checkDB = dbFile.exists();
        } catch (SQLiteException e) {
            Log.d("DatabaseHelper", e.getMessage());
        }
        return checkDB;
    }

    private void copyDatabase() throws IOException {
        // The output file is created before the asset is opened, so a missing asset still leaves
        // an empty file, which openDatabase then deletes.
        try (OutputStream os = new FileOutputStream(this.databasePath);
             InputStream is = this.context.getAssets().open("database/jokes.sqlite")) {
            byte[] buffer = new byte[1024];
            while (true) {
                int length = is.read(buffer);
                // read returns -1 at end of stream; returning here still closes both streams
                // through try-with-resources.
                if (length <= 0) {
                    return;
                }
                os.write(buffer, 0, length);
            }
        }
    }

    public void deleteDatabase() {
        File dbFile = new File(this.databasePath);
        if (dbFile.exists()) {
            dbFile.delete();
            Log.d("DatabaseHelper", "Database deleted.");
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        Log.d("DatabaseHelper", "onCreate");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public List<JokeItem> getJokes(String table, String filter) {
        File dbFile = new File(this.databasePath);
        if (dbFile.exists() && !dbFile.isDirectory()) {
            // If the file is missing, the field keeps whatever database was opened before.
            this.database = SQLiteDatabase.openDatabase(this.databasePath, null, SQLiteDatabase.OPEN_READONLY);
        }
        // The table name is concatenated into the SQL because a table name can't be bound, while
        // the category is bound as a parameter.
        Cursor cursor = this.database.rawQuery("SELECT content,fav " + " FROM " + table + "  WHERE category = ?", new String[]{filter});
        List<JokeItem> items = new ArrayList<>();
        if (cursor.moveToFirst()) {
            do {
                // Indexes follow the SELECT order, 0 for content and 1 for fav; category is not
                // selected, so items from here leave it unset.
                String cnt = cursor.getString(0);
                int fav = cursor.getInt(1);
                JokeItem item = new JokeItem();
                item.text = cnt;
                item.favourite = fav;
                items.add(item);
            } while (cursor.moveToNext());
        }
        cursor.close();
        this.database.close();
        return items;
    }

    public List<JokeItem> getFavouriteJokes(String table) {
        SQLiteDatabase db=SQLiteDatabase.openDatabase(databasePath,null,SQLiteDatabase.OPEN_READONLY);
        // Only rows with fav equal to 1 come back, and the category is selected as a third column.
        Cursor cursor = db.rawQuery("SELECT content,fav,category " + " FROM " + table + " WHERE fav=1 ",null);

        List<JokeItem> items = new ArrayList<>();
        if (cursor.moveToFirst()) {
            do {
                String cnt = cursor.getString(0);
                int fav = cursor.getInt(1);
                String cat = cursor.getString(2);

                JokeItem item = new JokeItem();
                item.text = cnt;
                item.favourite = fav;
                item.category = cat;
                items.add(item);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return items;
    }
    public int removeFavourite(String content, String table) {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(this.databasePath, null, SQLiteDatabase.OPEN_READWRITE);

        ContentValues values = new ContentValues();
        values.put("fav", 0);

        // Every row whose content matches is changed, so duplicates all change; the result is the
        // number of rows changed, 0 when none match. The "" + turns a null content into the text
        // "null".
        int rows = db.update(table, values, "content = ?", new String[]{"" + content});
        db.close();
        return rows;
    }

    public int addFavourite(String content, String table) {

        SQLiteDatabase db = SQLiteDatabase.openDatabase(this.databasePath, null, SQLiteDatabase.OPEN_READWRITE);

        ContentValues values = new ContentValues();
        values.put("fav", 1);

        // Mirrors removeFavourite but sets fav to 1, again on every matching row.
        int rows = db.update(table, values, "content = ?", new String[]{"" + content});
        db.close();
        return rows;

    }


}
