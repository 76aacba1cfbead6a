/*
 * Drives the fake call screens end to end under Robolectric: the alarm that rings the saved
 * contact, the pad that answers or declines, the answered call with its recorded voice, the
 * preview path, and the pad's listener contract. Every test starts from the saved call set in
 * savedCall. Screens are reached through next() and the other TestSupport helpers, and pad drag
 * offsets are scaled by ring() so they land on or between targets at any view size.
 */
package com.ixvanix.fake.call.arab.prank.Activity;

import static com.ixvanix.fake.call.arab.prank.Activity.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.os.Vibrator;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.RenriRel.GlowPadView;
import com.ixvanix.fake.call.arab.AdapterAndItemClasses.ChooseGFAdapter;
import com.ixvanix.fake.call.arab.Database.DatabaseHelper;
import com.ixvanix.fake.call.arab.R;
import com.ixvanix.fake.call.arab.ReceiverClass.BrodcastReceiverClass;
import com.ixvanix.fake.call.arab.Services.IncomingCallService;
import com.ixvanix.fake.call.arab.Utility.Pref;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVibrator;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CallScreensTest
{
	@Before
	public void savedCall()
	{
		// These static fields supply the contact that the call screens show; they are set before
		// every test, so each test rings the same contact whatever an earlier one left.
		ChooseGFAdapter.GF_NAME = "Sara";
		ChooseGFAdapter.GF_NO = "0551234567";
		ChooseGFAdapter.GF_IMG_POSITION = 0;
		// Makes the default ringtone playable and sets the ring stream volume, so the ringing
		// screen's ringtone can be asserted as playing.
		playable(Settings.System.DEFAULT_RINGTONE_URI.toString());
		((AudioManager) app().getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_RING, 5, 0);
	}

	/** Distance from the pad's centre to its targets. */
	private static float ring(GlowPadView pad)
	{
		// Mirrors GlowPadView.ringRadius: half the shorter side minus a tenth of it is 0.4 of it,
		// for example 192 for a 480-pixel-wide pad.
		return Math.min(pad.getWidth(), pad.getHeight()) * 0.4f;
	}

	private static LableChangeAndIncomingActivity ringFromTheAlarm()
	{
		// Follows the real path: the alarm receiver starts IncomingCallService, the test creates
		// and starts that service with start id 1, and the ringing screen that follows is taken
		// with next().
		new BrodcastReceiverClass().onReceive(app(), new Intent());
		Intent service = shadowOf(app()).getNextStartedService();
		assertEquals(IncomingCallService.class.getName(), service.getComponent().getClassName());
		Robolectric.buildService(IncomingCallService.class, service).create().startCommand(0, 1);
		return next(LableChangeAndIncomingActivity.class);
	}

	@Test
	public void alarmRingsTheContactAndThePadAnswersOrDeclines()
	{
		// With vibration on, ringing vibrates with a repeating pattern whose repeat index is 1.
		new Pref(app()).setVibration(true);
		LableChangeAndIncomingActivity ringing = ringFromTheAlarm();
		assertEquals("Sara", text(ringing, R.id.tv_lable_change_gf_name));
		assertEquals("0551234567", text(ringing, R.id.tv_lable_change_gf_no));
		assertTrue(ringing.ringtone.isPlaying());
		ShadowVibrator vibrator = shadowOf((Vibrator) app().getSystemService(Context.VIBRATOR_SERVICE));
		assertEquals(1, vibrator.getRepeat());
		ringing.onBackPressed();
		assertEquals("Please! Received Or End Call ", ShadowToast.getTextOfLatestToast());
		assertFalse(ringing.isFinishing());

		GlowPadView pad = ringing.glowPadView;
		float ring = ring(pad);
		// An offset of 0.7 ring on both axes lies about 0.76 ring from targets 0 and 3 and farther
		// from the others, well outside the 0.25-ring target radius. Nothing triggers and no
		// screen starts.
		drag(pad, ring * 0.7f, ring * 0.7f);
		assertNull(shadowOf(app()).getNextStartedActivity());
		// Dropping on target 0, to the right, answers the call: vibration stops and the answered
		// screen opens.
		drag(pad, ring, 0);
		assertFalse(vibrator.isVibrating());
		// No voice was recorded: the call is silent, and End leaves it (ASSERT refuses a stop()
		// in that state, as a device does).
		IncomingCallReceivedActivity silent = next(IncomingCallReceivedActivity.class);
		shadowOf(silent.mediaPlayer).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT);
		silent.findViewById(R.id.btn_incoming_call_end).performClick();
		assertFalse(ringing.ringtone.isPlaying());
		next(StartScreenActivity.class);

		// A second alarm rings again. Dropping on target 2, to the left, declines: the service
		// stops, the start screen opens with EXIT set, and the ringing screen finishes.
		ringing = ringFromTheAlarm();
		drag(ringing.glowPadView, -ring, 0);
		assertFalse(vibrator.isVibrating());
		assertEquals(IncomingCallService.class.getName(), shadowOf(app()).getNextStoppedService().getComponent().getClassName());
		assertTrue(next(StartScreenActivity.class).getIntent().getBooleanExtra("EXIT", false));
		assertTrue(ringing.isFinishing());
	}

	@Test
	public void answeredCallPlaysTheVoiceOnTheCallStreamAndEndExits()
	{
		// Makes the recorded voice file playable, so the answered screen's player can reach
		// STARTED.
		playable(RecodingStartActivity.getFilename());
		ActivityController<IncomingCallReceivedActivity> screen = Robolectric.buildActivity(IncomingCallReceivedActivity.class).setup();
		IncomingCallReceivedActivity answered = screen.get();
		assertEquals("Sara", text(answered, R.id.tv_incoming_call_name));
		assertEquals("0551234567", text(answered, R.id.tv_incoming_call_no));
		// A real call hides the Finish button, which only a preview shows.
		assertEquals(View.INVISIBLE, answered.findViewById(R.id.btn_incoming_call_finish).getVisibility());
		ShadowMediaPlayer voice = shadowOf(answered.mediaPlayer);
		assertEquals(DataSource.toDataSource(RecodingStartActivity.getFilename()), voice.getDataSource());
		assertEquals(ShadowMediaPlayer.State.STARTED, voice.getState());
		assertEquals(AudioManager.STREAM_VOICE_CALL, voice.getTheAudioStreamType());
		// Back is refused until End is pressed.
		answered.onBackPressed();
		assertEquals("Please! End call first", ShadowToast.getTextOfLatestToast());
		assertFalse(answered.isFinishing());

		// End stops the voice and the service, then opens the start screen with EXIT set.
		answered.findViewById(R.id.btn_incoming_call_end).performClick();
		assertFalse(voice.isReallyPlaying());
		assertEquals(IncomingCallService.class.getName(), shadowOf(app()).getNextStoppedService().getComponent().getClassName());
		assertTrue(next(StartScreenActivity.class).getIntent().getBooleanExtra("EXIT", false));
		// Destroying the screen releases its player, which moves it to END.
		screen.destroy();
		assertEquals(ShadowMediaPlayer.State.END, voice.getState());
	}

	@Test
	public void previewGoesThroughNextAndFinishBackToTheKeptCallWithoutRinging()
	{
		CusmizeCallActivity call = blankCall();
		// No row is saved yet when the photo is named.
		new DatabaseHelper(app()).getWritableDatabase().delete(DatabaseHelper.table_name, null, null);
		((EditText) call.findViewById(R.id.et_customize_call_name)).setText("Huda");
		((EditText) call.findViewById(R.id.et_customize_call_no)).setText("0509876543");
		// Config leads through the information screen to a preview of the call as typed.
		call.findViewById(R.id.btn_customize_call_config).performClick();
		next(InformationActivity.class).findViewById(R.id.btn_information).performClick();

		LableChangeAndIncomingActivity preview = next(LableChangeAndIncomingActivity.class);
		assertEquals("Huda", text(preview, R.id.tv_lable_change_gf_name));
		assertEquals(View.VISIBLE, preview.findViewById(R.id.btn_lable_change_next).getVisibility());
		// A preview does not ring, and dropping on the answer target only asks for Next.
		assertFalse(preview.ringtone.isPlaying());
		drag(preview.glowPadView, ring(preview.glowPadView), 0);
		assertEquals("Press NEXT", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(app()).getNextStartedActivity());

		// Next opens the answered screen in preview mode: Finish is visible, End is refused with a
		// toast, and Finish returns to the customise screen with the typed number kept.
		preview.findViewById(R.id.btn_lable_change_next).performClick();
		IncomingCallReceivedActivity answered = next(IncomingCallReceivedActivity.class);
		assertEquals(View.VISIBLE, answered.findViewById(R.id.btn_incoming_call_finish).getVisibility());
		answered.findViewById(R.id.btn_incoming_call_end).performClick();
		assertEquals("Press 'FINISH'", ShadowToast.getTextOfLatestToast());
		assertFalse(answered.isFinishing());
		answered.findViewById(R.id.btn_incoming_call_finish).performClick();
		CusmizeCallActivity kept = next(CusmizeCallActivity.class);
		assertEquals("0509876543", text(kept, R.id.et_customize_call_no));
	}

	@Test
	public void padTriggersOnlyTheTargetItIsDroppedOnAndTheMultiplierWrapsAfter32()
	{
		new Pref(app()).setNextBtnShowHide(true);
		LableChangeAndIncomingActivity screen = Robolectric.setupActivity(LableChangeAndIncomingActivity.class);
		GlowPadView pad = screen.glowPadView;
		final List<String> calls = new ArrayList<String>();
		// The listener records each callback in order, so a whole sequence can be compared as one
		// string.
		pad.setOnTriggerListener(new GlowPadView.OnTriggerListener()
		{
			public void onGrabbed(View v, int handle)
			{
				calls.add("grabbed");
			}

			public void onReleased(View v, int handle)
			{
				calls.add("released");
			}

			public void onTrigger(View v, int target)
			{
				calls.add("trigger " + target);
			}

			public void onGrabbedStateChange(View v, int handle)
			{
				calls.add("state " + handle);
			}

			public void onFinishFinalAnimation()
			{
				calls.add("finished");
			}
		});
		// A drag straight up lands on target 1. State 0 comes before the trigger and onReleased
		// comes last, and no finished follows because the handle is not slid back.
		drag(pad, 0, -ring(pad));
		assertEquals("[grabbed, state 1, state 0, trigger 1, released]", calls.toString());
		calls.clear();
		// Down-left lies between targets 2 and 3, so nothing triggers. The handle slides back, and
		// idling the main looper lets that slide end with finished.
		drag(pad, -ring(pad) * 0.7f, ring(pad) * 0.7f);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("[grabbed, state 1, state 0, released, finished]", calls.toString());
		calls.clear();
		// A down at the pad's top-left corner falls outside the handle's circle, so the pad
		// refuses the gesture and calls nothing.
		assertFalse(pad.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0)));
		assertTrue(calls.isEmpty());

		// Starting from 20, one glowPadBackDefaultAnimation call sets 32 and the next wraps to 1.
		pad.setPointsMultiplier(20);
		screen.glowPadBackDefaultAnimation();
		assertEquals(32, pad.getPointsMultiplier());
		screen.glowPadBackDefaultAnimation();
		assertEquals(1, pad.getPointsMultiplier());
	}
}
