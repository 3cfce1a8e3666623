/*
 * Keeps download records in one SQLite table, opened once through a process-wide singleton that
 * holds a single writable database. Saving is an upsert keyed by id. A failure to open or to
 * insert surfaces as a checked java.sql.SQLException, so callers handle both the same way.
 */
package cn.net.eldatia.zjt.units.download_downloading.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.sql.SQLException;

import cn.net.eldatia.zjt.units.download_downloading.domain.MyBusinessInfLocal;

/**
 * 下载任务的本地记录（SQLite表my_download）
 */
public class DBController {
    private static DBController instance;
    private final SQLiteDatabase db;

    private DBController(Context context) {
        db = new SQLiteOpenHelper(context, "zjt_download.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE my_download (id INTEGER PRIMARY KEY, name TEXT, icon TEXT, url TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        }.getWritableDatabase();
    }

    /**
     * Synchronized so two threads cannot both create the instance. Only the first caller's context
     * opens the database, and later contexts are ignored.
     */
    public static synchronized DBController getInstance(Context context) throws SQLException {
        if (instance == null) {
            try {
                instance = new DBController(context);
            } catch (RuntimeException e) {
                throw new SQLException(e);
            }
        }
        return instance;
    }

    public void createOrUpdateMyDownloadInfo(MyBusinessInfLocal info) throws SQLException {
        ContentValues values = new ContentValues();
        values.put("id", info.id);
        values.put("name", info.name);
        values.put("icon", info.icon);
        values.put("url", info.url);
        // CONFLICT_REPLACE turns a save with an existing id into a replace, so saving the same
        // download twice leaves one row. A result of -1 is SQLite's failure value.
        if (db.insertWithOnConflict("my_download", null, values, SQLiteDatabase.CONFLICT_REPLACE) == -1) {
            throw new SQLException("cannot save download " + info.id);
        }
    }

    public void deleteMyDownloadInfo(int id) throws SQLException {
        db.delete("my_download", "id = ?", new String[]{String.valueOf(id)});
    }
}
