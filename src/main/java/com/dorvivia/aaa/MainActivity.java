/*
 * Launch step that stores the package name, version name and version code in static fields for the
 * other screens. It then opens MenuActivity and finishes itself, so Back does not return here.
 */
package com.dorvivia.aaa;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Bundle;
import android.util.Log;

public class MainActivity extends Activity {

	public static String PACKAGE_NAME;
	public static String VERSION_NAME;
	public static int VERSION_CODE;
	public static int ad_counter = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PACKAGE_NAME = getPackageName();
		try {
			PackageInfo info = getPackageManager().getPackageInfo(PACKAGE_NAME, 0);
			VERSION_NAME = info.versionName;
			VERSION_CODE = info.versionCode;
		} catch (NameNotFoundException e) {
			// If the lookup fails, the version fields keep their defaults, null and 0, and the
			// menu still opens.
			Log.e("MainActivity", "package not installed", e);
		}
		startActivity(new Intent(getApplicationContext(), MenuActivity.class));
		finish();
	}
}
