/*
 * Opens a SQLite database through SQLiteOpenHelper and, when the database is first created, builds
 * one table named search with an auto-increment id and a unique words column.
 */
package app.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.support.annotation.Nullable;

public class SearchDbHelper extends SQLiteOpenHelper {

    public SearchDbHelper(@Nullable Context context, @Nullable String name, @Nullable SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);

    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table search("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "words varchar(6) unique)");
    }

    /**
     * Left empty, so a higher version number passed to the constructor keeps the existing schema
     * unchanged.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
