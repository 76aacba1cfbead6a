package com.ixvanix.fake.call.arab.Services;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.IBinder;

import com.ixvanix.fake.call.arab.R;
import com.ixvanix.fake.call.arab.prank.Activity.StartScreenActivity;

/**
 * Posts a single reminder notification when the service is created, then stops; opening it leads
 * to the start screen.
 */
public class NotifyUserInDaySevice extends Service
{

	@Override
	public void onCreate()
	{
		super.onCreate();
		NotificationManager mNM = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		Notification notification = new Notification(R.drawable.ic_launcher, "\"Awesome App!!!\", \"Try Fake Call again!!!", System.currentTimeMillis());

		// Plays the device's default notification sound.
		notification.sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

		Intent myIntent = new Intent(this, StartScreenActivity.class);
		// Request code 0 and no flags, so repeated calls reuse the same pending intent.
		PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, myIntent, 0);
		notification.setLatestEventInfo(this, getString(R.string.app_name), "\"Awesome App!!!\", \"Try Fake Call again!!!", pendingIntent);

		// Auto-cancel removes the notification once the user taps it.
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		// Id 0 is fixed, so a later post replaces the earlier notification instead of stacking.
		mNM.notify(0, notification);
		// Stopping lets the next start from the alarm create the service again and post again.
		stopSelf();
	}

	@Override
	public IBinder onBind(Intent intent)
	{
		return null;
	}

}
