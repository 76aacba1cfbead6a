/*
 * Sets up a scheduled fake incoming call: a name, a number, a photo (a bundled drawable, a gallery
 * pick or a camera shot, optionally rotated), vibration and recorded-voice toggles, and a delay.
 * onCreate fills the fields from the static values on ChooseGFAdapter according to the Pref option
 * flag, and every button and dialog choice is routed through onClick. On OK, checkEmptyData
 * validates the fields, saves the photo as a JPEG through getImagePath and inserts or updates a
 * call_info row. Then startServiceIncomingCall arms an alarm that broadcasts to
 * BrodcastReceiverClass after the chosen delay. Photo state is shared through pathMaster,
 * finalBitmap and ChooseGFAdapter.GF_IMG_PATH, and the on/off states live in the button labels.
 */
package com.ixvanix.fake.call.arab.prank.Activity;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.TextView;
import android.widget.Toast;

import com.ixvanix.fake.call.arab.AdapterAndItemClasses.ChooseGFAdapter;
import com.ixvanix.fake.call.arab.Database.DatabaseHelper;
import com.ixvanix.fake.call.arab.R;
import com.ixvanix.fake.call.arab.ReceiverClass.BrodcastReceiverClass;
import com.ixvanix.fake.call.arab.Utility.Constant;
import com.ixvanix.fake.call.arab.Utility.Pref;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;

public class CusmizeCallActivity extends Activity implements View.OnClickListener {

	private EditText et_name, et_no;
	private ImageView iv_gfPhoto, iv_recoding, iv_playRecoding,
			iv_playRecoding_enable, iv_pauseRcoding, iv_recoding_enable;
	private Button btn_timeOut, btn_config, btn_ok_save, btn_vabratioOnOff,
			btn_voiceOnOff, btn_gallary, btn_camera, btn_rotate;
	private Dialog dialogTimeOut, gallryCameraDialog;
	private SQLiteDatabase db;
	/**
	 * recodeId is set only in the edit branch of onCreate. It selects the row in updateRecodeInDb
	 * and names the JPEG in getImagePath. pathMaster is the file path of the current photo source:
	 * the edited record's image, the camera file, or the file behind a gallery pick.
	 */
	String recodeId,photoUri;

	DatabaseHelper databaseHelper;
	Uri targetUri;
	/**
	 * Holds the last rotated bitmap. When it is non-null, it is saved in place of the file at
	 * GF_IMG_PATH, so a rotation survives into the stored image.
	 */
	Bitmap finalBitmap = null;
	public static Bitmap bitmap1 = null;
	/**
	 * Running total of degrees across rotate taps. Each tap adds 90 and rotates the original file
	 * by the whole total, so the third tap gives 270 rather than rotating the previous result
	 * again. Nothing here resets it, so the total carries over to a newly picked photo.
	 */
	float rotation=0;
	String str_gfName, str_gfNo, str_recodingFilePath,
			str_callIncomingTime;
	MediaPlayer mp = null;
	Vibrator vib;
	SharedPreferences sp_customizeCall;

	String pathMaster="";
	/**
	 * Fixed location in the external storage root that the camera writes to. Each new shot
	 * replaces the previous one.
	 */
	File cameraFile=new File(Environment.getExternalStorageDirectory(), "Fack_GF_Call_camera.jpg");
	/**
	 * Holds a drawable file name until checkEmptyData replaces it with the path of the saved JPEG.
	 */
	String str_imagePath="icon_default_gf_profile_img.png";
	Bundle bundle;
	int imagePosition;
	Pref pref;

	InterstitialAd mInterstitialAd;
	/**
	 * Called once from onCreate and again after every close, so a fresh ad is loading whenever one
	 * has just been shown.
	 */
	private void requestNewInterstitial() {
		AdRequest adRequest = new AdRequest.Builder().
				addTestDevice("YOUR_DEVICE_HASH").build();
		mInterstitialAd.loadAd(adRequest);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_customize_call);

