/*
 * Shows the fake call screen for the contact held in ChooseGFAdapter's static fields, in one of
 * two modes that onCreate picks from Pref. When the next-button pref is set, the screen is a
 * preview: NEXT is visible, nothing rings, and the glow pad only shows a toast until NEXT is
 * pressed. Otherwise directCallLableChangeActivity rings the default ringtone, vibrates if
 * enabled, and hides NEXT. The glow pad's answer target then opens IncomingCallReceivedActivity,
 * and its end target stops IncomingCallService and returns to StartScreenActivity with an EXIT
 * extra. The trigger listener and both back handlers check NEXT's visibility to tell the two modes
 * apart.
 */
package com.ixvanix.fake.call.arab.prank.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.Bundle;
import android.os.Vibrator;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.RenriRel.GlowPadView;
import com.RenriRel.GlowPadView.OnTriggerListener;
import com.ixvanix.fake.call.arab.AdapterAndItemClasses.ChooseGFAdapter;
import com.ixvanix.fake.call.arab.R;
import com.ixvanix.fake.call.arab.Services.IncomingCallService;
import com.ixvanix.fake.call.arab.Utility.Constant;
import com.ixvanix.fake.call.arab.Utility.Pref;
import com.ixvanix.fake.call.arab.Utility.Tools;

import java.io.File;

