/*
 * Turns one ad-server reply into a single displayable ad. requestAd checks for the INTERNET
 * permission and a zone id, then sends a GET request with a mobile-browser User-Agent. It reads
 * the whole reply into a newline-separated string and hands it to the private constructor. The
 * constructor scans pipe-delimited lines, keeping the first ad whose image downloads to a bitmap
 * and otherwise falling back to the first ad with text. All network work blocks the calling
 * thread, and AdView calls requestAd from a background thread.
 */
package com.zennevia;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Locale;

import org.apache.commons.lang.Entities;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Fetches new ads from Zennevia's servers
 */
class AdData {

    public static final int MIN_SCREEN_WIDTH_FOR_IMAGE_ADS = 300;

    /**
     * Sent to the server as the v query parameter.
     */
    private static final String LIBRARY_VERSION = "1.4";
    private static final String REQUEST_URL = "http://adserver.example/ads/multi_fetch.php";
    /**
     * Milliseconds; applied as both the connect and the read timeout of the ad request connection
     * in requestAd, not to the image download.
     */
    private static final int timeout = 5000;

    private String adId;
    private String copy;
    private String imageURL;
    private String clickURL;
    private Bitmap bitmap;
    private Context context;

    /**
     * Computed on first use and cached for the life of the process, like userAgent below.
     */
    private static String languageCountryCode;
    private static String userAgent;

    /**
     * With a null or empty reply every field, context included, stays null, so requestAd sees a
     * null adId and returns null.
     */
    private AdData(Context context, String rawAd) {
        if (rawAd == null || "".equals(rawAd)) {
            Log.w("createAd", "Couldn't populate ad, rawAd is empty/null");
            return;
        }
        this.context = context;

        // Each line is expected as id|imageURL|clickURL|text, and lines are tried in order until
        // one yields a bitmap.
        for (final String ad : rawAd.split("\\n")) {

            // Reset per line so the emptiness check below reflects this line's URLs rather than an
            // earlier line's.
            imageURL = null;
            clickURL = null;

            String adData[] = ad.split("\\|");
            try {
                adId = adData[0]; //adId
                imageURL = adData[1];  //Image URL to download
                clickURL = adData[2];
                // A line with fewer than four fields throws at the first missing index; fields
                // assigned before that keep this line's values and the rest stay as they were.
                copy = Entities.HTML40.unescape(adData[3].replace("&#65533;","&#163;"));   //Ad text
            } catch (ArrayIndexOutOfBoundsException aioobe) {}

            // A line needs both an image URL and a click URL to be tried as an image ad.
            if (clickURL == null || "".equals(clickURL) || imageURL == null || "".equals(imageURL)) {
                continue;
            }

            // Get a bitmap for this ad if we can
            DefaultHttpClient httpclient = new DefaultHttpClient();
            HttpGet getRequest = new HttpGet(imageURL);
            try {
                HttpResponse response = httpclient.execute(getRequest);
                HttpEntity entity = response.getEntity();
                InputStream is = entity.getContent();
                // decodeStream gives null when the bytes are not a decodable image, so the loop
                // moves on to the next line.
                bitmap = BitmapFactory.decodeStream(is);
            } catch (IOException ioe) {
                Log.w("Zennevia", "Couldn't download image from " + imageURL);
            }
            // Releases the client's connections whether or not the download succeeded; a new
            // client is created for each line.
            httpclient.getConnectionManager().shutdown();
            // Breaking here leaves adId, imageURL, clickURL and copy holding this line's values,
            // which AdView then draws as an image.
            if (bitmap != null) {
                Log.i("Zennevia", "Successfully downloaded image from " + imageURL);
                // yay!, got a valid ad with a bitmap
                break;
            }
        } //for (String ad : rawAd.split("\\n"))

        // No image ad: fall back to the first ad with text
        if (imageURL == null || "".equals(imageURL)) {
            // Runs only when imageURL is null or empty after the first pass. It rescans from the
            // first line and takes the first one whose unescaped text is non-empty, without
            // touching imageURL.
            for (final String ad : rawAd.split("\\n")) {
                String adData[] = ad.split("\\|");
                try {
                    adId = adData[0];
                    clickURL = adData[2];
                    copy = Entities.HTML40.unescape(adData[3].replace("&#65533;","&#163;"));
                } catch (ArrayIndexOutOfBoundsException aioobe) {}
                if (copy != null && !"".equals(copy)) {
                    // Use this ad's text only!
                    break;
                }
            } //for
        }

        // Only logs; the object is still returned to requestAd, which decides by adId alone.
        if (imageURL == null || copy == null) {
            Log.i("Zennevia", "Response from Zennevia did not contain an ad");
            return;
        }
    }

    public Context getContext() {
        return context;
    }

    public String getAdId() {
        return adId;
    }

