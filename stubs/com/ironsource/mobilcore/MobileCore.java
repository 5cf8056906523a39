package com.ironsource.mobilcore;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for ironSource's MobileCore ad service, which no registry serves:
 * it has no ads to show, so the stickee is never ready, and it only logs what
 * the app asks of it.
 */
public class MobileCore {

	private static final String TAG = "MobileCore";

	public static boolean isStickeeReady() {
		return false;
	}

	public static void showStickee(Activity activity) {
		Log.i(TAG, "showStickee");
	}

	public static void hideStickee() {
		Log.i(TAG, "hideStickee");
	}

	public static void setStickeezPositionBelowView(Activity activity, int viewId) {
		Log.i(TAG, "setStickeezPositionBelowView " + viewId);
	}

	public static void showInterstitial(Activity activity, Object callback) {
		Log.i(TAG, "showInterstitial");
	}
}
