/*
 * Connects the Cocos2d-x game to Android through static methods that native code can call:
 * storage-write permission checks and requests, Unity Ads rewarded videos, an InMobi bottom
 * banner, screenshot sharing and the app settings screen. onCreate stores this activity in a
 * static field, and every static helper depends on it, so onCreate must run before any of them. Ad
 * work is posted to the UI thread. Ad outcomes return to native code through the two native
 * methods at the end.
 */
package org.cocos2dx.cpp;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.inmobi.ads.InMobiBanner;
import com.unity3d.ads.android.IUnityAdsListener;
import com.unity3d.ads.android.UnityAds;

import org.cocos2dx.lib.Cocos2dxActivity;

import java.io.File;

public class AppActivity extends Cocos2dxActivity implements IUnityAdsListener{
	
	/**
	 * Request code sent with every permission request in this class; each request uses the same
	 * value 0.
	 */
	private static final int MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE = 0;
	
    /**
     * Assigned in onCreate; static so the static helpers can reach the running activity.
     */
    private static AppActivity _appActivity;

    /**
     * The single banner on screen, or null when none is shown; it is only read and written inside
     * UI-thread runnables.
     */
    private static InMobiBanner banner = null;

    //begin of request permissions to read and write allow user chose accept or reject
    public static boolean isAccessPermission() {
        // Only WRITE_EXTERNAL_STORAGE is checked, so this returns true only when that permission
        // is granted.
        return (ContextCompat.checkSelfPermission(_appActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);

    }

    /**
     * Returns true only when the permission is missing and the system says a rationale should be
     * shown. When it is missing and no rationale is due, it requests the permission at once and
     * returns false. When it is already granted, it returns false and requests nothing.
     */
    public static boolean isShouldShowRequestPermission() {
        boolean show = false;
        if (ContextCompat.checkSelfPermission(_appActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // Should we show an explanation?
            if (ActivityCompat.shouldShowRequestPermissionRationale(_appActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                show = true;
            } else {
                // No explanation needed, we can request the permission.
                ActivityCompat.requestPermissions(_appActivity,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE);
            }
        }
        return show;

    }

    /**
     * Requests the permission without checking whether it is already granted or whether a
     * rationale is due.
     */
    public static void requestPermission() {
        // No explanation needed, we can request the permission.
        ActivityCompat.requestPermissions(_appActivity,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE);


    }

    /**
     * Does what isShouldShowRequestPermission does without returning a result: it requests only
     * when the permission is missing and no rationale is due, and otherwise does nothing.
     */
    public static void requestPermissions() {
        if (ContextCompat.checkSelfPermission(_appActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // Should we show an explanation?
            if (!ActivityCompat.shouldShowRequestPermissionRationale(_appActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                // No explanation needed, we can request the permission.
                ActivityCompat.requestPermissions(_appActivity,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE);
            }
        }
    }
    //end of request permissions to read and write allow user chose accept or reject
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // Must be set before any static helper runs, because each one dereferences this field.
        _appActivity = this;
		// Passing this as the listener routes the Unity Ads callbacks below, including
		// onVideoCompleted, to this activity.
		UnityAds.init(this, "YOUR_UNITY_GAME_ID", this);



	}
    // begin of unity ads

    public static void showRewardedVideo(){
        _appActivity.runOnUiThread(new Runnable(){
            @Override
            public void run(){
                // The zone is set first so that the canShow checks and show apply to the rewarded
                // zone.
                UnityAds.setZone("rewardedVideo");
                if( UnityAds.canShow() && UnityAds.canShowAds() ) {
                    // If show returns false or either check fails, native code gets the false
                    // callback at once. If show succeeds, the result arrives later through
                    // onVideoCompleted.
                    boolean result = UnityAds.show();
                    if(result){
                        System.out.println("result show = true");
                    }else
                    {
                        System.out.println("result show = false");
                        rewardedVideoCompleteSkinFalse();
                    }
                }	else {
                    System.out.println("canShow -false");
                    rewardedVideoCompleteSkinFalse();

                }

            }
        });
    }

	@Override
	public void onResume(){
	    super.onResume();
	    // Re-attaches Unity Ads to this activity instance each time it resumes.
	    UnityAds.changeActivity(this);
	}

	@Override
	public void onFetchCompleted() {
		System.out.println("onFetchCompleted");
	}

	@Override
	public void onFetchFailed() {
		System.out.println("onFetchFailed");
	}

	@Override
	public void onHide() {
		System.out.println("onHide");
	}

	@Override
	public void onShow() {
		System.out.println("onShow");
	}

	@Override
	public void onVideoCompleted(String placementId, boolean withReward) {
		System.out.println("onVideoCompleted");

		// Each completed video reports exactly one outcome: true when it was rewarded, false
		// otherwise.
		if (withReward) {
			rewardedVideoCompleteSkinTrue();
		}
        else
        {
            rewardedVideoCompleteSkinFalse();
        }
	}

	@Override
	public void onVideoStarted() {
		System.out.println("onVideoStarted");
	}

    /**
     * Checks only canShow, not canShowAds, so it can return true even when showRewardedVideo still
     * ends with the false callback.
     */
    public static boolean isRewardedVideoAvailable(){
        return UnityAds.canShow();
    }
	// end of unity ads

	public static float convertDpToPixel(float dp, Context context){
		Resources resources = context.getResources();
		DisplayMetrics metrics = resources.getDisplayMetrics();
		// DENSITY_DEFAULT (160 dpi) is the baseline density; for example, 10 dp at 320 dpi gives 10 × 2 = 20 px.
		return dp * ((float) metrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT);
	}
    
    public static void showBannerInMobi(){
        // The banner is added on the UI thread, at the bottom centre over the game's view.
        _appActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Repeated calls do nothing while a banner exists.
                if(banner == null){
                    banner = new InMobiBanner(_appActivity, 1234567890L); // YOUR_INMOBI_PLACEMENT_ID
                    // The 320 by 50 dp size is converted to pixels; for example, at 480 dpi it
                    // becomes 960 by 150 px.
                    _appActivity.addContentView(banner, new FrameLayout.LayoutParams(
                            (int) convertDpToPixel(320, _appActivity), (int) convertDpToPixel(50, _appActivity),
                            Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
                    banner.load();
                }
            }
        });
    }
    public static void hideBannerInMobi(){
        _appActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Hiding when no banner exists does nothing. Clearing the field lets a later show
                // call create a new banner.
                if(banner != null){
                    ((ViewGroup) banner.getParent()).removeView(banner);
                    banner=null;
                }
            }
        });
    }
    
    public static void shareScreenshot(String screenShotPath){
    	Intent sharingIntent = new Intent(Intent.ACTION_SEND);
		sharingIntent.setType("image/*");
		// The image is shared as a file URI built directly from the path, and the chooser lets the
		// user pick the receiving app.
		sharingIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(screenShotPath)));
		_appActivity.startActivity(Intent.createChooser(sharingIntent, "Share Using"));
    }
    
    public static void goToSettingsApp(){
    	Intent myIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
    	// The settings screen opened is for this fixed package name, not one read from the
    	// context.
    	myIntent.setData(Uri.parse("package:" + "org.cocos2dx.TinyBounces310"));
    	myIntent.addCategory(Intent.CATEGORY_DEFAULT);
    	// Opens the system app-details screen, where the user can change the app's permissions by
    	// hand.
    	_appActivity.startActivityForResult(myIntent,0);
    }

    /**
     * Implemented in native code; these calls report the rewarded-video result from Java back to
     * the game.
     */
    public static native void rewardedVideoCompleteSkinTrue();
    public static native void rewardedVideoCompleteSkinFalse();

}
