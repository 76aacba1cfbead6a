/*
 * Exercises the customise screen: saving a call with its photo and delay, updating a selected
 * saved row, the order of its input checks, recording and previewing the voice with vibration, and
 * taking and rotating a camera photo. Outside apps are replaced by results fed back with
 * receiveResult and by provider rows from provide. The scheduled call is found among the alarm
 * manager's alarms. Row columns are read by index: 1 is the name, 2 the number, 3 the photo path
 * and 4 the delay in seconds.
 */
package com.ixvanix.fake.call.arab.prank.Activity;

import static com.ixvanix.fake.call.arab.prank.Activity.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import com.ixvanix.fake.call.arab.R;
import com.ixvanix.fake.call.arab.ReceiverClass.BrodcastReceiverClass;
import com.ixvanix.fake.call.arab.Utility.Constant;
import com.ixvanix.fake.call.arab.Utility.Pref;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVibrator;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class CusmizeCallActivityTest
{
	private static EditText field(Activity activity, int id)
	{
		return (EditText) activity.findViewById(id);
	}

	/** Opens the photo dialog and presses one of its buttons; returns the intent it started. */
	private static Intent photoDialog(CusmizeCallActivity call, int button)
	{
		call.findViewById(R.id.iv_customize_call_gf_photo).performClick();
		ShadowDialog.getLatestDialog().findViewById(button).performClick();
		// Takes the next started-for-result intent off the shadow's queue, so each call consumes
		// one.
		return shadowOf(call).getNextStartedActivityForResult().intent;
	}

	/** Picks a photo in the gallery, answered by the media provider. */
	private static void pickPhoto(CusmizeCallActivity call) throws Exception
	{
		Intent pick = photoDialog(call, R.id.btn_dialog_camera_gallary_gallary);
		// The media provider answers with one row whose DATA column names a real image file, so
		// the screen receives an existing path.
		provide("media", new String[] { MediaStore.Images.Media.DATA }, photo());
		shadowOf(call).receiveResult(pick, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://media/external/images/media/1")));
	}

	/** The alarm that brings the fake call, or null. */
	private static ScheduledAlarm callAlarm()
	{
		// Matches each alarm's PendingIntent by its broadcast target, so alarms aimed elsewhere
		// are skipped.
		for (ScheduledAlarm alarm : shadowOf((AlarmManager) app().getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms())
			if (shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName().equals(BrodcastReceiverClass.class.getName()))
				return alarm;
		return null;
	}

	@Test
	public void okSavesTheCallWithItsPhotoAndSchedulesItAfterThePickedDelay() throws Exception
	{
		CusmizeCallActivity call = blankCall();
		field(call, R.id.et_customize_call_name).setText("Sara");
		field(call, R.id.et_customize_call_no).setText("0551234567");
		pickPhoto(call);
		call.findViewById(R.id.btn_customize_call_incoming_call_time).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_time_out_15sec).performClick();

		// Read before the click, so the delay measured below can never be shorter than the real
		// one.
		long before = System.currentTimeMillis();
		call.findViewById(R.id.btn_customize_call_ok).performClick();
		// Six rows exist beforehand, so the save appends a seventh, read back as the last row.
		assertEquals(7, rowCount());
		Cursor row = rows();
		row.moveToLast();
		assertEquals("Sara", row.getString(1));
		assertEquals("0551234567", row.getString(2));
		assertTrue("the saved photo path names the written file", new File(row.getString(3)).exists());
		assertEquals("15", row.getString(4));
		long delay = callAlarm().triggerAtTime - before;
		// Allows up to five seconds of slack between the click and the alarm time.
		assertTrue("delay " + delay, delay >= 15000 && delay < 20000);
		// After saving, the screen starts a home-screen intent and finishes.
		assertTrue(shadowOf(app()).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
		assertTrue(call.isFinishing());
	}

	@Test
	public void okOnASelectedContactUpdatesItsRow()
	{
		Robolectric.setupActivity(StartScreenActivity.class);
		SelectGirlFriendActivity grid = Robolectric.setupActivity(SelectGirlFriendActivity.class);
		GridView photos = (GridView) grid.findViewById(R.id.gv_choose_image_gf_photos);
		// Selecting saved cell 1 and saving again updates that row instead of inserting one: the
		// count stays at six, the name changes, the number stays, and the photo path keeps the
		// ending checked below.
		photos.getAdapter().getView(1, null, photos).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.ib_dialog_select).performClick();
		CusmizeCallActivity call = next(CusmizeCallActivity.class);
		field(call, R.id.et_customize_call_name).setText("Huda");

		call.findViewById(R.id.btn_customize_call_ok).performClick();
		assertEquals(6, rowCount());
		Cursor row = rows();
		row.moveToPosition(1);
		assertEquals("Huda", row.getString(1));
		assertEquals("06483264855", row.getString(2));
		assertTrue(row.getString(3), row.getString(3).endsWith("/FCImage-2.jpg"));
		assertNotNull(callAlarm());
	}

	@Test
	public void okRefusesAnEmptyNameThenAnEmptyNumberThenNoPhotoAndSavesNothing()
	{
		// The checks run in order and stop at the first failure. An empty name sets only the name
		// error; an empty number then sets its error without a toast; a missing photo then shows a
		// toast. Nothing is saved or scheduled, and the screen stays open.
		CusmizeCallActivity call = blankCall();
		View ok = call.findViewById(R.id.btn_customize_call_ok);
		ok.performClick();
		assertNotNull(field(call, R.id.et_customize_call_name).getError());
		assertNull(field(call, R.id.et_customize_call_no).getError());

		field(call, R.id.et_customize_call_name).setText("Sara");
		ok.performClick();
		assertNotNull(field(call, R.id.et_customize_call_no).getError());
		assertNull(ShadowToast.getTextOfLatestToast());

		field(call, R.id.et_customize_call_no).setText("0551234567");
		ok.performClick();
		assertNotNull(ShadowToast.getTextOfLatestToast());
		assertEquals(6, rowCount());
		assertNull(callAlarm());
		assertFalse(call.isFinishing());
	}

	@Test
	public void voiceIsRecordedPlayedAndPausedAndVibrationIsFeltAndStoredForTheCall()
	{
		CusmizeCallActivity call = blankCall();
		// After Next, the recording icon is gone and play is offered.
		call.findViewById(R.id.btn_lable_change_next).performClick();
		assertEquals(View.GONE, call.findViewById(R.id.iv_customize_call_recoding).getVisibility());
		View play = call.findViewById(R.id.iv_customize_call_play_recoding_enable);
		View pause = call.findViewById(R.id.iv_customize_call_pause_recoding);
		assertEquals(View.VISIBLE, play.getVisibility());
		play.performClick();
		// Nothing is recorded yet; ASSERT refuses a stop() on the unprepared player, as a device does.
		shadowOf(call.mp).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT);
		pause.performClick();
		// Recording goes through the voice screen to RecodingStartActivity, whose first press
		// records to getFilename() and whose second press releases the recorder.
		call.findViewById(R.id.iv_customize_call_recoding_enable).performClick();
		next(VoicRecodeActivity.class).findViewById(R.id.btn_voice_recoding_recode).performClick();
		RecodingStartActivity recording = next(RecodingStartActivity.class);
		View record = recording.findViewById(R.id.btn_recoding_start);
		record.performClick();
		ShadowMediaRecorder recorder = shadowOf(recording.recorder);
		assertEquals(RecodingStartActivity.getFilename(), recorder.getOutputPath());
		assertEquals(ShadowMediaRecorder.STATE_RECORDING, recorder.getState());
		record.performClick();
		assertEquals(ShadowMediaRecorder.STATE_RELEASED, recorder.getState());

		ShadowVibrator vibrator = shadowOf((Vibrator) app().getSystemService(Context.VIBRATOR_SERVICE));
		// Turning vibration on buzzes once for 1000 ms and stores the setting.
		call.findViewById(R.id.btn_lable_change_vibration_on_off).performClick();
		assertEquals(1000, vibrator.getMilliseconds());
		assertTrue(new Pref(app()).getVibration(Constant.SP_VIBRATION));

		// Once the file is playable, play starts the player and, with vibration on, a 5000 ms
		// buzz.
		playable(RecodingStartActivity.getFilename());
		play.performClick();
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(call.mp).getState());
		assertEquals("the preview vibrates with vibration on", 5000, vibrator.getMilliseconds());
		// Thirty-one seconds of idle time lets playback end here, and the end swaps pause back to
		// play, the same swap that playAudio's completion listener makes.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
		assertEquals(View.GONE, pause.getVisibility());
		assertEquals(View.VISIBLE, play.getVisibility());

		// Pausing during playback stops it and shows play again.
		play.performClick();
		pause.performClick();
		assertFalse(shadowOf(call.mp).isReallyPlaying());
		assertEquals(View.VISIBLE, play.getVisibility());
	}

	@Test
	public void cameraPhotoIsShownAndRotateTurnsItByNinetyDegreesEachPress() throws Exception
	{
		CusmizeCallActivity call = blankCall();
		// The framework has the media scanner turn the camera's file URI into a content URI.
		provide("media", new String[0]);
		// The camera intent names its output file in EXTRA_OUTPUT. The fixture image is moved to
		// that path, and the result comes back with no data, the way a camera returns it.
		Intent capture = photoDialog(call, R.id.btn_dialog_camera_gallary_camera);
		File shot = new File(((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		assertTrue(new File(photo()).renameTo(shot));
		shadowOf(call).receiveResult(capture, Activity.RESULT_OK, null);
		// pathMaster holds the captured file's path, and the rotate button appears once there is a
		// photo.
		assertEquals(shot.getPath(), call.pathMaster);
		View rotate = call.findViewById(R.id.btn_customize_call_image_rotate);
		assertEquals(View.VISIBLE, rotate.getVisibility());

		ImageView photo = (ImageView) call.findViewById(R.id.iv_customize_call_gf_photo);
		Bitmap shown = ((BitmapDrawable) photo.getDrawable()).getBitmap();
		// The image is 40 by 20; each rotate press swaps width and height, turning it a quarter
		// turn.
		assertEquals(40, shown.getWidth());
		rotate.performClick();
		shown = ((BitmapDrawable) photo.getDrawable()).getBitmap();
		assertEquals(20, shown.getWidth());
		assertEquals(40, shown.getHeight());
		rotate.performClick();
		shown = ((BitmapDrawable) photo.getDrawable()).getBitmap();
		assertEquals(40, shown.getWidth());
		assertEquals(20, shown.getHeight());
	}
}
