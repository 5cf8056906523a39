package com.dorvivia.aaa;

// the app's catalogue: the galleries of the menu, their folders under assets/, and the ad settings
public class AppConfig {

	/**
	 * Number of photo galleries. GALLERY_NEW, GALLERY_TITLE and GALLERY_PATH are read by the same
	 * index, so each must hold this many entries.
	 */
	public static final int GALLERY_ITEMS = 2;
	public static final boolean[] GALLERY_NEW = {true, false};
	public static final String[] GALLERY_TITLE = {"Summer Photos", "City Photos"};
	public static final String[] GALLERY_PATH = {"photos1", "photos2"};

	/**
	 * The same rule holds for the video arrays: one entry per video gallery at matching indexes.
	 */
	public static final int VIDEO_ITEMS = 2;
	public static final boolean[] VIDEO_NEW = {false, true};
	public static final String[] VIDEO_TITLE = {"Beach Videos", "Party Videos"};
	public static final String[] VIDEO_PATH = {"videos1", "videos2"};

	// true: share the developer's site, false: its store page
	public static final boolean NUART_LINK = true;

	// a MobileCore interstitial every AD_SHOW_EVERY-th video
	public static final int AD_SHOW_EVERY = 3;
}