public class LableChangeAndIncomingActivity extends Activity implements
		OnClickListener {

	/**
	 * *********************
	 * Declaration 
	 * ************************
	 */
	Pref pref;
	private Tools tools;

	private TextView tv_gfName;
	private TextView tv_gfNo;
	private ImageView iv_gfPhoto;
	private Button btn_next;
	private Button btn_call;
	private Button btn_end;
	String pathMaster;
	int imagePosition;
	
	
	/**
	 * ***************
	 * Image Declaration
	 * *****************
	 */
	byte[]byteImage1 =null;
	String Image;

	SharedPreferences sp_lableChange;
	Ringtone ringtone;
	public static Boolean lableToIncomingCallActivityFlag = false;
	Bundle bundle;
	Boolean next_button_hide_flag = true;

	// Custom Bar
	GlowPadView glowPadView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.activity_lable_change);
		// A position below 6 selects a built-in picture through CusmizeCallActivity; any other
		// position means pathMaster must name an image file on disk.
		imagePosition = ChooseGFAdapter.GF_IMG_POSITION;
		
		// id finder
		idFinder();

		tools = new Tools();
		pref = new Pref(this);
		
		// Start the glow pad ping animation
		glowPadView.ping();

		// Get Customize image path
		pathMaster = ChooseGFAdapter.GF_IMG_PATH;

		sp_lableChange = getSharedPreferences("LABLE_CHANGE",
				Context.MODE_PRIVATE);

		// The ringtone is fetched before the mode is chosen because directCallLableChangeActivity
		// plays it at once, and the trigger handler later stops it.
		ringtone = RingtoneManager.getRingtone(this,
				Settings.System.DEFAULT_RINGTONE_URI);

		bundle = getIntent().getExtras();

		// A true pref means preview mode, so only NEXT is shown; false starts the ring and
		// vibration and hides NEXT.
		if (pref.getNextBtnShowHide()) {
			switchInformationToLableChangeActivity();
		} else {
			pref.setNextBtnShowHide(false);
			directCallLableChangeActivity();
		}

		tv_gfName.setText(ChooseGFAdapter.GF_NAME);
		tv_gfNo.setText(ChooseGFAdapter.GF_NO);
		
		// Set Image
		if (imagePosition < 6) {
			CusmizeCallActivity.setDefaultImage(imagePosition, iv_gfPhoto);
			
		} else {
				// The file is decoded at full size. If it is missing, the error is logged and the
				// photo view keeps its layout default.
				File mPath = new File(pathMaster);
				if(mPath.exists()){
					Bitmap bitmapUri = BitmapFactory.decodeFile(pathMaster);
					iv_gfPhoto.setBackgroundResource(R.drawable.img_transperent);
					iv_gfPhoto.setImageBitmap(bitmapUri);
				}else{
					Log.e("File", "file not Found");
				}

		}

		// Custom Glow Bar
		glowPadView.setOnTriggerListener(new OnTriggerListener() {

			@Override
			public void onTrigger(View v, int target) {
				// Target 0 answers and target 2 ends the call; other targets only reset the pad.
				// Both actions need NEXT to be invisible, which is true only in ringing mode.
				// Ringing and vibration are stopped before leaving so they do not outlast the
				// finished activity.
				if (target == 0) {
					if (btn_next.getVisibility() == Button.INVISIBLE) {
						if (ringtone.isPlaying()) {
							ringtone.stop();
						}
						((Vibrator) getSystemService(VIBRATOR_SERVICE)).cancel();
						// Stores false when the call is answered here, while NEXT's click stores
						// true, so the pref records which path opened
						// IncomingCallReceivedActivity.
						pref.setFinishBtnShowHide(false);
						startActivity(new Intent(LableChangeAndIncomingActivity.this, IncomingCallReceivedActivity.class));
						finish();
					} else {
						Toast.makeText(LableChangeAndIncomingActivity.this,
								"Press NEXT", Toast.LENGTH_SHORT).show();
					}

				} else if (target == 2) {
					if (btn_next.getVisibility() == Button.INVISIBLE) {
						if (ringtone.isPlaying()) {
							ringtone.stop();
						}
						((Vibrator) getSystemService(VIBRATOR_SERVICE)).cancel();
						// Ending the call stops the service, and the EXIT extra makes
						// StartScreenActivity send the user to the home screen.
						stopService(new Intent(LableChangeAndIncomingActivity.this, IncomingCallService.class));
						Intent intent = new Intent(LableChangeAndIncomingActivity.this,StartScreenActivity.class);
						intent.putExtra("EXIT", true);
						startActivity(intent);
						finish();
					} else {
						Toast.makeText(LableChangeAndIncomingActivity.this,
								"Press NEXT", Toast.LENGTH_SHORT).show();
					}
				}
				// The pad is reset after every trigger, including the toast cases, so it can be
				// dragged again.
				glowPadView.reset(true);
			}

			@Override
			public void onReleased(View v, int handle) {
			}

			@Override
			public void onGrabbed(View v, int handle) {

			}

			@Override
			public void onGrabbedStateChange(View v, int handle) {
			}

			@Override
			public void onFinishFinalAnimation() {
			}
		});

	}

	private void idFinder() {
		tv_gfName = (TextView) findViewById(R.id.tv_lable_change_gf_name);
		tv_gfNo = (TextView) findViewById(R.id.tv_lable_change_gf_no);

		btn_next = (Button) findViewById(R.id.btn_lable_change_next);

		iv_gfPhoto = (ImageView) findViewById(R.id.iv_lable_change_gf_photo);
		glowPadView = (GlowPadView) findViewById(R.id.incomingCallWidget);

		// Click Listeners
		btn_next.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.btn_lable_change_next:
			// NEXT skips the ringing step and goes straight to the received-call screen, marking
			// the finish-button pref true on the way.
			InformationActivity.flag=true;
				Intent lableChangeToIncomingCall = new Intent(this,IncomingCallReceivedActivity.class);
				pref.setFinishBtnShowHide(true);	
				startActivity(lableChangeToIncomingCall);
				finish();
			break;
		}
	}

	public void switchInformationToLableChangeActivity() {
		btn_next.setVisibility(Button.VISIBLE);
	}

	public void directCallLableChangeActivity() {
		if (pref.getVibration(Constant.SP_VIBRATION)) {
			// The first entry is a 1 s wait, after which the entries alternate between 5 s of
			// vibration and 2 s of pause. Repeat index 1 loops from the second entry until
			// cancel() is called in the trigger handler.
			long pattern[] = { 1000, 1000 * 5, 1000 * 2, 1000 * 5, 1000 * 2,
					1000 * 5, 1000 * 2, 1000 * 5 };
			((Vibrator) this.getSystemService(VIBRATOR_SERVICE)).vibrate(
					pattern, 1);
		}
		ringtone.play();
		// Hiding NEXT is what lets the glow pad targets act, since the trigger handler checks for
		// INVISIBLE.
		btn_next.setVisibility(Button.INVISIBLE);

	}

	/*
	 * ---------------------------- Image Utility Class
	 * -------------------------------------
	 */

	// Bitmap decoder
	public static Bitmap decodeLargeImage(String pathMaster, int width,
			int height) {
		BitmapFactory.Options options = new BitmapFactory.Options();

		// Get just the image's height and width.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(pathMaster, options);

		// The requested height is halved before sampling, so a 1000x1000 request is treated as
		// 1000x500.
		height = height / 2;

		// Now see how much we need to scale it down.
		options.inSampleSize = calculateInSampleSize(options, width, height);

		// Now we want the actual image.
		options.inJustDecodeBounds = false;
		Bitmap bmp = BitmapFactory.decodeFile(pathMaster, options);

		return bmp;
	}

	// Calculate scale needed
	public static int calculateInSampleSize(BitmapFactory.Options options,
			int reqWidth, int reqHeight) {
		// Raw height and width of image
		int height = options.outHeight;
		int width = options.outWidth;
		int inSampleSize = 1;

		// The scale comes from the shorter side. For example, a 4000x3000 image with a 1000x500
		// request is wider than tall, so the factor is round(3000/500) = 6. An image already
		// inside the request keeps a factor of 1.
		if (height > reqHeight || width > reqWidth) {

			// Calculate ratios of height and width to requested height and
			// width
			if (width > height) {
				inSampleSize = Math.round((float) height / (float) reqHeight);
			} else {
				inSampleSize = Math.round((float) width / (float) reqWidth);
			}
		}

		return inSampleSize;
	}

	
	/*
	 * ---------------------------- Glow Pad Utility Class 
	 * -------------------------------------
	 */
	public void glowPadBackDefaultAnimation() {
		// cycle to the next points multiplier
		int currMult = glowPadView.getPointsMultiplier();
		// Advances to the next value in this list and wraps at the end. A current 32 (index 10)
		// wraps to 1, and an unlisted value leaves the index at 0, so the result is 2.
		int[] mults = new int[] { 1, 2, 3, 4, 6, 8, 10, 12, 16, 20, 32 };
		int multIndex = 0;
		for (int i = 0; i < mults.length; i++) {
			if (mults[i] == currMult) {
				multIndex = i;
			}
		}
		multIndex += 1;
		if (multIndex >= mults.length) {
			multIndex = 0;
		}
		glowPadView.setPointsMultiplier(mults[multIndex]);
		Toast.makeText(LableChangeAndIncomingActivity.this,
				("Multi: " + mults[multIndex]), Toast.LENGTH_SHORT).show();

		glowPadView.ping();
	}

	public static Bitmap getCompressedBitmap(String pathMaster) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// A sample size of 8 divides both sides by eight without reading the bounds first, so a
		// 4000x3000 file decodes to 500x375.
		options.inSampleSize = 8;
		Bitmap bitmap = BitmapFactory.decodeFile(pathMaster, options);
		return bitmap;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean consumed = false;
		// Back is always consumed. In preview mode it also opens CusmizeCallActivity without
		// finishing this screen; in ringing mode it only shows a toast, so the call can be left
		// only through the glow pad.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if(btn_next.getVisibility()==Button.VISIBLE){
				startActivity(new Intent(LableChangeAndIncomingActivity.this, CusmizeCallActivity.class));	
			}
			Toast.makeText(this, "Please! Received Or End Call ", Toast.LENGTH_SHORT).show();
			consumed = true;
		} else {

			consumed = super.onKeyDown(keyCode, event);

		}
		return consumed;
	}
	
	@Override
	public void onBackPressed() {
		// Follows the same rule as the back-key branch of onKeyDown: it opens the customize screen
		// only in preview mode and always shows the toast.
		if (btn_next.getVisibility() == Button.VISIBLE) {
			startActivity(new Intent(LableChangeAndIncomingActivity.this,
					CusmizeCallActivity.class));
		}
		Toast.makeText(this, "Please! Received Or End Call ", Toast.LENGTH_SHORT)
				.show();
	}

}
