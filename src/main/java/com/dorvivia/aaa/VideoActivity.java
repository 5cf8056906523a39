package com.dorvivia.aaa;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.ironsource.mobilcore.MobileCore;
import com.pollfish.constants.Position;
import com.pollfish.main.PollFish;
import com.sexy.oldloveteen.R;
import com.umeng.analytics.MobclickAgent;

public class VideoActivity extends Activity {

	private Context context = this; 
	private Activity mActivity;
	PrefClass prefClass;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		mActivity = this;
		setContentView(R.layout.aaa_video_screen);  
		// Must come before PrefClass.getVideoPath, which reads the static handle this constructor
		// sets.
		prefClass= new PrefClass(context);
        
		add_zennevia(R.id.banner);

		//Playing a video
		VideoView vidView = findViewById(R.id.myVideo);


		String vidAddress = PrefClass.getVideoPath();

		if (vidAddress.startsWith("raw://")){

			// bundled video from res/raw
			String vidPath = "android.resource://" + getPackageName() + "/raw/" +vidAddress.replace("raw://", "");
			Uri vidUri = Uri.parse(vidPath);
			vidView.setVideoURI(vidUri);
		}
		else {
			Uri vidUri = Uri.parse(vidAddress);
			vidView.setVideoURI(vidUri);
		}

		//Creating MediaController
		MediaController mediaController= new MediaController(this);
		mediaController.setAnchorView(vidView);
		vidView.setMediaController(mediaController);

		// The long centered toast covers loading; start() called before the video is prepared only
		// records that playback should begin once it is ready.
		ShowToastNice("LOADING...");

		//start video
		vidView.start();

		//bring banner to front
		View adview = findViewById(R.id.banner);
		// The banner is moved to the end of its parent's drawing order and redrawn so it sits on
		// top of the video.
		adview.bringToFront();
		adview.invalidate();   

		//mobile core ad counter
		MainActivity.ad_counter = MainActivity.ad_counter + 1;
		// With AD_SHOW_EVERY at 3, the counter goes 1, 2, 3; at 3 it resets to 0 and an
		// interstitial is shown. Because the counter is static on MainActivity, the count carries
		// over between visits.
		if (MainActivity.ad_counter >= AppConfig.AD_SHOW_EVERY){
			MainActivity.ad_counter = 0;
			MobileCore.showInterstitial(this, null);
		}


	}
  
	@SuppressLint("InflateParams")
	public void add_ad(int res){
	}
	
	@SuppressLint("InflateParams")
	public void add_zennevia(int res){
		LinearLayout buttons = findViewById(res);
		LinearLayout lb = (LinearLayout) getLayoutInflater().inflate(R.layout.zennevia, null);
		buttons.addView(lb);
	}   

    public void add_mc(){
        if(MobileCore.isStickeeReady()){
        	        	
        	MobileCore.showStickee(mActivity);

        }
      }  	
	
	//custom centered toast:
	@SuppressLint("InflateParams")
	void ShowToastNice(String message)   {

		Context context = getApplicationContext();
		LayoutInflater inflater = getLayoutInflater();
		Toast toast = new Toast(context);
		View layout = inflater.inflate(R.layout.nice_toast, null);
		toast.setView(layout);
		TextView text = layout.findViewById(R.id.toast_text);
		text.setText(message);
		text.setTypeface(Typeface.createFromAsset(this.getAssets(), "fonts/"+"normalfont.ttf"));
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.setDuration(Toast.LENGTH_LONG);
		toast.show();        

	}

	@Override
	public void onPause() {
		MobclickAgent.onPause(this);
		MobileCore.hideStickee();
		super.onPause();
	}


	@Override
	public void onResume() {
		MobclickAgent.onResume(this);
		super.onResume();
		// Survey setup on each resume, anchored middle right.
		PollFish.init(this, "YOUR_POLLFISH_API_KEY" , Position.MIDDLE_RIGHT, 0);
	}

}
