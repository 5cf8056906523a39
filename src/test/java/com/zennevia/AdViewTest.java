/*
 * Tests the banner and ad fetching against a local AdServer. Before each test, the JVM's HTTP
 * proxy is pointed at that server, so HTTP requests go to it. It answers with the ad lines a test
 * sets and serves the pictures of the photos1 folder.
 */
package com.zennevia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.dorvivia.aaa.VideoActivity;
import com.sexy.oldloveteen.R;
import com.zennevia.server.AdServer;

import java.nio.file.Paths;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdViewTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private AdServer server;

	@Before
	public void startAdServer() throws Exception {
		// Images are served from the first photo gallery's asset folder, so photo1.png is a real
		// picture.
		server = new AdServer(Paths.get("src/main/assets/photos1"));
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.port()));
	}

	@After
	public void stopAdServer() {
		// Clearing the proxy after each test keeps later tests in the same JVM from routing
		// through a stopped server.
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
		server.stop();
	}

	@Test
	public void bannerOfTheVideoScreenShowsTheFetchedAdAndATapOpensItsClickUrl() throws Exception {
		// An ad line is adId|imageURL|clickURL|text; this one has both an image and a click
		// address.
		server.setAds("7|" + server.imageURL("photo1.png") + "|http://shop.example/buy|Buy now");
		shadowOf(app).grantPermissions(Manifest.permission.INTERNET);
		VideoActivity video = Robolectric.buildActivity(VideoActivity.class).setup().get();
		AdView banner = (AdView) ((ViewGroup) ((ViewGroup) video.findViewById(R.id.banner)).getChildAt(0)).getChildAt(0);
		// The test polls up to 100 times with 100 ms sleeps, about ten seconds, then runs the main
		// looper's pending work.
		for (int wait = 0; !banner.hasAd() && wait < 100; wait++) {
			Thread.sleep(100);
		}
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(banner.hasAd());

		banner.setPressed(true);
		banner.performClick();
		Intent click = shadowOf(video).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, click.getAction());
		assertEquals("http://shop.example/buy", click.getDataString());
	}

	@Test
	public void anImageAdCarriesItsBitmapAndATextAdItsUnescapedText() {
		shadowOf(app).grantPermissions(Manifest.permission.INTERNET);
		server.setAds("7|" + server.imageURL("photo1.png") + "|http://shop.example/buy|Buy now");
		AdData image = AdData.requestAd(app, 1, 2);
		assertNotNull(image.getBitmap());
		assertEquals("http://shop.example/buy", image.getClickURL());

		// An empty image field gives no bitmap, and the text has its HTML entities decoded: &amp;
		// becomes & and &pound; becomes £.
		server.setAds("8||http://shop.example/text|Fish &amp; chips &pound;2");
		AdData text = AdData.requestAd(app, 1, 2);
		assertNull(text.getBitmap());
		assertEquals("8", text.getAdId());
		assertEquals("Fish & chips \u00a32", text.getCopy());
	}

	@Test
	public void anAnswerWithAdIdZeroGivesNoAd() {
		shadowOf(app).grantPermissions(Manifest.permission.INTERNET);
		// An ad id of 0 makes requestAd return null instead of an ad.
		server.setAds("0|||");
		assertNull(AdData.requestAd(app, 1, 2));
	}

	@Test
	public void theChecksThrowAsWritten() {
		// requestAd throws IllegalStateException while the INTERNET permission is not granted.
		// Negative sizes and a refresh interval of 5 throw the same exception.
		assertThrows(IllegalStateException.class, () -> AdData.requestAd(app, 1, 2));
		shadowOf(app).grantPermissions(Manifest.permission.INTERNET);
		assertThrows(IllegalStateException.class, () -> AdData.requestAd(app, -1, -1));
		assertThrows(IllegalStateException.class, () -> new AdView(app).setRefreshInterval(5));
	}
}
