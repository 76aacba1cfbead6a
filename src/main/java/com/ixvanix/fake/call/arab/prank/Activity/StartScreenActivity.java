/*
 * Entry screen that also does app-wide setup each time it is created. It resets the call-flow
 * prefs, schedules a repeating notification service once, and on first run seeds call_info with
 * six default contacts. The start button moves on to ChooseOrCustomizeGFContactActivity and
 * finishes this screen, and the tap image opens the shared share-and-rate dialog. When the
 * end-call path launches it with the EXIT extra, it first sends the user to the home screen.
 */
package com.ixvanix.fake.call.arab.prank.Activity;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.ixvanix.fake.call.arab.Database.DatabaseHelper;
import com.ixvanix.fake.call.arab.R;
import com.ixvanix.fake.call.arab.Services.NotifyUserInDaySevice;
import com.ixvanix.fake.call.arab.Utility.Pref;

import java.util.Calendar;

public class StartScreenActivity extends Activity {

	/*
	 *************************
	 * Declaration
	 **************************
	 */

	private Button btn_start;
	ImageView iv_tap;

	/**
	 * ********
	 * Database
	 * ********
	 */
	SQLiteDatabase db;
	DatabaseHelper databaseHelper;
	SharedPreferences sharedPreferences;
	String sp_name = "DEFAULT_RECODE_ADD_FIRST_TIME";
	Pref pref;

	int REQUEST_CODE = 1;

	// Default gf friends name and no
	String[] gfImages = new String[] { "R.drawable.profile_image_1","R.drawable.profile_image_2", "R.drawable.profile_image_3", "R.drawable.profile_image_4",
			"R.drawable.profile_image_5", "R.drawable.profile_image_6" };

	String[] gfNames = new String[] { "دعاء", "فاطمة", "سمير", "أحمد", "نجوى",
			"مريم" };

	String[] gfNo = new String[] { "05486151684", "06483264855", "06845487845",
			"05485649865", "06185154866", "06281666265" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Without title
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_start_screen);
		iv_tap = (ImageView) findViewById(R.id.iv_start_screen_tap);
		pref = new Pref(this);

		// The EXIT extra is set by the end-call target of the fake call screen; here it starts the
		// home launcher.
		if (getIntent().getBooleanExtra("EXIT", false)) {
			Intent starMain = new Intent(Intent.ACTION_MAIN);
			starMain.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			starMain.addCategory(Intent.CATEGORY_HOME);
			starMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(starMain);
		}
		
		// Both button prefs are cleared on every start, so a later call screen opens in ringing
		// mode unless another screen sets them again. Vibration is also switched off and the
		// option flag reset to 1.
		pref.setFinishBtnShowHide(false);
		pref.setNextBtnShowHide(false);
		
			pref.setOptionFlag(1);
			pref.setVibration(false);
		
