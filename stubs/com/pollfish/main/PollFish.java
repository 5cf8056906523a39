package com.pollfish.main;

import android.app.Activity;
import android.util.Log;

import com.pollfish.constants.Position;

/** Stand-in for the PollFish survey service, which no registry serves: it shows no survey and only logs the call. */
public class PollFish {

	public static void init(Activity activity, String apiKey, Position position, int padding) {
		Log.i("PollFish", "init at " + position);
	}
}
