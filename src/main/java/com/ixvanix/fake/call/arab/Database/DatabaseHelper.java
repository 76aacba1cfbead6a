/*
 * Opens a SQLite database at version 1 and, the first time it is created, builds one table of call
 * entries: an auto-incrementing integer id plus text columns for a name, number, image path,
 * incoming time and recording path. The public constants let other code name the database, table
 * and columns.
 */
package com.ixvanix.fake.call.arab.Database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper
{
	public static final String db_name = "fack_call";
	public static final String table_name = "call_info";
	public static final String id = "id";
	public static final String gfName = "gf_name";
	public static final String gfNo = "gf_no";
	public static final String gfPhoto = "gf_image_path";
	public static final String incominCallTime = "incoming_call_time";
	public static final String recodedFilePath = "recoded_file_path";
	public static final String vibration = "vibration_on_or_off";

	public DatabaseHelper(Context context)
	{
		// onCreate runs only when no database file of this name exists yet.
		super(context, db_name, null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db)
	{

		String sql = " create table " + table_name + " ( " + id + " integer primary key AUTOINCREMENT ," + gfName + " text ," + gfNo + " text ," + gfPhoto + " text ," + incominCallTime + " text ," + recodedFilePath + " text )";

		db.execSQL(sql);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{

	}

}
