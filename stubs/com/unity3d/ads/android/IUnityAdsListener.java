// Stand-in for the Unity Ads 1.x SDK's listener: only the callbacks AppActivity implements.
package com.unity3d.ads.android;

public interface IUnityAdsListener {
	void onFetchCompleted();
	void onFetchFailed();
	void onHide();
	void onShow();
	void onVideoCompleted(String placementId, boolean withReward);
	void onVideoStarted();
}
