package com.zennevia;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Android view provided by the Zennevia library that displays ads from the
 * Zennevia ad network; tapping the view opens the ad's click URL. The
 * displayed ad comes from {@code AdData}.
 *
 * @see AdData
 */
public class AdView extends View {

    public static final int DEFAULT_TEXT_COLOR = 0xFFFFFFFF;
    public static final int DEFAULT_BACKGROUND_COLOR = 0xFF000000;

    private static final int HEIGHT = 54;
    private static final int HIGHLIGHT_COLOR = 0xFFFFB400;
    private static final int HIGHLIGHT_TEXT_COLOR = 0xFF000000;
    private static final int FOCUS_COLOR = 0xFFEE7F27;
    private static final float AD_FONT_SIZE = 13;
    private static final float FOCUS_WIDTH = 3.0f;
    private static final float FOCUS_CORNER_ROUNDING = 4.0f;

    private static final Typeface AD_FONT = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD);

    private int textZoneId;
    private int bannerZoneId;
	private int textColor;
    private int backgroundColor;
    private Timer refreshTimer;
    private Paint textPaint;
    private Paint backgroundPaint;
    private Paint borderPaint;
    private AdData ad; // the current ad
    /**
     * Smallest positive refresh interval in seconds, and the default used for the XML
     * refresh_interval attribute.
     */
    final int MIN_SECONDS_BETWEEN_AD_REQUESTS = 10;
    /**
     * volatile because the worker thread clears it outside the lock on failure.
     */
    private volatile boolean requestingFreshAd = false;
    private int refreshInterval = 0;

    Path borderPath; // reused in onDraw
    Rect adRect;
    RectF adRectF;
    Float textHeight; // reused in onDraw

    public AdView(Context context) {
        this(context, null, 0);
    }

    public AdView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Attributes are read from the namespace of the host app's package. Without attrs the zone ids
     * keep their int default 0 rather than -1, so the check below does not match and a request is
     * started.
     */
    public AdView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        int bgColor = DEFAULT_BACKGROUND_COLOR;
        int textColor = DEFAULT_TEXT_COLOR;
        String ns = "http://schemas.android.com/apk/res/" + context.getPackageName();
        if (attrs != null) {
            // A layout value from 1 to 9 makes setRefreshInterval throw IllegalStateException
            // during inflation.
            setRefreshInterval(attrs.getAttributeIntValue(ns, "refresh_interval", MIN_SECONDS_BETWEEN_AD_REQUESTS));
            // Read as unsigned so opaque colors such as 0xFF000000, which exceed
            // Integer.MAX_VALUE, parse.
            textColor = attrs.getAttributeUnsignedIntValue(ns, "text_color", DEFAULT_TEXT_COLOR);
            bgColor = attrs.getAttributeUnsignedIntValue(ns, "background_color", DEFAULT_BACKGROUND_COLOR);
            textZoneId = attrs.getAttributeIntValue(ns, "textzoneid", -1);
            bannerZoneId = attrs.getAttributeIntValue(ns, "bannerzoneid", -1);
        }
        setTextColor(textColor);
        setBackgroundColor(bgColor);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTypeface(AD_FONT);
        textPaint.setTextSize(AD_FONT_SIZE);

        backgroundPaint = new Paint();

        borderPaint = new Paint();
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(FOCUS_WIDTH);
        borderPaint.setPathEffect(new CornerPathEffect(FOCUS_CORNER_ROUNDING));
	    borderPaint.setAntiAlias(true);

        borderPath = new Path();
        adRect = new Rect();
        adRectF = new RectF();

        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Full line height from the font metrics, computed once and reused for vertical centering
        // in onDraw.
        textHeight = fm.bottom - fm.top;

	    setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("Zennevia", "ad tapped");

                tapped();
            }
        });

        if (textZoneId == -1 && bannerZoneId == -1) {
            Log.d("Zennevia", "Created an AdView with neither a text zone id nor banner zone id.  " +
                            "This AdView won't grab ads until you set it - either in a layout xml file (zennevia:textzoneid= and zennevia:bannerzoneid=) " +
                            "or with AdView's setTextZoneId() and setBannerZoneId() methods.  After you set at least one of those, you'll need to " +
                            "call requestFreshAd()");
            return;
        }

        // The request starts here, before the view is attached to a window.
        requestFreshAd();
    }

    private void tapped() {
        if (ad == null || !isPressed()) {
            return;
        }

        Log.i("Zennevia", "Ad clicked.  Telling browser to go to " + ad.getClickURL());

        if (ad.getClickURL() != null) {
            try {
                getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ad.getClickURL())));
            } catch (Exception e) {
                Log.e("Zennevia", "Couldn't get browser to open " + ad.getClickURL(), e);
            }
        }

        // Clears the pressed state so onDraw stops using the highlight colors.
        setPressed(false);
    }

    /**
     * Request a new ad from Zennevia's servers in a background thread. If this
     * view already has a request pending, no new request is started.
     */
    public synchronized void requestFreshAd() {
        // Only one request runs at a time; overlapping calls from the timer or callers are
        // dropped, not queued. The flag is cleared by the worker thread.
        if (requestingFreshAd) {
            Log.d("Zennevia", "Ignoring requestFreshAd() because we're already trying to get a new ad.");
            return;
        }
        requestingFreshAd = true;

        Thread getNewAd = new Thread() {
            public void run() {
                Context ctx = AdView.this.getContext();
                // Runs on the worker thread because requestAd blocks on the network.
                AdData ad = AdData.requestAd(ctx, AdView.this.textZoneId, AdView.this.bannerZoneId);
                if (ad != null) {
                        synchronized (AdView.this) {
                            AdView.this.ad = ad;
                            AdView.this.setVisibility(AdView.super.getVisibility());

                            // Clickable, focusable and invalidate are posted so they run on the UI
                            // thread.
                            AdView.this.post(new Runnable() {
                                public void run() {
                                    AdView.this.setClickable(AdView.this.ad != null);
                                    AdView.this.setFocusable(AdView.this.ad != null);
                                    AdView.this.invalidate();
                                }
                            });

                            requestingFreshAd = false;
                        }
                } else {
                    // Cleared on failure so the next timer tick or caller can retry.
                    requestingFreshAd = false; // failed to get a new ad, allow the next request
                }
            }
        };

        getNewAd.start();
    }

    /**
     * If a refresh interval is set and no timer is running,
     * start a new timer that will request fresh ads
     */
    private void startRefreshTimer() {
        synchronized (this) {
            if (this.refreshInterval > 0) {
                if (refreshTimer == null) {
                    refreshTimer = new Timer();
                    // Delay and period are both refreshInterval in milliseconds, so the first
                    // request fires one full interval after start.
                    refreshTimer.schedule(new TimerTask() {
                        public void run() {
                            // refreshInterval is stored in milliseconds; this converts back to
                            // seconds for the log.
                            int secs = AdView.this.refreshInterval / 1000;
                            Log.d("Zennevia", "Requesting a fresh oneTimeAd because a request interval passed (" + secs + " seconds).");
                            requestFreshAd();
                        }
                    }, refreshInterval, refreshInterval);
                }
            }
        }
    }

    /**
     * Cancels and clears the refresh timer if it is currently running.
     */
    private synchronized void stopRefreshTimer() {
        if (refreshTimer != null) {
            refreshTimer.cancel(); // stop requesting new ads until this view's window has focus again
            // A cancelled Timer cannot be rescheduled, so the reference is cleared and
            // startRefreshTimer creates a new one.
            refreshTimer = null;
        }
    }

    /**
	 * Gets the interval in seconds between command queries to the
     * Zennevia servers for new ads
	 */
	public int getRefreshInterval() {
		return this.refreshInterval / 1000;
	}

    /**
	 * Sets the interval in seconds between command queries to the
     * Zennevia servers for new ads.  Pass an argument <= 0 to
     * never automatically get additional ads.
     *
     * Note: setting the refresh interval restarts automatic
	 * polling, and starts the first refresh {@code seconds} from
     * now.
	 */
	public void setRefreshInterval(int seconds) {
        // 0 or less disables polling, 1 to 9 throws, and anything else is stored in milliseconds,
        // e.g. 30 becomes 30000.
        if (seconds <= 0) {
            seconds = 0;
        }
        else if (seconds < MIN_SECONDS_BETWEEN_AD_REQUESTS) {
			throw new IllegalStateException("AdView.setRefreshInterval(" + seconds + ") seconds must be >= " + MIN_SECONDS_BETWEEN_AD_REQUESTS);
        }

        this.refreshInterval = seconds * 1000;

        if (seconds != 0) {
            Log.i("Zennevia", "Requesting fresh ads every " + seconds + " seconds.");
            // Stop first; startRefreshTimer alone would keep an existing timer on the old
            // interval.
            stopRefreshTimer();
            startRefreshTimer();
        } else {
            stopRefreshTimer();
        }
	}

    /**
     * Stops/starts requesting new ads when focus gained/lost
     *
     * @param hasWindowFocus whether window focus has been gained/lost
     */
    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        if (hasWindowFocus) {
            startRefreshTimer();
        } else {
            stopRefreshTimer(); // so we don't request ads when this window isn't active (might be behind another activity)
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // No focus-change callback arrives if the window already had focus when this view was
        // attached, so the timer is started here.
        if (hasWindowFocus()) {
            startRefreshTimer();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopRefreshTimer(); // removed from its layout: stop requesting ads until attached to a focused window again
    }

	public void setTextColor(int color) {
        // force a fully opaque color
		textColor = color | 0xFF000000;
        invalidate(); // repaint

	}

    public int getTextColor() {
        return this.textColor;
    }

    @Override
	public void setBackgroundColor(int color) {
        // force a fully opaque color
        backgroundColor = color | 0xFF000000;
		invalidate(); // repaint
	}

	public int getBackgroundColor() {
		return backgroundColor;
	}
	
	public boolean hasAd()
	{
		return ad != null;
	}

    /**
     * Set the zone id that will be used to request new ads (<0 to disable this type of ad)
     *
     * @param textZoneId the new text ad zone id, use -1 to not receive text ads
     */
    public void setTextZoneId(int textZoneId) {
        // Does not fetch an ad; call requestFreshAd afterwards.
        this.textZoneId = textZoneId;
    }

    /**
     * Set the zone id that will be used to request new ads (<0 to disable this type of ad)
     *
     * @param bannerZoneId the new banner ad zone id, use -1 to not receive image ads
     */
    public void setBannerZoneId(int bannerZoneId) {
        this.bannerZoneId = bannerZoneId;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width takes the spec size whatever its mode.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), measureHeight(heightMeasureSpec));
    }

    /**
     * Determines the height of this view
     *
     * @param measureSpec A measureSpec packed into an int
     * @return The height of the view, honoring constraints from measureSpec
     */
    private static int measureHeight(int measureSpec) {
        int result = 0;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        // height is exactly the specified size, we're done
        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else {
            result = HEIGHT; // set the desired height
            if (specMode == MeasureSpec.AT_MOST) {
                // can't be bigger than specSize, so choose the smaller of the two
                result = Math.min(result, specSize);
            }
        }

        // Any height other than HEIGHT collapses the view to 0. Examples: EXACTLY 100 gives 0,
        // AT_MOST 40 gives 0, UNSPECIFIED gives 54.
        if (result != HEIGHT) {
            Log.w("Zennevia", "Can't show ad because the container's is currently " + result + " pixels tall but it must be " + HEIGHT + " tall to display.");
            result = 0;
        }

        return result;
    }

    /**
     * Renders an ad image on an {@code android.graphics.Canvas}
     *
     * @param canvas The canvas on which the background will be drawn
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (ad == null) {
            //nothing to do
            return;
        }

        if (ad.getBitmap() != null) {
            WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            // Scales against the display width, not this view's width.
            int screenWidth = display.getWidth();
            int width = screenWidth;

            int actualHeight = ad.getBitmap().getHeight();
            int actualWidth = ad.getBitmap().getWidth();
            // Example: a 320 px display and a 160x25 bitmap give a scale of 2.0. The height is
            // then 50, which fits in 54, so the bitmap is drawn 320x50 with top (54-50)/2 = 2.
            double scaleFactor = screenWidth / (double)actualWidth;
            int height = (int) (actualHeight * scaleFactor);
            if (height <= getHeight()) {
                // image is short enough to fit on 1 line, scale it
                width = screenWidth;
                height = (int) (actualHeight * scaleFactor);
            }
            else {
                // too tall when scaled to the screen width, so draw it at its own size
                width = actualWidth;
                height = actualHeight;
            }

            // Center it vertically and horizontally
            int left = (getWidth() - width) / 2;
            int right = left + width;
            // When the drawn size exceeds the view, left or top goes negative and the overflow is
            // clipped equally on both sides.
            int top = (getHeight() - height) / 2;
            int bottom = top + height;

            canvas.drawBitmap(ad.getBitmap(), null, new Rect(left, top, right, bottom), null);
        }
		else if (ad.getCopy() != null) {
            int w = this.getWidth();
            int h = this.getHeight();

            // background
            adRect.set(0, 0, w, h);
            adRectF.set(0, 0, w, h);

            if (this.isPressed()) {
                backgroundPaint.setColor(HIGHLIGHT_COLOR);
                textPaint.setColor(HIGHLIGHT_TEXT_COLOR);
            } else {
                backgroundPaint.setColor(backgroundColor);
                textPaint.setColor(textColor);
            }
            // The orange border marks focus, for example during keyboard or trackball navigation.
            borderPaint.setColor(this.hasFocus() ? FOCUS_COLOR : Color.WHITE); // white border
            canvas.drawRect(adRect, backgroundPaint);

            // draw a thin outline w/rounded corners around this ad label, recycle borderPath
            borderPath.reset();
            borderPath.addRoundRect(adRectF, FOCUS_CORNER_ROUNDING, FOCUS_CORNER_ROUNDING, Path.Direction.CW);
            canvas.drawPath(borderPath, borderPaint);

            // style it
            String text = ad.getCopy();
            // This is the text baseline. Example: with h = 54 and textHeight 16, the baseline is
            // at (54 - 6 + 16) / 2 = 32.
            float textTop = ((h - (FOCUS_WIDTH * 2)) + textHeight) / 2;
            char[] textAsChars = null;
            try {
                textAsChars = text.toCharArray();
            } catch (NullPointerException npe) {
                npe.printStackTrace();
                Log.d("Zennevia","text length:" + text.length());
            }
            float textWidth = textPaint.measureText(textAsChars, 0, textAsChars.length);
            // Negative when the text is wider than the view, so both ends are clipped.
            float textLeft = (w - textWidth) / 2.0f;
            canvas.drawText(text, textLeft, textTop, textPaint);
		}
	}

}
