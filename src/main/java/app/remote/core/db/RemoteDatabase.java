/*
 * Stores saved remotes in one SQLite table through SQLiteOpenHelper, and getInstance hands out one
 * helper bound to the application context, so every screen shares it. insert writes a Remote and
 * puts the new row id back on it. queryAll reads every row back into Remote objects with their
 * ids. delete removes a row by that id, so a Remote must come from insert or queryAll before it
 * can be deleted.
 */
package app.remote.core.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ixsavo.best.bean.Remote;

import java.util.ArrayList;
import java.util.List;

/**
 * The saved remotes ("add to favourites" on each remote screen): one row per remote with the
 * screen type, title, brand id and bn. One shared instance over the application context.
 */
public class RemoteDatabase extends SQLiteOpenHelper {
    public static final String DB_NAME = "remote.db";
    public static final int DB_VERSION = 1;
    public static final String TABLE = "remote";

    /**
     * Made lazily by getInstance and kept for the life of the process.
     */
    public static RemoteDatabase instance;

    public RemoteDatabase(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    public static RemoteDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (RemoteDatabase.class) {
                if (instance == null) {
                    // The application context is kept rather than the caller's, so the helper does
                    // not hold on to an Activity.
                    instance = new RemoteDatabase(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, type INTEGER,"
                + " title TEXT, brand_id TEXT, bn TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops every saved remote and starts again with an empty table.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        onCreate(db);
    }

    public void insert(Remote remote) {
        ContentValues values = new ContentValues();
        values.put("type", remote.getType());
        values.put("title", remote.getTitle());
        values.put("brand_id", remote.getBrandId());
        values.put("bn", remote.getBn());
        // insert returns -1 when the row could not be written, and that value becomes the remote's
        // id; the long is narrowed to int.
        long id = getWritableDatabase().insert(TABLE, null, values);
        remote.setId((int) id);
    }

    /**
     * Deletes the row the remote was read from (its id from queryAll).
     */
    public void delete(Remote remote) {
        // Only the id is matched; the title and type play no part.
        getWritableDatabase().delete(TABLE, "_id = ?", new String[]{String.valueOf(remote.getId())});
    }

    /**
     * All saved remotes in the order they were saved; an empty list when none.
     */
    public List<Remote> queryAll() {
        List<Remote> remotes = new ArrayList<>();
        // Sorted by _id, which AUTOINCREMENT raises with every insert, so the rows come back in
        // save order.
        Cursor cursor = getReadableDatabase().query(TABLE, null, null, null, null, null, "_id");
        try {
            while (cursor.moveToNext()) {
                Remote remote = new Remote();
                remote.setId(cursor.getInt(cursor.getColumnIndex("_id")));
                remote.setType(cursor.getInt(cursor.getColumnIndex("type")));
                remote.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                remote.setBrandId(cursor.getString(cursor.getColumnIndex("brand_id")));
                remote.setBn(cursor.getString(cursor.getColumnIndex("bn")));
                remotes.add(remote);
            }
        } finally {
            // Closed in finally, so an exception in a getter still releases the cursor.
            cursor.close();
        }
        return remotes;
    }
}
