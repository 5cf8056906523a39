/*
 * Wraps the "SETTINGS" shared preferences file in static fields so any class can read and write
 * the chosen gallery and video paths, item numbers and a file index. The constructor must run
 * before any static method, because pref stays null until then. Each setter commits synchronously.
 * Getters fall back to -1, an empty string or 1 when a key is absent.
 */
package com.dorvivia.aaa;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefClass {


	private static Context context;
	/**
	 * Shared editor, replaced by a new one on each setter call.
	 */
	private static SharedPreferences.Editor edit;
	private static SharedPreferences pref;

	public PrefClass(Context context) {
		PrefClass.context = context;
		pref = context.getSharedPreferences("SETTINGS", Context.MODE_PRIVATE);
	}

	public static void clearPref(){
		pref.edit().clear().commit();
	}    


	public static void setGalNumber(int i){
		edit = pref.edit();
		edit.putInt("GAL_NUMBER", i);
		edit.commit();
	}
	public int getGalNumber() {
		return pref.getInt("GAL_NUMBER", -1);
	}

	public static void setVideoNumber(int i){
		edit = pref.edit();
		edit.putInt("VIDEONUMBER", i);
		edit.commit();
	}

	public int getVideoNumber() {
		return pref.getInt("VIDEONUMBER", -1);
	}

	public static void setVideoPath(String path){
		edit = pref.edit();
		edit.putString("VIDEOPATH", path);
		edit.commit();
	}

	public static String getVideoPath() {
		return pref.getString("VIDEOPATH", "");
	}

	public static void setVideoItemPath(String path){
		edit = pref.edit();
		edit.putString("VIDEOITEMPATH", path);
		edit.commit();
	}	

	public static String getVideoItemPath() {
		return pref.getString("VIDEOITEMPATH", "");
	}	

	public static void setGalleryItemPath(String path){
		edit = pref.edit();
		edit.putString("GALLERYITEMPATH", path);
		edit.commit();
	}		
	
	public static String getGalleryItemPath() {
		return pref.getString("GALLERYITEMPATH", "");
	}	
	
	
	public static int getFileIndex(){
		// An unset index reads as 1, not 0.
		return pref.getInt("FILE",1);
	}	

	public static void setFileIndex(int value){
		edit = pref.edit();
		edit.putInt("FILE", value);
		edit.commit();
	}	
	

}
