/*
 * Starts the incoming-call service on any broadcast it receives, without checking the intent's
 * action, and logs that the start was requested.
 */
package com.ixvanix.fake.call.arab.ReceiverClass;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.ixvanix.fake.call.arab.Services.IncomingCallService;

public class BrodcastReceiverClass extends BroadcastReceiver
{

	@Override
	public void onReceive(Context context, Intent intent)
	{
		context.startService(new Intent(context, IncomingCallService.class));
		Log.e("Start Service", "OK");
	}
}
