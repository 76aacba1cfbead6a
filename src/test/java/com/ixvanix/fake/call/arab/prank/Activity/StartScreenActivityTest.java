/*
 * Drives the start screen under Robolectric. The first launch seeds six call_info rows and
 * schedules one eight-hourly reminder; a later launch adds neither, and Start moves on to the
 * menu. An EXIT extra sends the user home, the reminder alarm leads to a service that posts one
 * notification, and the share/rate dialog fires store and chooser intents. Started activities and
 * services are taken one at a time, in order, from the application shadow, so each click must be
 * followed by exactly one read of the next intent.
 */
package com.ixvanix.fake.call.arab.prank.Activity;

import static com.ixvanix.fake.call.arab.prank.Activity.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import com.ixvanix.fake.call.arab.R;
import com.ixvanix.fake.call.arab.Services.NotifyUserInDaySevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartScreenActivityTest
{
	/**
	 * The id that the store links carry; it matches the package of R, not the package of the
	 * activities under test.
	 */
	private static final String PACKAGE = "com.ixvanix.fake.call.arab";

	private static AlarmManager alarms()
	{
		return (AlarmManager) app().getSystemService(Context.ALARM_SERVICE);
	}

	@Test
	public void firstStartSeedsContactsAndSchedulesTheReminderOnceThenStartOpensTheMenu()
	{
		StartScreenActivity first = Robolectric.setupActivity(StartScreenActivity.class);
		assertEquals(6, rowCount());
		Cursor c = rows();
		c.moveToLast();
		// rows() orders by id, so moving to the last row reads the row seeded last; column 2 must
		// hold this value.
		assertEquals("06281666265", c.getString(2));
		List<ScheduledAlarm> scheduled = shadowOf(alarms()).getScheduledAlarms();
		assertEquals(1, scheduled.size());
		// The repeat interval must be eight hours, and the alarm's PendingIntent must target the
		// reminder service.
		assertEquals(AlarmManager.INTERVAL_HOUR * 8, scheduled.get(0).interval);
		assertEquals(NotifyUserInDaySevice.class.getName(),
				shadowOf(scheduled.get(0).operation).getSavedIntent().getComponent().getClassName());

		// The alarm is cancelled first, so an empty list after the second launch proves that
		// launch scheduled nothing, rather than the first alarm still standing; the unchanged
		// count of 6 shows it seeded nothing either.
		alarms().cancel(scheduled.get(0).operation);
		Robolectric.setupActivity(StartScreenActivity.class);
		assertEquals(6, rowCount());
		assertTrue(shadowOf(alarms()).getScheduledAlarms().isEmpty());

		// Start is pressed on the first instance, which must open the menu and finish itself.
		first.findViewById(R.id.btn_start_screen_start).performClick();
		next(ChooseOrCustomizeGFContactActivity.class);
		assertTrue(first.isFinishing());
	}

	@Test
	public void exitOpensTheHomeScreen()
	{
		// Launching with EXIT set to true must start the home screen, an ACTION_MAIN intent in
		// CATEGORY_HOME.
		Robolectric.buildActivity(StartScreenActivity.class,
				new Intent(app(), StartScreenActivity.class).putExtra("EXIT", true)).setup();
		Intent home = shadowOf(app()).getNextStartedActivity();
		assertEquals(Intent.ACTION_MAIN, home.getAction());
		assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
	}

	@Test
	public void reminderAlarmPostsOneNotificationThatOpensTheStartScreen()
	{
		Robolectric.setupActivity(StartScreenActivity.class);
		// Firing the alarm only records the started service, so the test creates it from that same
		// intent; its creation alone must post the notification.
		shadowOf(alarms()).fireAlarm(shadowOf(alarms()).peekNextScheduledAlarm());
		Intent service = shadowOf(app()).getNextStartedService();
		Robolectric.buildService(NotifyUserInDaySevice.class, service).create();

		List<Notification> posted = shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE))
				.getAllNotifications();
		assertEquals(1, posted.size());
		assertEquals(app().getString(R.string.app_name), posted.get(0).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		// Tapping the notification must lead back to the start screen.
		assertEquals(StartScreenActivity.class.getName(),
				shadowOf(posted.get(0).contentIntent).getSavedIntent().getComponent().getClassName());
	}

	@Test
	public void shareRateDialogOpensTheStoreTheMarketAndAChooserWithTheAppLink()
	{
		StartScreenActivity activity = Robolectric.setupActivity(StartScreenActivity.class);
		activity.findViewById(R.id.iv_start_screen_tap).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();

		// The dialog's three buttons are pressed in order, and each started intent is taken off
		// the queue before the next press.
		dialog.findViewById(R.id.iv_dialog_share_rate_app_more).performClick();
		assertEquals("https://play.google.com/store/apps/developer?id=Example+Studio",
				shadowOf(app()).getNextStartedActivity().getDataString());
		dialog.findViewById(R.id.iv_dialog_share_rate_app_reateus).performClick();
		assertEquals("market://details?id=" + PACKAGE, shadowOf(app()).getNextStartedActivity().getDataString());
		dialog.findViewById(R.id.iv_dialog_share_rate_app_share).performClick();
		Intent chooser = shadowOf(app()).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The share chooser wraps the send intent in EXTRA_INTENT, and its text must end with the
		// store link built from PACKAGE.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("https://play.google.com/store/apps/details?id=" + PACKAGE));
	}

	@Test
	public void rateWithoutAMarketAppShowsAToast()
	{
		ChooseOrCustomizeGFContactActivity menu = Robolectric.setupActivity(ChooseOrCustomizeGFContactActivity.class);
		// With activity checks on, starting an intent that nothing resolves throws, so pressing
		// rate with no market app must be caught and shown as this toast, leading space included;
		// the menu's tap opens the same dialog.
		shadowOf(app()).checkActivities(true);
		menu.findViewById(R.id.iv_second_tap).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.iv_dialog_share_rate_app_reateus).performClick();
		assertEquals(" unable to find market app", ShadowToast.getTextOfLatestToast());
	}
}
