/*
 * Test helper that drives screens the way the system would. start resolves the launcher intent and
 * builds that screen. follow reads the intent a screen last started, checks its target class and
 * builds that activity, so each test walks the chain from MainActivity to the menu.
 */
package com.dorvivia.aaa;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

// the app as Android runs it: launched from the manifest's launcher, each screen opened from the intent the last one started
final class App {

	static MenuActivity start() {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.INTERNET); // as the install grants it
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		return follow(open(launch), MenuActivity.class);
	}

	static <T extends Activity> T follow(Activity from, Class<T> screen) {
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), next.getComponent().getClassName());
		return screen.cast(open(next));
	}

	static View content(Activity screen) {
		// The first child of android.R.id.content is the view the screen passed to setContentView.
		return ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
	}

	private static Activity open(Intent intent) {
		try {
			// The screen class is taken from the intent's component, so an intent without an
			// explicit component fails here.
			Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			// setup runs create, start and resume, so onCreate side effects such as MainActivity's
			// static fields are in place when this returns.
			return Robolectric.buildActivity(screen, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}
}
