// Stand-in for Google's ad SDK, which no registry here serves: no ad network is reachable, so no ad
// ever loads and isLoaded() stays false.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd
{
	public InterstitialAd(Context context)
	{
	}

	public void setAdUnitId(String adUnitId)
	{
	}

	/**
	 * Fetches nothing here, unlike the SDK, where loading ends in a listener callback.
	 */
	public void loadAd(AdRequest request)
	{
	}

	public void setAdListener(AdListener listener)
	{
	}

	public boolean isLoaded()
	{
		return false;
	}

	/**
	 * Does nothing here, unlike the SDK, which shows a loaded ad full screen.
	 */
	public void show()
	{
	}
}
