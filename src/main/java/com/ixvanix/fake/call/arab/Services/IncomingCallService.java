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
		// Returning null makes the service startable but not bindable.
		return null;
	}

	@Deprecated
	@Override
	public void onStart(Intent intent, int startId)
	{
		// Runs once per startService call. FLAG_ACTIVITY_NEW_TASK is required to start an activity
		// from a service context.
		Intent intent1 = new Intent(getApplicationContext(), LableChangeAndIncomingActivity.class);
		intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent1.putExtra("play_device_ringtone", true);
		startActivity(intent1);
		super.onStart(intent, startId);
	}
}
