/*
 * Records audio into AMR files under a fixed folder on external storage, using static methods and
 * one shared MediaRecorder rather than an activity. startCallRecording builds a file and starts
 * the recorder. stopCallRecording stops and releases it, then calls getRecordedFile, which lists
 * the folder and takes a number prefix from each file name. The static block makes the folder when
 * the class is first used.
 */
package com.ixvanix.fake.call.arab.prank.Activity;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.format.Time;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public final class CallRecordingActivity
{

	private static File dir;
	private static File callRecordingFile;
	private static Time today;
	private static String deviceInfo;
	private static MediaRecorder mediaRecorder;
	static
	{
		String path = Environment.getExternalStorageDirectory() + "/aud_rec_raichura";
		dir = new File(path);
		if (!dir.exists())
		{
			dir.mkdir();
		}
	}

	public static void startCallRecording(String phoneNumber, Context context)
	{
		today = new Time(Time.getCurrentTimezone());
		today.setToNow();
		// Parts join without padding, and month is 0-based, hence the +1, so day 5 of the third
		// month gives "53" before the year.
		String date = String.valueOf(today.monthDay) + (today.month + 1) + today.year;
		// %k gives a space-padded hour, so a single-digit hour puts a space in the name; %M and %S
		// give two digits.
		String time = today.format("%k%M%S");
		try
		{
			if (phoneNumber == null || phoneNumber.length() <= 0)
				phoneNumber = "unknownNumber";
			mediaRecorder = new MediaRecorder();
			// createTempFile adds a generated number before ".amr", so repeated starts within one
			// second still get distinct files; whitespace is stripped only from the number.
			callRecordingFile = File.createTempFile((phoneNumber.replaceAll("\\s", "") + "_" + date + "_" + time), ".amr", dir);
			// API 10 and later record wideband AMR at its 16000 Hz; older levels use mic input with
			// narrowband AMR at 8000 Hz.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD_MR1)
			{
				mediaRecorder.setAudioSource(MediaRecorder.AudioSource.DEFAULT);
				mediaRecorder.setAudioSamplingRate(16000);
				mediaRecorder.setAudioEncodingBitRate(23850);
				mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT);
				mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_WB);

			} else
			{
				mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
				mediaRecorder.setAudioSamplingRate(8000);
				mediaRecorder.setAudioEncodingBitRate(12200);
				mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
				mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			}
			mediaRecorder.setOutputFile(callRecordingFile.getAbsolutePath());
			mediaRecorder.prepare();
		} catch (IllegalStateException | IOException e)
		{
			e.printStackTrace();
			// A recorder that could not be prepared is not started, and stopCallRecording skips it.
			mediaRecorder.release();
			mediaRecorder = null;
			return;
		}
		mediaRecorder.start();
	}

	public static void stopCallRecording(Context context, String phoneNumber)
	{
		// Null when startCallRecording never ran or its preparation failed.
		if (mediaRecorder != null)
		{
			mediaRecorder.stop();
			mediaRecorder.reset();
			mediaRecorder.release();
		}
		getRecordedFile(context);
	}

	public static void getRecordedFile(Context context)
	{
		deviceInfo = Build.DEVICE + "_" + Build.VERSION.RELEASE + "_" + Build.VERSION.SDK_INT;

		File callRecFileArr[];
		File rootDir = new File(Environment.getExternalStorageDirectory() + "/aud_rec_raichura");

		String pnoneNoOfRecordingFile = "";
		callRecFileArr = rootDir.listFiles();

		// listFiles gives null when the folder is missing or cannot be read.
		if (callRecFileArr != null && callRecFileArr.length > 0)
		{

			for (int i = 0; i < callRecFileArr.length; i++)
			{
				// The text before the first underscore is the number part; a name with no
				// underscore makes substring throw.
				pnoneNoOfRecordingFile = callRecFileArr[i].getName().substring(0, callRecFileArr[i].getName().indexOf("_"));
				if (pnoneNoOfRecordingFile.startsWith("+"))
				{
					// A leading "+" drops three characters, so "+447700" becomes "7700".
					pnoneNoOfRecordingFile = pnoneNoOfRecordingFile.substring(3).replaceAll("\\s", "");
				} else
				{
					pnoneNoOfRecordingFile = pnoneNoOfRecordingFile.replaceAll("\\s", "");
				}
			}

		}
	}

	@SuppressWarnings("unused")
	private static String getCallRecDuration(Context context, String path)
	{
		MediaPlayer mp = MediaPlayer.create(context, Uri.parse(path));
		// Milliseconds are formatted as a GMT time of day, so 75000 gives "00:01:15".
		SimpleDateFormat df = new SimpleDateFormat("HH:mm:ss");
		df.setTimeZone(TimeZone.getTimeZone("GMT+0"));
		return mp != null ? df.format(new Date(mp.getDuration())) : "";
	}

}
