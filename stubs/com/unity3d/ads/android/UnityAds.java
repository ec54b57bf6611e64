// Stand-in for the Unity Ads 1.x SDK, which is not rebuilt here: no ad network, one ad fetched at a
// time, played at once by show() with a reward.
package com.unity3d.ads.android;

import android.app.Activity;

public class UnityAds {
	private static Activity activity;
	private static IUnityAdsListener listener;
	private static String zone;
	private static boolean ready;

	/**
	 * gameId is ignored here, unlike Unity Ads, which uses it to fetch ads.
	 */
	public static void init(Activity a, String gameId, IUnityAdsListener l) {
		listener = l;
		changeActivity(a);
	}

	// The game's activity resumes when an ad's own screen closes: the next ad is fetched then.
	public static void changeActivity(Activity a) {
		activity = a;
		if (!ready) {
			ready = true;
			listener.onFetchCompleted();
		}
	}

	public static void setZone(String zoneId) {
		zone = zoneId;
	}

	public static boolean canShow() {
		return ready;
	}

	public static boolean canShowAds() {
		return ready;
	}

	public static boolean show() {
		if (!ready) {
			return false;
		}
		ready = false;
		listener.onShow();
		listener.onVideoStarted();
		listener.onVideoCompleted(zone, true);
		listener.onHide();
		return true;
	}
}
