/*
 * A started, unbound service that opens the call screen each time it is started, telling it
 * through an extra to play the device ringtone.
 */
package com.ixvanix.fake.call.arab.Services;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.ixvanix.fake.call.arab.prank.Activity.LableChangeAndIncomingActivity;

public class IncomingCallService extends Service
{

	private NotificationManager mManager;

	@Override
	public IBinder onBind(Intent intent)
	{
		return null;
	}

	@Deprecated
	@Override
	public void onStart(Intent intent, int startId)
	{
		Intent callScreenIntent = new Intent(getApplicationContext(), LableChangeAndIncomingActivity.class);
		// A service has no task of its own, so starting an activity from it needs the new-task
		// flag.
		callScreenIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		callScreenIntent.putExtra("play_device_ringtone", true);
		startActivity(callScreenIntent);
		super.onStart(intent, startId);
	}
}
