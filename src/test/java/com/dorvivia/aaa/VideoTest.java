/*
 * Robolectric tests for video playback. A thumbnail in a video gallery opens VideoActivity with
 * the matching raw resource, and an address that is not raw plays unchanged. The ad counter
 * triggers an interstitial on every AD_SHOW_EVERY-th opening.
 */
package com.dorvivia.aaa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.sexy.oldloveteen.R;
import com.zennevia.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VideoTest {

	private static String playing(VideoActivity video) {
		return shadowOf((VideoView) video.findViewById(R.id.myVideo)).getVideoURIString();
	}

	@Test
	public void videoRowOpensItsGalleryAndAThumbnailPlaysItsBundledVideo() {
		MenuActivity menu = App.start();
		((LinearLayout) menu.findViewById(R.id.buttons)).getChildAt(AppConfig.GALLERY_ITEMS).performClick();
		assertEquals(AppConfig.VIDEO_PATH[0], PrefClass.getVideoItemPath());
		VideoGalleryActivity gallery = App.follow(menu, VideoGalleryActivity.class);
		ViewGroup thumbnails = (ViewGroup) ((ViewGroup) App.content(gallery)).getChildAt(0);
		assertEquals(2, thumbnails.getChildCount());

		// The second thumbnail, clip2.png after sorting, has index 1 and maps to raw/clip2 below.
		thumbnails.getChildAt(1).performClick();
		assertEquals(1, menu.prefClass.getVideoNumber());
		VideoActivity video = App.follow(gallery, VideoActivity.class);
		assertEquals("android.resource://com.sexy.oldloveteen/raw/clip2", playing(video));
		assertEquals("LOADING...", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text)).getText());
		ViewGroup banner = (ViewGroup) ((ViewGroup) video.findViewById(R.id.banner)).getChildAt(0);
		assertTrue(banner.getChildAt(0) instanceof AdView);
	}

	@Test
	public void anAddressThatIsNoRawNamePlaysAsGiven() {
		App.start();
		PrefClass.setVideoPath("http://videos.example/clip.mp4");
		assertEquals("http://videos.example/clip.mp4", playing(Robolectric.buildActivity(VideoActivity.class).setup().get()));
	}

	@Test
	public void everyAdShowEveryThPlayShowsAnInterstitialAndRestartsTheCount() {
		App.start();
		// The counter is a static field, so it is set to zero here rather than starting from
		// whatever earlier plays left.
		MainActivity.ad_counter = 0;
		for (int play = 1; play <= AppConfig.AD_SHOW_EVERY; play++) {
			Robolectric.buildActivity(VideoActivity.class).setup();
			// With AD_SHOW_EVERY at 3, the counter reads 1, 2, then 0, and the MobileCore log
			// shows a single interstitial, on the third play only.
			assertEquals(play % AppConfig.AD_SHOW_EVERY, MainActivity.ad_counter);
			long shown = ShadowLog.getLogsForTag("MobileCore").stream().filter(l -> l.msg.equals("showInterstitial")).count();
			assertEquals(play == AppConfig.AD_SHOW_EVERY ? 1 : 0, shown);
		}
	}
}
