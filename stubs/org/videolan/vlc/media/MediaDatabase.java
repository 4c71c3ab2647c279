// Stand-in for the player library's MediaDatabase: SQLite rows for videos made private.
package org.videolan.vlc.media;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.videolan.medialibrary.media.MediaWrapper;
import org.videolan.vlc.VLCApplication;

public class MediaDatabase extends SQLiteOpenHelper {

    public static final String DB_NAME = "vlc_database";
    public static final String SECRET_TABLE = "secret_media";

    private static MediaDatabase sInstance;
    private final Context mContext;

    private MediaDatabase(Context context) {
        super(context, DB_NAME, null, 1);
        mContext = context;
    }

    public static synchronized MediaDatabase getInstance() {
        if (sInstance == null || sInstance.mContext != VLCApplication.getAppContext())
            sInstance = new MediaDatabase(VLCApplication.getAppContext());
        return sInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + SECRET_TABLE + " (old_path TEXT, new_path TEXT PRIMARY KEY, thumbnail TEXT, title TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public synchronized void addLocalSecretMedia(MediaWrapper media, String newPath, String thumbPath) {
        ContentValues values = new ContentValues();
        values.put("old_path", media.getUri().getPath());
        values.put("new_path", newPath);
        values.put("thumbnail", thumbPath);
        values.put("title", media.getTitle());
        getWritableDatabase().replace(SECRET_TABLE, null, values);
    }
}
