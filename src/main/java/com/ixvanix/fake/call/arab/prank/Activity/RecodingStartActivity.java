/*
 * Keeps one MediaRecorder in a field and toggles it from a single button. A press with no recorder
 * configures and starts one; the next press stops it, releases it and clears the field.
 * getFilename and playAudio are static and need no instance of this activity.
 */
package com.ixvanix.fake.call.arab.prank.Activity;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import com.ixvanix.fake.call.arab.R;

import java.io.File;

/**
 * Records the voice that the answered fake call plays: the first press starts recording the
 * microphone into getFilename(), the next one stops and releases the recorder.
 */
public class RecodingStartActivity extends Activity {

	private Button btn_recode;
	/**
	 * Non-null exactly while a recording runs; the button picks its branch from this alone.
	 */
	MediaRecorder recorder;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		//Without title
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_recoding_start);

		btn_recode = (Button) findViewById(R.id.btn_recoding_start);
		btn_recode.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (recorder == null) {
					recorder = new MediaRecorder();
					// Source, format, encoder and output file are set in this order and before
					// prepare(), as MediaRecorder requires.
					recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
					recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
					recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
					recorder.setOutputFile(getFilename());
					try {
						recorder.prepare();
						recorder.start();
						btn_recode.setText("Stop recording");
					} catch (Exception e) {
						System.out.println("Recording exception:" + e.getMessage());
						// On failure the recorder is released and cleared, so the next press
						// starts over instead of stopping a recorder that never started.
						recorder.release();
						recorder = null;
					}
				} else {
					recorder.stop();
					recorder.release();
					recorder = null;
					btn_recode.setText("Start recording");
				}
			}
		});
	}

	// The one file that the voice is recorded to and played from
	public static String getFilename() {
		// Creates the folder on first use as a side effect; the returned path is the same on every
		// call.
		File dir = new File(Environment.getExternalStorageDirectory() + "/Fack_GF_Call_recoding");
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return new File(dir, "recoding.3gp").getAbsolutePath();
	}

	/**
	 * Plays the file at path; once it has played to the end, pause is hidden and playEnable shown
	 * again.
	 */
	public static MediaPlayer playAudio(Context context, String path,
			final ImageView playEnable, final ImageView pause) {
		MediaPlayer mp = new MediaPlayer();
		// The listener is set before start(), so even a very short file cannot finish unnoticed.
		mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

			@Override
			public void onCompletion(MediaPlayer player) {
				pause.setVisibility(View.GONE);
				playEnable.setVisibility(View.VISIBLE);
			}
		});
		try {
			mp.setDataSource(context, Uri.parse(path));
			mp.prepare();
			mp.start();
		} catch (Exception e) {
			// Errors are only printed, and the player is returned either way; the caller owns
			// pausing, stopping and releasing it.
			System.out.println("Play recording exception:" + e.getMessage());
		}
		return mp;
	}
}
