/*
 * Keeps one helper for the process behind db, built again only when called with a different
 * application context, and opens the writable database through it on every call. onCreate makes
 * both tables at version 1. queryFiles maps rows of files to FileModel objects ordered by conid.
 * updateFile writes back only progress and path, keyed by conid, and queryClientVersions reads
 * every client_version row.
 */
package com.drabedex.android.songsEnglish.proguard;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.drabedex.android.erge.domain.ClientVersion;
import com.drabedex.android.erge.domain.FileModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's database: the songs (files) with their download state, and the newest client
 * version (client_version).
 */
public class DownloadDao extends SQLiteOpenHelper {
    private static DownloadDao instance;
    private final Context context;

    private DownloadDao(Context context) {
        super(context, "songs.db", null, 1);
        this.context = context;
    }

    /**
     * synchronized so two threads cannot both see instance as null and build two helpers. After
     * the first call, getWritableDatabase hands back the database the helper already opened.
     */
    public static synchronized SQLiteDatabase db(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) {
            instance = new DownloadDao(app);
        }
        return instance.getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // conid is the primary key, so updateFile's where clause matches at most one row. progress
        // and states default to 0 when an insert leaves them out, and path stays null until
        // updateFile writes one.
        db.execSQL("CREATE TABLE files (conid INTEGER PRIMARY KEY, catid INTEGER, name TEXT, catName TEXT, img TEXT,"
                + " url TEXT, path TEXT, progress INTEGER DEFAULT 0, states INTEGER DEFAULT 0)");
        db.execSQL("CREATE TABLE client_version (android_version TEXT, android_url TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * where and args go straight to SQLiteDatabase.query: a null where returns every row, and
     * "conid = ?" with "2" selects song 2. An empty table gives an empty list, not null.
     */
    public static List<FileModel> queryFiles(Context context, String where, String... args) {
        List<FileModel> list = new ArrayList<>();
        Cursor c = db(context).query("files", null, where, args, null, null, "conid");
        while (c.moveToNext()) {
            FileModel m = new FileModel();
            m.setConid(c.getInt(c.getColumnIndexOrThrow("conid")));
            m.setCatid(c.getInt(c.getColumnIndexOrThrow("catid")));
            m.setName(c.getString(c.getColumnIndexOrThrow("name")));
            m.setCatName(c.getString(c.getColumnIndexOrThrow("catName")));
            m.setImg(c.getString(c.getColumnIndexOrThrow("img")));
            m.setUrl(c.getString(c.getColumnIndexOrThrow("url")));
            m.setPath(c.getString(c.getColumnIndexOrThrow("path")));
            m.setProgress(c.getInt(c.getColumnIndexOrThrow("progress")));
            m.setStates(c.getInt(c.getColumnIndexOrThrow("states")));
            list.add(m);
        }
        c.close();
        return list;
    }

    public static void updateFile(Context context, FileModel m) {
        ContentValues values = new ContentValues();
        values.put("progress", m.getProgress());
        values.put("path", m.getPath());
        // Columns other than progress and path, such as name or states, keep their stored values.
        db(context).update("files", values, "conid = ?", new String[]{"" + m.getConid()});
    }

    public static List<ClientVersion> queryClientVersions(Context context) {
        List<ClientVersion> list = new ArrayList<>();
        Cursor c = db(context).query("client_version", null, null, null, null, null, null);
        while (c.moveToNext()) {
            list.add(new ClientVersion(c.getString(c.getColumnIndexOrThrow("android_version")),
                    c.getString(c.getColumnIndexOrThrow("android_url"))));
        }
        c.close();
        return list;
    }
}
