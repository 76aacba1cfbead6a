/*
 * Reads every row of the call_info table into ChooseGFItem objects and shows them in a grid
 * through ChooseGFAdapter. The rows come from the defaults seeded by StartScreenActivity plus
 * anything else stored in that table.
 */
package com.ixvanix.fake.call.arab.prank.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.widget.GridView;

import com.ixvanix.fake.call.arab.AdapterAndItemClasses.ChooseGFAdapter;
import com.ixvanix.fake.call.arab.AdapterAndItemClasses.ChooseGFItem;
import com.ixvanix.fake.call.arab.Database.DatabaseHelper;
import com.ixvanix.fake.call.arab.R;

import java.util.ArrayList;

public class SelectGirlFriendActivity extends Activity{

	/**
	 * ******************************
	 * 	Declaration
	 * ******************************
	 */
	
	private GridView gv_gfPhotos;
	private ArrayList<ChooseGFItem> arr_imageList;
	
	private Dialog dialog;
	
	/**
	 * ********
	 * Database
	 * ********
	 */
	private SQLiteDatabase db;
	private DatabaseHelper databaseHelper;
	
	int[] gfImages = new int[]{
	R.drawable.profile_image,R.drawable.profile_image,
	R.drawable.profile_image,R.drawable.profile_image,
	R.drawable.profile_image,R.drawable.profile_image,
	R.drawable.profile_image};
	
	String[] gfNames= new String[]{ "دعاء", "فاطمة" , "سمير", 
	                                "أحمد", "نجوى", "ياسمين","فدوى", "مريم"  };
	/**
	 * **********************************
	 * 								onCreate
	 * **********************************
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
	setContentView(R.layout.activity_choose_image);
	
	gv_gfPhotos = (GridView) findViewById(R.id.gv_choose_image_gf_photos);
	
	/**
	 * ***********************
	 * Retrive the Friends Information
	 * ***********************
	 */
	databaseHelper = new DatabaseHelper(this);
	// Columns are read by position as id, name, number and photo path, matching the order of the
	// item setters below.
	db = databaseHelper.getWritableDatabase();
	
	String sql = "SELECT * FROM "+"call_info";
	Cursor c = db.rawQuery(sql, null);
	// On an empty table getCount() is 0, so the loop is skipped and the grid is shown empty.
	c.moveToFirst();
	
	arr_imageList = new ArrayList<ChooseGFItem>();
	
	for(int i=0; i<c.getCount(); i++){
		ChooseGFItem item = new ChooseGFItem();
		item.setGfDbId(c.getString(0));
		item.setGfName(c.getString(1));
		item.setGfContactNo(c.getString(2));
		item.setGfPhotoPath(c.getString(3));
		Log.e("data", c.getString(0)+" : "+c.getString(1)+" : "+c.getString(2)+" : "+c.getString(3));
		arr_imageList.add(item);
		c.moveToNext();
	}
	// All values are copied into the list first, so the cursor and database can be closed before
	// the adapter uses the data.
	c.close();
	db.close();

	ChooseGFAdapter adp = new ChooseGFAdapter(SelectGirlFriendActivity.this, R.layout.row_choose_image_item, arr_imageList);
	gv_gfPhotos.setAdapter(adp);

}
	
}
