package com.ixvanix.fake.call.arab.prank.Activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.Ringtone;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixvanix.fake.call.arab.AdapterAndItemClasses.ChooseGFAdapter;
import com.ixvanix.fake.call.arab.R;
import com.ixvanix.fake.call.arab.Services.IncomingCallService;
import com.ixvanix.fake.call.arab.Utility.Constant;
import com.ixvanix.fake.call.arab.Utility.Pref;
import com.ixvanix.fake.call.arab.Utility.Tools;

import java.io.File;

public class IncomingCallReceivedActivity extends Activity implements
		View.OnClickListener
{
	/**
	 * Ringtone object to play device ringtone
	 */
	Ringtone ringtone;

	/**
	 * to play audio adding by customize call
	 */
	MediaPlayer mediaPlayer;

	/**
	 * to play device ringtone or not?
	 */
	Boolean play_device_ringtone = false;

	/**
	 * controls
	 */
	Button btn_addCall, btn_end, btn_keyboard, btn_finish;
	ImageView iv_gfImage;
	TextView tv_gfName, tv_gfNo;

	Pref pref;
	Tools tools;

	/* changable string */
	SharedPreferences sp_incomingCall;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_incoming_call);

		/* finding controls by id */
		idFinder();
		tools = new Tools();
		pref = new Pref(this);
		mediaPlayer = new MediaPlayer();

		/* shared preference declare */
		sp_incomingCall = getSharedPreferences("LABLE_CHANGE",
				MODE_PRIVATE);

		/**
		 * IF THE FINISH FLAG IS SET THEN SHOW FINISH BUTTON
		 */
		if (pref.getFinishBtnShowHide())
		{
			btn_finish.setVisibility(View.VISIBLE);
		}

		/**
		 * GETTING DATA AND SETTING TO CONTROLS
		 */
		tv_gfName.setText(ChooseGFAdapter.GF_NAME);
		tv_gfNo.setText(ChooseGFAdapter.GF_NO);

		/**
		 * SETTING LABLES ACCORDING TO THE SHARED PREFERENCE
		 */
		btn_addCall.setText(sp_incomingCall.getString("call_button_lable",
				"Call"));
		btn_end.setText(sp_incomingCall.getString("end_button_lable", "End"));

		if (pref.getFinishBtnShowHide())
		{
			btn_finish.setVisibility(View.VISIBLE);
		} else
		{

			btn_finish.setVisibility(View.INVISIBLE);
			/**
			 * PLAY RECORDED AUDIO
			 */

			try
			{
				// Speakerphone is off and playback is on the voice-call stream, so the recording
				// comes through the earpiece the way a real call would.
				AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
				audioManager.setSpeakerphoneOn(false);
				mediaPlayer.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);
				mediaPlayer.setDataSource(this, Uri
						.parse(RecodingStartActivity.getFilename()));
				mediaPlayer.prepare();
				mediaPlayer.start();
				/* finish button stays hidden while the audio plays */
				btn_finish.setVisibility(View.INVISIBLE);
			} catch (Exception e)
			{
				System.out.println("IncomingCall activity play audio EXP : "
						+ e.getMessage());
			}
		}

		// Positions below 6 use bundled images through setDefaultImage; other positions load the
		// saved image file.
		if (ChooseGFAdapter.GF_IMG_POSITION < 6)
		{
			CusmizeCallActivity.setDefaultImage(
					ChooseGFAdapter.GF_IMG_POSITION, iv_gfImage);
		} else
		{
			File file = new File(ChooseGFAdapter.GF_IMG_PATH);
			if (file.exists())
			{
				Bitmap bitmap = BitmapFactory
						.decodeFile(ChooseGFAdapter.GF_IMG_PATH);
				iv_gfImage
						.setBackgroundResource(R.drawable.img_transperent);
				iv_gfImage.setImageBitmap(bitmap);
			} else
			{
				// A missing image file leaves the view as the layout set it.
				Log.e("Incoming call image not found", "Image not found");
			}
		}

		/**
		 * OTHER STUFFS
		 */
		btn_addCall.setOnClickListener(this);
		btn_end.setOnClickListener(this);
		btn_finish.setOnClickListener(this);
		btn_keyboard.setOnClickListener(this);
	}

	/**
	 * id finder() METHOD FIND ALL IDS BY THEIR ID FROM XML
	 */
	private void idFinder()
	{

		btn_addCall = (Button) findViewById(R.id.btn_incoming_call_add_call);
		btn_end = (Button) findViewById(R.id.btn_incoming_call_end);
		btn_keyboard = (Button) findViewById(R.id.btn_incoming_call_keyboard);
		btn_finish = (Button) findViewById(R.id.btn_incoming_call_finish);
		iv_gfImage = (ImageView) findViewById(R.id.iv_incoming_call_gf_image);
		tv_gfName = (TextView) findViewById(R.id.tv_incoming_call_name);
		tv_gfNo = (TextView) findViewById(R.id.tv_incoming_call_no);

	}

	/**
	 * handles the finish and end button clicks
	 */
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.btn_incoming_call_finish:

				// Returns to the customize screen flagged as already holding data, and clears the
				// finish flag so the next incoming screen plays audio.
				startActivity(new Intent(IncomingCallReceivedActivity.this,
						CusmizeCallActivity.class).putExtra(
						Constant.FLAG_IS_PREVIOUS_DATA_SET, true));
				pref.setFinishBtnShowHide(false);
				finish();
				break;
			case R.id.btn_incoming_call_end:

				/**
				 * WHILE THE FINISH FLAG IS SET THE END BUTTON ONLY ASKS
				 * THE USER TO PRESS FINISH
				 */

				if (pref.getFinishBtnShowHide())
				{
					Toast.makeText(IncomingCallReceivedActivity.this,
							"Press 'FINISH'", Toast.LENGTH_SHORT).show();
				} else
				{
					// Stops the service and the audio, then opens the start screen with EXIT set.
					stopService(new Intent(IncomingCallReceivedActivity.this,
							IncomingCallService.class));
					// reset also stops a player that could not be prepared.
					mediaPlayer.reset();

					Intent intent = new Intent(
							IncomingCallReceivedActivity.this,
							StartScreenActivity.class);
					intent.putExtra("EXIT", true);
					startActivity(intent);
					finish();
				}
				break;

			default:
				break;
		}

	}

	/* BLOCKS THE BACK KEY AND TELLS THE USER WHAT TO PRESS INSTEAD */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Consuming the back key keeps this screen open; the message depends on whether FINISH is
		// visible.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			/*
			 * PREVENT THE USER TO END THE ACTIVITY BY PRESSING THE BACK KEY
			 */
			if (btn_finish.getVisibility() == View.INVISIBLE)
				Toast.makeText(this, "Please! End call first", Toast.LENGTH_SHORT).show();
			else
				Toast.makeText(this, "Please! Press FINISH", Toast.LENGTH_SHORT).show();
			return true;
		} else
		{
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onDestroy()
	{
		mediaPlayer.release();
		super.onDestroy();
	}

	/**
	 * Same rule as onKeyDown for back presses that do not arrive through the key handler.
	 */
	@Override
	public void onBackPressed()
	{
		/*
		 * PREVENT THE USER TO END THE ACTIVITY BY PRESSING BACK
		 */
		if (btn_finish.getVisibility() == View.INVISIBLE)
			Toast.makeText(this, "Please! End call first", Toast.LENGTH_SHORT).show();
		else
			Toast.makeText(this, "Please! Press FINISH", Toast.LENGTH_SHORT).show();
	}


}
