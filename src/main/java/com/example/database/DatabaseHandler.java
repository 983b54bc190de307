/*
 * Stores favourite videos in one SQLite table keyed by video id and reads them back as Pojo rows.
 * SQLiteOpenHelper calls onCreate the first time the database is opened and onUpgrade when
 * DATABASE_VERSION rises. getFavRow opens the database for reading on demand and copies each
 * matching row into a new list.
 */
package com.example.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The favourites database: one row per favourite video.
 */
public class DatabaseHandler extends SQLiteOpenHelper {

	/**
	 * Raising this number makes onUpgrade drop the table, so every saved favourite is lost.
	 */
	private static final int DATABASE_VERSION = 1;
	private static final String DATABASE_NAME = "favourites.db";
	private static final String TABLE_FAVORITE = "favorite";
	/**
	 * This order must match the Pojo constructor's parameters, because getFavRow reads the columns
	 * by index 0 to 5.
	 */
	private static final String[] COLUMNS = { "vid", "category_name", "video_name", "video_type",
			"video_url", "image_url" };

	public DatabaseHandler(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// vid is the primary key, so a second row with the same id is refused and getFavRow
		// returns at most one row.
		db.execSQL("CREATE TABLE " + TABLE_FAVORITE + " (vid TEXT PRIMARY KEY, category_name TEXT,"
				+ " video_name TEXT, video_type TEXT, video_url TEXT, image_url TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_FAVORITE);
		onCreate(db);
	}

	/**
	 * Returns the favourites rows of that video id; an empty list when there are none.
	 */
	public List<Pojo> getFavRow(String id) {
		List<Pojo> list = new ArrayList<Pojo>();
		Cursor cursor = getReadableDatabase().query(TABLE_FAVORITE, COLUMNS, "vid=?",
				new String[] { id }, null, null, null);
		while (cursor.moveToNext()) {
			list.add(new Pojo(cursor.getString(0), cursor.getString(1), cursor.getString(2),
					cursor.getString(3), cursor.getString(4), cursor.getString(5)));
		}
		cursor.close();
		return list;
	}
}