    public String getImageURL() {
        return imageURL;
    }

    public String getCopy() {
        return copy;
    }

    public String getClickURL() {
        return clickURL;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    /**
     * Blocks until the reply is read and parsed, returning null on any URL, connection or stream
     * error, or when no usable ad id came back.
     */
    public static AdData requestAd(Context context, int textZoneId, int bannerZoneId) {
        if (context.checkCallingOrSelfPermission(android.Manifest.permission.INTERNET) == PackageManager.PERMISSION_DENIED) {
            throw new IllegalStateException("Cannot request an ad without Internet permissions!  " +
                                            "Open manifest.xml and just before the final </manifest> tag add:" +
                                            "  <uses-permission android:name=\"android.permission.INTERNET\" />");
        }

        long requestStarted = System.currentTimeMillis();

        BufferedReader in = null;
        InputStream is = null;
        InputStreamReader isr;
        AdData ad = null;
        StringBuilder responseSB = new StringBuilder();

        // A negative zone id disables that ad type, so at least one of the two must be zero or
        // more.
        if (bannerZoneId < 0 && textZoneId < 0) {
            throw new IllegalStateException("Zone IDs not set.  You need to set a text zone id, banner zone id, or both in your layout xml, " +
                                            "with the attribute zennevia:textzoneid=\"xxxx\" or " +
                                            "zennevia:bannerzoneid=\"xxxx\" (remember to define the namespace too.  " +
                                            "See the documentation for details.)");
        }
        
       // For example textZoneId 12 and bannerZoneId -1 give
       // ?tz=12&bz=-1&nb=1&nt=1&l=android&v=1.4.
       String requestURLparams = "?tz=" + textZoneId + "&bz=" + bannerZoneId + "&nb=1&nt=1&l=android&v=" + LIBRARY_VERSION;
        
        String requestURL = REQUEST_URL + requestURLparams;
        Log.d("Zennevia", "full request url: " + requestURL);
        // Open a connection
        URL url;
        try {
            url = new URL(requestURL);
        } catch (MalformedURLException e) {
            Log.e("Zennevia", "Malformed URL exception on " + requestURL);
            return null;
        }

        HttpURLConnection c;
        try {
            c = (HttpURLConnection) url.openConnection();
        } catch (IOException e) {
            Log.e("Zennevia", "IOException opening connection to " + url + " (probably don't have an active/stable internet connection)");
            return null;
        }
        // identify the device as a mobile browser
        c.addRequestProperty("User-Agent", getUserAgent());
        c.setConnectTimeout(timeout);
        c.setReadTimeout(timeout); //  5000 miliseconds read timeout
        try {
   // raw incoming ad data started here
            is = c.getInputStream();
            isr = new InputStreamReader(is);
            in = new BufferedReader(isr);
            String inputLine;
            // readLine strips line endings, so each line gets "\n" back for the constructor to
            // split on; the trailing "\n" adds no empty element because split drops trailing empty
            // strings.
            while ((inputLine = in.readLine()) != null) {
                Log.d("requestAd",inputLine);
                responseSB.append(inputLine + "\n");

            }
            is.close();
        } catch (IOException e) {
            Log.e("Zennevia", "IOException opening/writing/closing the input (reply from server) stream (probably don't have an active/stable internet connection)", e);
            c.disconnect();
            return null;
        }
        
        Log.d("Zennevia", "response: " + responseSB);

        if (responseSB != null && responseSB.toString() != null) {
            ad = new AdData(context, responseSB.toString());
        }

        long msToGetAd = System.currentTimeMillis() - requestStarted;
        Log.i("Zennevia", "Ad returned in " + msToGetAd + "ms:  " + ad);

        // An ad id of "0" is treated the same as no ad.
        return (ad == null || ad.getAdId() == null || ad.getAdId().equals("0")) ? null : ad;
    }

    /**
     * Built once from the OS release, locale and device model, for example "Mozilla/5.0 (Linux; U;
     * Android 4.4; en-US; <model>)"; an empty release string becomes "1.0".
     */
    public static String getUserAgent() {
        if (userAgent == null) {
            String version;
            version = Build.VERSION.RELEASE;
            if (version.length() == 0) {
                version = "1.0";
            }
            userAgent = "Mozilla/5.0 (Linux; U; Android " + version + "; " + getLanguageCountryString() + "; " + Build.MODEL + ")";
        }

        return userAgent;
    }

    private static String getLanguageCountryString() {
        if (languageCountryCode == null) {
            Locale l = Locale.getDefault();
            if (l != null) {
                // Joins language and country with a hyphen, for example "en-US"; a locale without
                // a country gives "en-".
                languageCountryCode = l.getLanguage() + "-" + l.getCountry();
            } else {
                languageCountryCode = "";
            }
        }

        return languageCountryCode;
    }

}