		iv_tap.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				socialDialog(StartScreenActivity.this);
			}
		});

		// Set Notification
		// The flag is stored before scheduling, so the repeating alarm is registered only the
		// first time this pref is false.
		if (!pref.getNotificationCreated()) {
			pref.setNotificationCreated(true);

			setNotification();
		}
		btn_start = (Button) findViewById(R.id.btn_start_screen_start);

		/**
		 * *******************************************
		 * For First time realize, we insert in the data base some default No
		 * *******************************************
		 */
		databaseHelper = new DatabaseHelper(this);
		sharedPreferences = getSharedPreferences(sp_name, Context.MODE_PRIVATE);

		// The first-run flag lives in its own preferences file, separate from Pref.
		if (!sharedPreferences.getBoolean("CHECK_FIREST_TIME_FLAG", false)) {
			insertDefaultRecoseInDB();
		}

		btn_start.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				startActivity(new Intent(StartScreenActivity.this, ChooseOrCustomizeGFContactActivity.class));
				finish();
			}
		}); 

	}

	/**
	 * *******************************
	 * Insert Default Recode in Database
	 * *******************************
	 */
	private void insertDefaultRecoseInDB() {
		// The flag is committed before the inserts, so the defaults are inserted at most once per
		// app data.
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putBoolean("CHECK_FIREST_TIME_FLAG", true);
		editor.commit();

		// Insert In database
		db = databaseHelper.getWritableDatabase();

		// The names, numbers and image arrays are parallel and indexed together, so gfNo and
		// gfImages must be at least as long as gfNames.
		for (int i = 0; i < gfNames.length; i++) {
			ContentValues cv = new ContentValues();

			cv.put("gf_name", gfNames[i]);
			cv.put("gf_no", gfNo[i]);
			cv.put("gf_image_path", gfImages[i]);

			db.insert("call_info", null, cv);
		}

		// Reads back every row only to log it, then closes the cursor and database.
		String sql = "SELECT * FROM " + "call_info";

		Cursor c = db.rawQuery(sql, null);
		c.moveToFirst();
		for (int i = 0; i < c.getCount(); i++) {
			Log.e("ID : NAME : NO : Images", c.getString(0) + " : "
					+ c.getString(1) + " : " + c.getString(2) + ":"
					+ c.getString(3));
			c.moveToNext();
		}

		c.close();
		db.close();
	}

	/**
	 * ***********************************************
	 * Schedule the repeating notification service every eight hours
	 * ***********************************************
	 */

	public void setNotification() {

		Intent myIntent = new Intent(StartScreenActivity.this,
				NotifyUserInDaySevice.class);

		AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);

		PendingIntent pandingIntent = PendingIntent.getService(
				StartScreenActivity.this, 0, myIntent, 0);

		Calendar calendar = Calendar.getInstance();

		// RTC_WAKEUP with the current time fires the service immediately and then every eight
		// hours, waking the device if it is asleep.
		alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,
				calendar.getTimeInMillis(),
				AlarmManager.INTERVAL_HOUR * 8, pandingIntent);
	}

	/**
	 * Static and context-based, so any screen can open the same dialog. Its three images open the
	 * store listing, the rate page and a share chooser.
	 */
	public static void socialDialog(final Context context) {
		Dialog socialDialog = new Dialog(context);
		socialDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		socialDialog.setContentView(R.layout.dialog_share_rate_app);

		ImageView iv_more = (ImageView) socialDialog.findViewById(R.id.iv_dialog_share_rate_app_more);
		ImageView iv_rateUs = (ImageView) socialDialog.findViewById(R.id.iv_dialog_share_rate_app_reateus);
		ImageView iv_share = (ImageView) socialDialog.findViewById(R.id.iv_dialog_share_rate_app_share);

		iv_more.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent store = new Intent(Intent.ACTION_VIEW);
				store.setData(Uri
						.parse("https://play.google.com/store/apps/developer?id=Example+Studio"));
				context.startActivity(store);
			}
		});
		// ------------------------------------- Rate Us
		// ------------------------------------------------

		iv_rateUs.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {

				// The market URI is built from the running package name. If no app can open it,
				// the ActivityNotFoundException is caught and a toast is shown instead.
				Uri uri = Uri
						.parse("market://details?id="
								+ context.getPackageName());
				Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
				try {
					context.startActivity(myAppLinkToMarket);
				} catch (ActivityNotFoundException e) {
					Toast.makeText(context,
							" unable to find market app", Toast.LENGTH_LONG)
							.show();
				}

			}
		});

		// ------------------------------------- Share
		// ------------------------------------------------

		iv_share.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Sends plain text with a fixed subject and a store link built from the package
				// name, letting the user pick the target app.
				Intent i = new Intent(Intent.ACTION_SEND);
				i.setType("text/plain");
				i.putExtra(Intent.EXTRA_SUBJECT, "\u0637\u06be\u0637\u00b7\u0637\u00a8\u0638\u0679\u0638\u201a \u0638\u201e\u0637\u00b9\u0638\u2026\u0638\u201e \u0637\u00a5\u0637\u06be\u0637\u00b5\u0637\u00a7\u0638\u201e\u0637\u00a7\u0637\u06be \u0638\u02c6\u0638\u2021\u0638\u2026\u0638\u0679\u0637\u00a9");
				String sAux = "\n\u0637\u00a7\u0638\u2020\u0637\u00b5\u0637\u00ad\u0638\u0192 \u0637\u00a8\u0638\u2021\u0637\u00b0\u0637\u00a7 \u0637\u00a7\u0638\u201e\u0637\u00b7\u0637\u00a8\u0638\u0679\u0638\u201a \u0637\u00a7\u0638\u201e\u0638\u2026\u0638\u2026\u0638\u0679\u0637\u00b2\n\n";
			sAux += "https://play.google.com/store/apps/details?id="
						+ context.getPackageName();

				i.putExtra(Intent.EXTRA_TEXT, sAux);
				context.startActivity(Intent.createChooser(i, "choose one"));
			}
		});

		socialDialog.show();
	}

}
