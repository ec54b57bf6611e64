/*
 * Robolectric tests for AppActivity's static bridge methods, each run on a freshly launched
 * activity that the stubbed ad SDKs serve synchronously. ShadowAppActivity replaces the two native
 * reward callbacks so every report lands in one static list, which launch() empties before
 * building the activity. Tests then call AppActivity's static methods and check the permission
 * requests, started intents, banner views and reports that result.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xhdpi", shadows = AppActivityTest.ShadowAppActivity.class)
public class AppActivityTest {
	private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

	/** Records what AppActivity reports to the native game code. */
	@Implements(AppActivity.class)
	public static class ShadowAppActivity extends ShadowActivity {
		/**
		 * Static because the shadowed callbacks are static, so it outlives each test and launch()
		 * must clear it.
		 */
		static final List<Boolean> reports = new ArrayList<>();

		@Implementation
		protected static void rewardedVideoCompleteSkinTrue() {
			reports.add(true);
		}

		@Implementation
		protected static void rewardedVideoCompleteSkinFalse() {
			reports.add(false);
		}
	}

	private ActivityController<AppActivity> controller;
	private AppActivity activity;

	@Before
	public void launch() {
		ShadowAppActivity.reports.clear();
		// setup() drives the activity through create, start and resume, and the UnityAds stub
		// fetches an ad as soon as it is handed the activity, so a rewarded video is ready before
		// any test body runs.
		controller = Robolectric.buildActivity(AppActivity.class).setup();
		activity = controller.get();
	}

	@Test
	public void launchesUnderItsOwnPackageWithAdsStarted() {
		assertEquals("org.cocos2dx.TinyBounces310", activity.getPackageName());
		assertTrue(AppActivity.isRewardedVideoAvailable());
	}

	@Test
	public void storagePermissionCheck() {
		// Robolectric leaves permissions denied until the application shadow grants them.
		assertFalse(AppActivity.isAccessPermission());
		shadowOf(activity.getApplication()).grantPermissions(STORAGE);
		assertTrue(AppActivity.isAccessPermission());
	}

	@Test
	public void storagePermissionRequestAsksWhenNoRationaleIsNeeded() {
		assertFalse(AppActivity.isShouldShowRequestPermission());
		// The launch itself must already have asked for storage; launch() then rebuilds the
		// activity so the explicit request is checked on a new one.
		assertAsked();
		launch();
		AppActivity.requestPermissions();
		assertAsked();
	}

	@Test
	public void storagePermissionRequestWaitsForTheRationale() {
		// With a rationale due, requestPermissions() must ask nothing, and only
		// requestPermission() sends the request.
		shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE, true);
		assertTrue(AppActivity.isShouldShowRequestPermission());
		AppActivity.requestPermissions();
		assertNull(shadowOf(activity).getLastRequestedPermission());
		AppActivity.requestPermission();
		assertAsked();
	}

	private void assertAsked() {
		// Null when nothing was asked, which fails the test at the next line.
		PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
		assertEquals(0, request.requestCode);
		assertArrayEquals(new String[]{STORAGE}, request.requestedPermissions);
	}

	@Test
	public void rewardedVideoReportsToNative() {
		// The stub plays this first show with a reward, reporting true; the second finds no ad
		// ready and must report false; pause and resume let the stub fetch again, so the third
		// rewards again; the direct callback without a reward adds the final false.
		AppActivity.showRewardedVideo();
		AppActivity.showRewardedVideo();
		assertFalse(AppActivity.isRewardedVideoAvailable());
		controller.pause().resume();
		AppActivity.showRewardedVideo();
		activity.onVideoCompleted("rewardedVideo", false);
		assertEquals(Arrays.asList(true, false, true, false), ShadowAppActivity.reports);
	}

	@Test
	public void bannerShowsOnceAndHides() {
		ViewGroup content = activity.findViewById(android.R.id.content);
		// Hiding before any show must do nothing, and a second show must not add a second banner.
		AppActivity.hideBannerInMobi();
		AppActivity.showBannerInMobi();
		AppActivity.showBannerInMobi();
		assertEquals(1, content.getChildCount());
		View banner = content.getChildAt(0);
		assertEquals(640, banner.getLayoutParams().width);
		assertEquals(100, banner.getLayoutParams().height);
		AppActivity.hideBannerInMobi();
		assertEquals(0, content.getChildCount());
	}

	@Test
	public void dpToPixelScalesByDensity() {
		// 10 dp times density 2.0 gives 20 px, compared exactly.
		assertEquals(20f, AppActivity.convertDpToPixel(10, activity), 0f);
	}

	@Test
	public void shareScreenshotSendsTheFile() {
		AppActivity.shareScreenshot("/sdcard/shot.png");
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals(Uri.parse("file:///sdcard/shot.png"), send.getParcelableExtra(Intent.EXTRA_STREAM));
		assertTrue(send.getType().startsWith("image/"));
	}

	@Test
	public void settingsOpensTheAppDetails() {
		AppActivity.goToSettingsApp();
		// The settings screen is started for a result, so it is read from the for-result queue.
		Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, intent.getAction());
		assertTrue(intent.hasCategory(Intent.CATEGORY_DEFAULT));
		assertEquals("package:" + activity.getPackageName(), intent.getDataString());
	}
}
