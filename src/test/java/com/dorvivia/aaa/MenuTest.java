/*
 * Robolectric tests for the menu screen. Each test starts the app from its launcher and checks the
 * package facts, the gallery rows built from AppConfig, the about toast, the share chooser, and
 * the info and web screens.
 */
package com.dorvivia.aaa;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvivia.gallery.GalleryActivity;
import com.sexy.oldloveteen.R;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

	@Test
	public void startFillsThePackageFactsAndOpensTheMenu() {
		MenuActivity menu = App.start();
		assertEquals("com.sexy.oldloveteen", MainActivity.PACKAGE_NAME);
		assertEquals("1.0", MainActivity.VERSION_NAME);
		assertEquals(1, MainActivity.VERSION_CODE);
		assertEquals(View.VISIBLE, menu.findViewById(R.id.share_button).getVisibility());
	}

	@Test
	public void menuHasARowPerGalleryTitledInOrderWithNewOnesMarked() {
		LinearLayout buttons = (LinearLayout) App.start().findViewById(R.id.buttons);
		assertEquals(AppConfig.GALLERY_ITEMS + AppConfig.VIDEO_ITEMS, buttons.getChildCount());
		for (int i = 0; i < buttons.getChildCount(); i++) {
			ViewGroup row = (ViewGroup) buttons.getChildAt(i);
			// Photo galleries are listed first, then videos: with two of each, row 3 is video item
			// 1.
			boolean photo = i < AppConfig.GALLERY_ITEMS;
			int item = photo ? i : i - AppConfig.GALLERY_ITEMS;
			String title = ((TextView) row.findViewById(R.id.gallery)).getText().toString();
			assertEquals(photo ? AppConfig.GALLERY_TITLE[item] : AppConfig.VIDEO_TITLE[item], title);
			// A row marked NEW has a second child, so two children means the entry is new.
			assertEquals(photo ? AppConfig.GALLERY_NEW[item] : AppConfig.VIDEO_NEW[item], row.getChildCount() == 2);
			System.out.println("menu row: " + title + (row.getChildCount() == 2 ? " (NEW)" : ""));
		}
	}

	@Test
	public void photoRowOpensItsGalleryWithEveryPhotoOfItsFolder() {
		MenuActivity menu = App.start();
		for (int i = 0; i < AppConfig.GALLERY_ITEMS; i++) {
			((LinearLayout) menu.findViewById(R.id.buttons)).getChildAt(i).performClick();
			// The click stores the row's folder in PrefClass before the gallery opens, and the
			// gallery reads it back.
			assertEquals(AppConfig.GALLERY_PATH[i], PrefClass.getGalleryItemPath());
			// follow reads the intent the menu started. The content's first child is the
			// ScrollView, and its child is the column of photos.
			ViewGroup photos = (ViewGroup) ((ViewGroup) App.content(App.follow(menu, GalleryActivity.class))).getChildAt(0);
			// The expected count comes from the asset folder on disk, so adding a picture needs no
			// test change.
			assertEquals(new File("src/main/assets", AppConfig.GALLERY_PATH[i]).list().length, photos.getChildCount());
		}
	}

	@Test
	public void iconShowsTheAboutToast() {
		MenuActivity menu = App.start();
		menu.findViewById(R.id.icon2).performClick();
		TextView text = (TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text);
		// The toast joins the package name, version name and version code exactly as asserted,
		// with the newlines and spaces included.
		assertEquals("com.sexy.oldloveteen\n Version Name : 1.0\n Version Code : 1", text.getText().toString());
	}

	@Test
	public void shareOffersTheSiteLinkInAChooser() {
		MenuActivity menu = App.start();
		menu.findViewById(R.id.share_button).performClick();
		Intent chooser = shadowOf(menu).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("text/plain", share.getType());
		assertEquals("Have a look at Old Love Teen on Android", share.getStringExtra(Intent.EXTRA_SUBJECT));
		// The shared text is the same site address that the web screen loads below.
		assertEquals("http://appstudio.example", share.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void infoAndWebButtonsOpenTheirScreens() {
		MenuActivity menu = App.start();
		menu.findViewById(R.id.info_button).performClick();
		TextView info = (TextView) App.content(App.follow(menu, InfoActivity.class));
		assertEquals(menu.getString(R.string.info_text), info.getText().toString());
		// Both buttons are clicked on the same menu, and each follow takes the next intent the
		// menu started.
		menu.findViewById(R.id.web_button).performClick();
		WebView web = (WebView) App.content(App.follow(menu, WebViewActivity.class));
		assertEquals("http://appstudio.example", shadowOf(web).getLastLoadedUrl());
	}
}