		mInterstitialAd= new InterstitialAd(this);
		mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		requestNewInterstitial();
		// An interstitial is shown once per load, so closing it triggers the next load.
		mInterstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				requestNewInterstitial();
			}

		});

		// Views must be bound before anything below touches them; hiding the keyboard needs
		// et_name's window token.
		idFinder();
		InputMethodManager imm =(InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(et_name.getWindowToken(), 0);

		pref=new Pref (this);
		// Vibration is stored as off on every open, which matches the off labels that
		// setDefaultVibrationAndVoice sets at the end of onCreate.
		pref.setVibration(false);
		databaseHelper = new DatabaseHelper(this);
		sp_customizeCall = getSharedPreferences("LABLE_CHANGE", MODE_PRIVATE);

		bundle=getIntent().getExtras();

		// Shows the stored name, number and photo when the caller says earlier data exists. The
		// option-flag branches below may then overwrite these views.
		if(getIntent().getBooleanExtra(Constant.FLAG_IS_PREVIOUS_DATA_SET,false)==true){
			et_name.setText(ChooseGFAdapter.GF_NAME);
			et_no.setText(ChooseGFAdapter.GF_NO);
			Bitmap bitmap = BitmapFactory.decodeFile(ChooseGFAdapter.GF_IMG_PATH);
			iv_gfPhoto.setBackgroundResource(R.drawable.img_transperent);
			iv_gfPhoto.setImageBitmap(bitmap);
		}

		// Option flag -1 and 0 create a new record and 1 edits an existing one. For new records
		// the image position is set to 2015; any value of 6 or more takes the file-path branch
		// rather than a bundled image.
		if(pref.getOptionFlag()==-1){
			et_name.setText(ChooseGFAdapter.GF_NAME);
			et_no.setText(ChooseGFAdapter.GF_NO);
			ChooseGFAdapter.GF_IMG_POSITION=2015;
			if(ChooseGFAdapter.GF_IMG_PATH!=null&&ChooseGFAdapter.GF_IMG_PATH!=""&&ChooseGFAdapter.GF_IMG_PATH.length()>0){
				iv_gfPhoto.setBackgroundResource(R.drawable.img_transperent);
				iv_gfPhoto.setImageBitmap(BitmapFactory.decodeFile(ChooseGFAdapter.GF_IMG_PATH));
			}
			else{
				iv_gfPhoto.setBackgroundResource(R.drawable.icon_default_gf_profile_img);
			}
		}
		else if(pref.getOptionFlag()==1){
			// flag 1: editing an existing record
			et_name.setText(ChooseGFAdapter.GF_NAME);
			et_no.setText(ChooseGFAdapter.GF_NO);
			pathMaster=ChooseGFAdapter.GF_IMG_PATH;
			imagePosition=ChooseGFAdapter.GF_IMG_POSITION;
			recodeId=ChooseGFAdapter.GF_DB_ID;
			setEditableFalse();

			// Positions 0–5 use the six bundled drawables. Any other position loads the image from
			// disk. At this point pathMaster and GF_IMG_PATH hold the same value, set above, so
			// checking one and decoding the other reads the same file.
			if(imagePosition<6){
				setDefaultImage(imagePosition,iv_gfPhoto);	
			}
			else{
				File file=new File(pathMaster);
				if(file.exists()==true){
					Bitmap bitmap=BitmapFactory.decodeFile(ChooseGFAdapter.GF_IMG_PATH);
					iv_gfPhoto.setBackgroundResource(R.drawable.img_transperent);
					iv_gfPhoto.setImageBitmap(bitmap);
				}
				else{
					Log.e("File", "file not Found");
				}
			}
		}
		else if(pref.getOptionFlag()==0){
			et_name.setText(ChooseGFAdapter.GF_NAME);
			et_no.setText(ChooseGFAdapter.GF_NO);
			iv_gfPhoto.setBackgroundResource(R.drawable.icon_default_gf_profile_img);
			// Without earlier data, the image path is replaced by pathMaster, which still holds
			// its initial value here because no picture has been chosen yet.
			if(getIntent().getBooleanExtra(Constant.FLAG_IS_PREVIOUS_DATA_SET,false)==false){
				ChooseGFAdapter.GF_IMG_PATH=pathMaster;
			}
			// The text fields already show the previous static values, while the statics now take
			// the NAME and NO extras from the launching intent.
			ChooseGFAdapter.GF_NAME=bundle.getString("NAME");
			ChooseGFAdapter.GF_NO=bundle.getString("NO");
			ChooseGFAdapter.GF_IMG_POSITION=2015; 
			File file=new File (ChooseGFAdapter.GF_IMG_PATH);
			if(file.exists()==true){			
				Bitmap bitmap=BitmapFactory.decodeFile(file.getAbsolutePath());
				iv_gfPhoto.setBackgroundResource(R.drawable.img_transperent);
				iv_gfPhoto.setImageBitmap(bitmap);        
			}
			else{
				Log.e("File", "file not Found");
			}				
		}

		// Runs last, so the toggle labels and the record/play views always start in the off state
		// whatever branch ran above.
		setDefaultVibrationAndVoice();
	}

	// Makes the photo and text fields non-clickable
	private void setEditableFalse(){
		iv_gfPhoto.setClickable(false);
		et_name.setClickable(false);
		et_no.setClickable(false);
	}

	/**
	 * Maps positions 0 to 5 to the six profile drawables as a background. Any other position
	 * leaves the view unchanged.
	 */
	public static void setDefaultImage(int imagePosition,ImageView imageView){
		if( imagePosition==0){
			imageView.setBackgroundResource(R.drawable.profile_image_1);
		}
		else if(imagePosition==1){
			imageView.setBackgroundResource(R.drawable.profile_image_2);
		}
		else if(imagePosition==2){
			imageView.setBackgroundResource(R.drawable.profile_image_3);
		}
		else if(imagePosition==3){
			imageView.setBackgroundResource(R.drawable.profile_image_4);
		}
		else if(imagePosition==4){
			imageView.setBackgroundResource(R.drawable.profile_image_5);
		}
		else if(imagePosition==5){
			imageView.setBackgroundResource(R.drawable.profile_image_6);
		}
	}

	/**
	 * Binds every view of the layout and registers this activity as the single click listener for
	 * each of them.
	 */
	public void idFinder() {

		btn_config = (Button) findViewById(R.id.btn_customize_call_config);
		iv_gfPhoto = (ImageView) findViewById(R.id.iv_customize_call_gf_photo);
		btn_timeOut = (Button) findViewById(R.id.btn_customize_call_incoming_call_time);
		iv_recoding = (ImageView) findViewById(R.id.iv_customize_call_recoding);
		iv_playRecoding = (ImageView) findViewById(R.id.iv_customize_call_play_recoding);
		iv_pauseRcoding = (ImageView) findViewById(R.id.iv_customize_call_pause_recoding);
		iv_recoding_enable = (ImageView) findViewById(R.id.iv_customize_call_recoding_enable);
		iv_playRecoding_enable = (ImageView) findViewById(R.id.iv_customize_call_play_recoding_enable);
		et_name = (EditText) findViewById(R.id.et_customize_call_name);
		et_no = (EditText) findViewById(R.id.et_customize_call_no);
		btn_ok_save = (Button) findViewById(R.id.btn_customize_call_ok);
		btn_vabratioOnOff = (Button) findViewById(R.id.btn_lable_change_vibration_on_off);
		btn_voiceOnOff = (Button) findViewById(R.id.btn_lable_change_next);
		btn_rotate = (Button) findViewById(R.id.btn_customize_call_image_rotate);

		btn_config.setOnClickListener(this);
		iv_gfPhoto.setOnClickListener(this);
		btn_timeOut.setOnClickListener(this);
		iv_playRecoding.setOnClickListener(this);
		iv_recoding.setOnClickListener(this);
		iv_playRecoding_enable.setOnClickListener(this);
		iv_recoding_enable.setOnClickListener(this);
		iv_pauseRcoding.setOnClickListener(this);
		btn_ok_save.setOnClickListener(this);
		btn_vabratioOnOff.setOnClickListener(this);
		btn_voiceOnOff.setOnClickListener(this);
		btn_rotate.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// One handler serves this layout and both dialogs, which also register this activity; each
		// view is told apart by its id.
		switch (v.getId()) {

		case R.id.iv_customize_call_gf_photo:
			dialogGallaryCamera();
			break;
		case R.id.btn_lable_change_next:
			// The button label itself holds the on/off state. The same two label strings are
			// compared here, in the vibration toggle and at playback, so changing either string in
			// one place changes the behaviour in all of them.
			if (btn_voiceOnOff.getText().toString().equals("\u0638\u2026\u0638\u201a\u0638\u067e\u0638\u201e")) {
				btn_voiceOnOff.setText("\u0638\u2026\u0637\u00b4\u0637\u061b\u0638\u201e");
				btn_voiceOnOff.setTextColor(Color.parseColor("#00FF00"));
				iv_playRecoding.setClickable(true);
				iv_recoding.setClickable(true);
				iv_playRecoding.setVisibility(View.GONE);
				iv_playRecoding_enable.setVisibility(View.VISIBLE);
				iv_recoding.setVisibility(View.GONE);
				iv_recoding_enable.setVisibility(View.VISIBLE);
			} else {
				btn_voiceOnOff.setText("\u0638\u2026\u0638\u201a\u0638\u067e\u0638\u201e");
				btn_voiceOnOff.setTextColor(Color.parseColor("#FF0000"));
				iv_playRecoding.setClickable(false);
				iv_recoding.setClickable(false);
				iv_playRecoding.setVisibility(View.VISIBLE);
				iv_playRecoding_enable.setVisibility(View.GONE);
				iv_recoding.setVisibility(View.VISIBLE);
				iv_recoding_enable.setVisibility(View.GONE);
			}
			break;

		case R.id.btn_lable_change_vibration_on_off:
			// Turning vibration on gives a one-second test vibration, which also assigns vib, and
			// stores the choice in Pref.
			if (btn_vabratioOnOff.getText().toString().equals("\u0638\u2026\u0638\u201a\u0638\u067e\u0638\u201e")) {
				btn_vabratioOnOff.setText("\u0638\u2026\u0637\u00b4\u0637\u061b\u0638\u201e");
				btn_vabratioOnOff.setTextColor(Color.parseColor("#00FF00"));
				setDeviceVibrationOnOff(1000);
				pref.setVibration(true);
			} else {
				btn_vabratioOnOff.setText("\u0638\u2026\u0638\u201a\u0638\u067e\u0638\u201e");
				btn_vabratioOnOff.setTextColor(Color.parseColor("#FF0000"));
				pref.setVibration(false);
			}
			break;
		case R.id.btn_customize_call_incoming_call_time:
			dialogTimeOut();
			break;

		case R.id.btn_customize_call_ok:	
			// checkEmptyData does more than check: when it returns true, a record has already been
			// written. Only then is the alarm armed and the home screen opened. Otherwise an ad is
			// shown if one is loaded.
			if(checkEmptyData()){
				InformationActivity.flag=true;
				pref.setNextBtnShowHide(false);
				pref.setFinishBtnShowHide(false);
				startServiceIncomingCall(str_callIncomingTime);

				Intent in = new Intent(Intent.ACTION_MAIN);  
				in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP );
				in.addCategory(Intent.CATEGORY_HOME);
				in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(in);
				finish();
			}
			else{
				if (mInterstitialAd.isLoaded()) {
					mInterstitialAd.show();
				}
			}
			break;

		case R.id.btn_customize_call_config:
			// Opens InformationActivity, then saves the current photo as a JPEG and copies name
			// and number into the ChooseGFAdapter statics for that screen to read.
			String name=et_name.getText().toString();
			String no=et_no.getText().toString();

			// Only refused when photo, name and number are all missing
			if(!(name.equalsIgnoreCase("") && name.length()<=0 
				&& no.equalsIgnoreCase("") && no.length()<=0 
				&& ChooseGFAdapter.GF_IMG_PATH.length()<=0)){

				Intent config=new Intent(CusmizeCallActivity.this, InformationActivity.class);
				startActivity(config);
				pref.setNextBtnShowHide(true);
				// A rotated bitmap wins over the file on disk, so the saved JPEG keeps the
				// rotation.
				if(finalBitmap!=null)
					ChooseGFAdapter.GF_IMG_PATH = getImagePath(finalBitmap); 
				else
					ChooseGFAdapter.GF_IMG_PATH = getImagePath(BitmapFactory.decodeFile(ChooseGFAdapter.GF_IMG_PATH));


				ChooseGFAdapter.GF_NAME=et_name.getText().toString();
				ChooseGFAdapter.GF_NO=et_no.getText().toString();
				if(pref.getOptionFlag()==0){	
					ChooseGFAdapter.GF_IMG_POSITION=2015;
				}
				else if(pref.getOptionFlag()==-1){
					ChooseGFAdapter.GF_IMG_POSITION=2015;
				}
			}
			else{
				Toast.makeText(this, "Please! Set photo,Name and Phone No", Toast.LENGTH_LONG).show();

			}

			break;
		case R.id.iv_customize_call_recoding_enable:
			startActivity(new Intent(CusmizeCallActivity.this,
					VoicRecodeActivity.class));

			break;
		// mp is set when playback starts, below. The pause button only becomes visible on that
		// path, so it is only clickable after mp exists. reset also stops a player that could not
		// be prepared, as when no voice was recorded.
		case R.id.iv_customize_call_pause_recoding:
			mp.reset();
			iv_pauseRcoding.setVisibility(View.GONE);
			iv_playRecoding_enable.setVisibility(View.VISIBLE);
			break;

		case R.id.iv_customize_call_play_recoding_enable:
			iv_playRecoding_enable.setVisibility(View.GONE);
			iv_pauseRcoding.setVisibility(View.VISIBLE);

			// playAudio receives both the play and pause views. Vibration is checked after
			// playback starts.
			mp = RecodingStartActivity
					.playAudio(CusmizeCallActivity.this,
							RecodingStartActivity.getFilename(),
							iv_playRecoding_enable, iv_pauseRcoding);
			// The && stops at the label test. The on label is only set by the vibration toggle,
			// which assigns vib, so vib.hasVibrator is reached only after vib exists.
			if (btn_vabratioOnOff.getText().toString().equals("\u0638\u2026\u0637\u00b4\u0637\u061b\u0638\u201e")&&vib.hasVibrator()) {
				setDeviceVibrationOnOff(5000);
			}

			break;
		case R.id.btn_customize_call_image_rotate:
			// The pivot is the view centre with integer division; a 401 by 300 view gives (200,
			// 150). FIT_XY is set after the call, replacing the MATRIX scale type set inside it.
			finalBitmap=imageRotationOfBitmap(iv_gfPhoto, 90f,
					iv_gfPhoto.getWidth() / 2, iv_gfPhoto.getHeight() / 2);
			iv_gfPhoto.setBackgroundResource(R.drawable.img_transperent);
			iv_gfPhoto.setImageBitmap(finalBitmap);
			iv_gfPhoto.setScaleType(ScaleType.FIT_XY);
			break;

		case R.id.tv_dialog_time_out_5sec:
			// Each delay choice writes its number, a space and a fixed suffix into the label.
			// checkEmptyData splits on the space to read the number, and startServiceIncomingCall
			// compares the whole label.
			btn_timeOut.setText("5 \u0637\u00ab\u0638\u02c6\u0637\u00a7\u0638\u2020\u0638\u0679");
			dialogTimeOut.dismiss();
			break;

		case R.id.btn_dialog_camera_gallary_gallary:
			gallryCameraDialog.dismiss();
			// Request code 0 marks a gallery pick; onActivityResult treats every code other than 1
			// this way.
			Intent i = new Intent(Intent.ACTION_PICK,
					android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			startActivityForResult(i, 0);

			break;

		case R.id.btn_dialog_camera_gallary_camera:
			gallryCameraDialog.dismiss();
			Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// EXTRA_OUTPUT makes the camera write the full image to cameraFile instead of
			// returning it in the result intent.
			cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
			startActivityForResult(cameraIntent, 1);

			break;
		case R.id.tv_dialog_time_out_15sec:
			btn_timeOut.setText("15 \u0637\u00ab\u0638\u02c6\u0637\u00a7\u0638\u2020\u0638\u0679");
			dialogTimeOut.dismiss();
			break;
		case R.id.tv_dialog_time_out_30sec:
			btn_timeOut.setText("30 \u0637\u00ab\u0638\u02c6\u0637\u00a7\u0638\u2020\u0638\u0679");
			dialogTimeOut.dismiss();
			break;
		case R.id.tv_dialog_time_out_60sec:
			btn_timeOut.setText("60 \u0637\u00ab\u0638\u02c6\u0637\u00a7\u0638\u2020\u0638\u0679");
			dialogTimeOut.dismiss();
			break;
		case R.id.tv_dialog_time_out_300sec:
			btn_timeOut.setText("300 \u0637\u00ab\u0638\u02c6\u0637\u00a7\u0638\u2020\u0638\u0679");
			dialogTimeOut.dismiss();

		}
	}

	/**
	 * The delay comes from the label text. A label of "30" plus the suffix gives now plus 30000
	 * ms, and "5 Sec" is also accepted for five seconds. A label matching none of the five leaves
	 * intervalTime at 0, an RTC time in the past, which AlarmManager delivers at once.
	 */
	public void startServiceIncomingCall(String sec) {
		long intervalTime = 0;
		String btnLable = btn_timeOut.getText().toString();
		Calendar calendar = Calendar.getInstance();

		if (btnLable.equals("5 Sec")
				|| btnLable.equals("5 \u0637\u00ab\u0638\u02c6\u0637\u00a7\u0638\u2020\u0638\u0679")) {
			intervalTime = calendar.getTimeInMillis() + 5000;
		} else if (btnLable.equals("15 \u0637\u00ab\u0638\u02c6\u0637\u00a7\u0638\u2020\u0638\u0679")) {
			intervalTime = calendar.getTimeInMillis() + 15000;
		} else if (btnLable.equals("30 \u0637\u00ab\u0638\u02c6\u0637\u00a7\u0638\u2020\u0638\u0679")) {
			intervalTime = calendar.getTimeInMillis() + 30000;
		} else if (btnLable.equals("60 \u0637\u00ab\u0638\u02c6\u0637\u00a7\u0638\u2020\u0638\u0679")) {
			intervalTime = calendar.getTimeInMillis() + 60000;
		} else if (btnLable.equals("300 \u0637\u00ab\u0638\u02c6\u0637\u00a7\u0638\u2020\u0638\u0679")) {
			intervalTime = calendar.getTimeInMillis()
					+ 300000;
		}

		AlarmManager am = (AlarmManager) this
				.getSystemService(Context.ALARM_SERVICE);
		Intent intent = new Intent(this, BrodcastReceiverClass.class);
		// Request code 0 with FLAG_UPDATE_CURRENT yields the same PendingIntent on each call, so a
		// new am.set replaces any alarm armed earlier rather than adding a second one.
		PendingIntent sender = PendingIntent.getBroadcast(this, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		am.set(AlarmManager.RTC_WAKEUP, intervalTime, sender);

	}

	private void setDeviceVibrationOnOff(int milisec) {
		// Stores the service in vib, which the playback branch of onClick later reads.
		vib = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		vib.vibrate(milisec);
	}

	private void setDefaultVibrationAndVoice() {
		// Both toggles start with the off label in red. These exact strings are what the toggles
		// and playback compare against.
		btn_vabratioOnOff.setText("\u0638\u2026\u0638\u201a\u0638\u067e\u0638\u201e");
		btn_vabratioOnOff.setTextColor(Color.parseColor("#FF0000"));
		btn_voiceOnOff.setText("\u0638\u2026\u0638\u201a\u0638\u067e\u0638\u201e");
		btn_voiceOnOff.setTextColor(Color.parseColor("#FF0000"));

		iv_playRecoding.setBackgroundResource(R.drawable.icon_play_recoding_off);
		iv_recoding.setBackgroundResource(R.drawable.icon_recoding_off);
		iv_playRecoding.setClickable(false);
		iv_recoding.setClickable(false);

	}

	/**
	 * Reads the fields, then saves the photo and writes the database row. It returns true only
	 * after an insert or update has run.
	 */
	private Boolean checkEmptyData() {

		str_gfName = et_name.getText().toString();
		str_gfNo = et_no.getText().toString();
		// A label of "15" plus the suffix splits into that number and the suffix, and the number
		// becomes the stored incoming time.
		String[] timeOut = btn_timeOut.getText().toString().split(" ");

		str_callIncomingTime = timeOut[0];
		// The photo is written to disk before any check below, so a failed validation still leaves
		// a saved JPEG behind.
		if(finalBitmap!=null)
			str_imagePath = getImagePath(finalBitmap); 
		else
			str_imagePath = getImagePath(BitmapFactory.decodeFile(ChooseGFAdapter.GF_IMG_PATH));

		str_recodingFilePath = "";
		boolean status = false;
		// Checks run in order: name, then number, then image path. The first one missing shows its
		// error and stops, leaving status false.
		if (str_gfName.length() > 0 && !str_gfName.equals("")) {
			if (str_gfNo.length() > 0 && !str_gfNo.equals("")) {
				if (ChooseGFAdapter.GF_IMG_PATH.length()>0&&!ChooseGFAdapter.GF_IMG_PATH.equals("")&&ChooseGFAdapter.GF_IMG_PATH != null) {
					// Flag 1 updates the edited row; every other flag value inserts a new one.
					// Both paths then refresh the adapter statics with the saved values.
					if(pref.getOptionFlag()==1){
						//Update recode
						updateRecodeInDb(str_gfName, str_gfNo,
								str_callIncomingTime, str_imagePath,
								str_recodingFilePath, "true");
						ChooseGFAdapter.GF_NAME=str_gfName;
						ChooseGFAdapter.GF_NO=str_gfNo;
						ChooseGFAdapter.GF_IMG_PATH=str_imagePath;
						status = true;
					}
					else{
						addRecodeInDB(str_gfName, str_gfNo,
								str_callIncomingTime, str_imagePath,
								str_recodingFilePath, "true");
						ChooseGFAdapter.GF_NAME=str_gfName;
						ChooseGFAdapter.GF_NO=str_gfNo;
						ChooseGFAdapter.GF_IMG_PATH=str_imagePath;
						status = true;
					}

				} else {
					Toast.makeText(this, "\u0637\u00a3\u0637\u00b6\u0638\u067e \u0637\u00b5\u0638\u02c6\u0637\u00b1\u0637\u00a9", Toast.LENGTH_SHORT).show();
				}
			} else {
				et_no.setError("\u0638\u2026\u0638\u2020 \u0638\u067e\u0637\u00b6\u0638\u201e\u0638\u0192 ! \u0637\u00a7\u0637\u00af\u0637\u00ae\u0638\u201e \u0637\u00b1\u0638\u201a\u0638\u2026 \u0637\u00a7\u0638\u201e\u0638\u2026\u0637\u06be\u0637\u00b5\u0638\u201e");
			}
		} else {
			et_name.setError("\u0638\u2026\u0638\u2020 \u0638\u067e\u0637\u00b6\u0638\u201e\u0638\u0192 ! \u0637\u00a7\u0637\u00af\u0637\u00ae\u0638\u201e \u0637\u00a7\u0637\u00b3\u0638\u2026 \u0637\u00a7\u0638\u201e\u0638\u2026\u0637\u06be\u0637\u00b5\u0638\u201e");
		}
		return status;
	}

	/**
	 * Writes the five columns into the call_info row whose id equals recodeId.
	 */
	private void updateRecodeInDb(String gfName, String gfNo,
			String callIncomingTime, String gfPhotoPath,
			String recodingFilePath, String value) {
		db = databaseHelper.getWritableDatabase();
		ContentValues contentValues = new ContentValues();
		contentValues.put("gf_name", gfName);
		contentValues.put("gf_no", gfNo);
		contentValues.put("incoming_call_time", callIncomingTime);
		contentValues.put("gf_image_path", gfPhotoPath);
		contentValues.put("recoded_file_path", recodingFilePath);
		String whereArgs[] = { String.valueOf(recodeId) };
		// 0 rows updated means no row had that id.
		int updatedRows = db.update("call_info", contentValues, "id" + "= ?", whereArgs);
		Log.e("A :", "" + updatedRows);
	}

	/**
	 * Inserts a new call_info row with the same five columns that the update writes.
	 */
	private void addRecodeInDB(String gfName, String gfNo,
			String incomingCallTime, String imagePath, String recodedFilePath,
			String value) {
		db = databaseHelper.getWritableDatabase();
		ContentValues contentValues = new ContentValues();
		contentValues.put("gf_name", gfName);
		contentValues.put("gf_no", gfNo);
		contentValues.put("incoming_call_time", incomingCallTime);
		contentValues.put("gf_image_path", imagePath);
		contentValues.put("recoded_file_path", recodedFilePath);
		db.insert("call_info", null, contentValues);
		String query = "SELECT * FROM " + "call_info";
		db.rawQuery(query, null).close();
	}

	/**
	 * A new dialog is built on every open, and the field is replaced, so onClick always dismisses
	 * the latest one.
	 */
	private void dialogTimeOut() {
		dialogTimeOut = new Dialog(this);
		dialogTimeOut.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialogTimeOut.setContentView(R.layout.dialog_time_out);
		dialogtimeOutIdfinder(dialogTimeOut);
		dialogTimeOut.show();
	}

	private void dialogtimeOutIdfinder(Dialog dialog) {
		TextView tv_5sec = (TextView) dialog
				.findViewById(R.id.tv_dialog_time_out_5sec);
		TextView tv_15sec = (TextView) dialog
				.findViewById(R.id.tv_dialog_time_out_15sec);
		TextView tv_30sec = (TextView) dialog
				.findViewById(R.id.tv_dialog_time_out_30sec);
		TextView tv_60sec = (TextView) dialog
				.findViewById(R.id.tv_dialog_time_out_60sec);
		TextView tv_300sec = (TextView) dialog
				.findViewById(R.id.tv_dialog_time_out_300sec);

		tv_5sec.setOnClickListener(this);
		tv_15sec.setOnClickListener(this);
		tv_30sec.setOnClickListener(this);
		tv_60sec.setOnClickListener(this);
		tv_300sec.setOnClickListener(this);

	}

	/**
	 * Shows an ad, if one is loaded, before the gallery/camera choice dialog opens.
	 */
	private void dialogGallaryCamera() {
		gallryCameraDialog = new Dialog(this);
		gallryCameraDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		gallryCameraDialog.setContentView(R.layout.dialog_camera_gallary);
		if (mInterstitialAd.isLoaded()) {
			mInterstitialAd.show();
		}

		btn_camera = (Button) gallryCameraDialog
				.findViewById(R.id.btn_dialog_camera_gallary_camera);
		btn_gallary = (Button) gallryCameraDialog
				.findViewById(R.id.btn_dialog_camera_gallary_gallary);

		btn_camera.setOnClickListener(this);
		btn_gallary.setOnClickListener(this);

		gallryCameraDialog.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK is handled, so a cancelled pick or shot leaves the photo, the paths and
		// the rotate button unchanged.
		if (resultCode == RESULT_OK) {
			if (requestCode == 1) {
				// The camera returns no URI: it writes its photo to cameraFile, which is decoded
				// afresh for each shot.
				targetUri = Uri.fromFile(cameraFile);
				pathMaster = cameraFile.getPath();
				iv_gfPhoto.setImageBitmap(BitmapFactory.decodeFile(pathMaster));
			} else {
				targetUri = data.getData();
				// Converts the gallery's content URI into a file path so the image can later be
				// decoded with decodeFile for rotation and saving.
				pathMaster = getRealPathFromURI(targetUri);
				iv_gfPhoto.setImageURI(targetUri);
			}
			Log.e("target uri", "" + targetUri);
			Log.e("path master", "" + pathMaster);
			// Both sources end here: the chosen path becomes the shared image path, and rotation
			// is enabled only once a real file exists.
			ChooseGFAdapter.GF_IMG_PATH=pathMaster;
			btn_rotate.setVisibility(ImageView.VISIBLE);
		}
		super.onActivityResult(requestCode, resultCode, data);

	}

	private String getRealPathFromURI(Uri contentUri) {
		// MediaStore.Audio.Media.DATA is the shared _data column of MediaStore rows, so it also
		// reads an image's file path. managedQuery ties the cursor to this activity's lifecycle.
		String[] proj = { MediaStore.Audio.Media.DATA };
		Cursor cursor = managedQuery(contentUri, proj, null, null, null);
		int column_index = cursor
				.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA);
		cursor.moveToFirst();
		return cursor.getString(column_index);
	}

	/**
	 * Decodes Base64 text into a bitmap. Any exception gives null, and decodeByteArray itself
	 * returns null for bytes that are not an image.
	 */
	public static Bitmap StringToBitMap(String encodedString) {
		Bitmap bitmap = null;
		try {
			byte[] encodeByte = Base64.decode(encodedString, Base64.DEFAULT);
			bitmap = BitmapFactory.decodeByteArray(encodeByte, 0,
					encodeByte.length);

		} catch (Exception e) {
			e.getMessage();
			return null;
		}
		return bitmap;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed here and opens the chooser screen without finishing this
		// activity, so it stays on the stack.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			startActivity(new Intent(CusmizeCallActivity.this, ChooseOrCustomizeGFContactActivity.class));
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public void onBackPressed() {
		// Shows an ad if one is ready, then opens the chooser screen. This activity is not
		// finished.
		if (mInterstitialAd.isLoaded()) {
			mInterstitialAd.show();
		}
		startActivity(new Intent(CusmizeCallActivity.this, ChooseOrCustomizeGFContactActivity.class));
	}

	/**
	 * Re-decodes the original file at pathMaster on each call and applies the accumulated
	 * rotation, so quality does not degrade across taps. createBitmap with filtering builds a new
	 * bitmap sized to fit the rotated image.
	 */
	public Bitmap imageRotationOfBitmap(ImageView imageView,
			Float angle,float pivX,float pivY) {
		rotation=rotation+angle;
		Bitmap orgBitmap = BitmapFactory.decodeFile(pathMaster);
		Matrix matrix = new Matrix();
		imageView.setScaleType(ScaleType.MATRIX);
		matrix.postRotate(rotation, pivX, pivY);
		Bitmap bm = Bitmap.createBitmap(orgBitmap, 0, 0, orgBitmap
				.getWidth(), orgBitmap.getHeight(), matrix, true);
		return bm;
	}

	// Saves the bitmap as a JPEG named after its record id and returns its path
	public String getImagePath(Bitmap finalBitmap){
		// Images go into a fixed folder under external storage. mkdirs does nothing when the
		// folder already exists.
		String root = Environment.getExternalStorageDirectory().toString();
		File myDir = new File(root  + "/Fack_GF_Call_images");
		myDir.mkdirs();
		// The file name is built from the edited record's id, or for a new record from the last row
		// id plus one, so with a last id of 7 the image is saved as FCImage-8.jpg. Repeated saves
		// before an insert overwrite that same file.
		int userid=pref.getOptionFlag()==1 ? Integer.parseInt(recodeId) : getLastUserId()+1;
		String fname = "FCImage-"+userid +".jpg";
		File file = new File (myDir, fname);
		// Any older image for the same id is removed before writing. Compression uses JPEG quality
		// 90.
		if (file.exists ()) file.delete (); 
		try {
			FileOutputStream out = new FileOutputStream(file);
			finalBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.flush();
			out.close();

		} catch (Exception e) {
			// A failed write, including a null bitmap from a failed decode, is only printed. The
			// path is still returned, so callers cannot tell whether the file was written.
			System.out.println("Save image path in db exception:"+e.getMessage());
		}
		return file.getAbsolutePath();
	}
	
	/**
	 * Returns the first column of the last row in table order, parsed as an int, or 0 on an empty
	 * table.
	 */
	public int getLastUserId(){
		db = databaseHelper.getWritableDatabase();
		String query = "SELECT * FROM "+  "call_info";
		Cursor c = db.rawQuery(query, null);
		// The first column is read as text and parsed to an int.
		int lastId = c.moveToLast() ? Integer.parseInt(c.getString(0)) : 0;
		c.close();
		return lastId;
	}
}
