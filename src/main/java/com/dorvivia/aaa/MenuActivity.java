/*
 * Builds the main menu. One row is added to the buttons container for each gallery and video entry
 * in AppConfig. The "new" row layout is used when that entry's flag is set, and each row's id is
 * its base plus its index. onClick turns that id back into the index, stores the entry's path in
 * PrefClass's shared preferences and then starts the photo or video gallery screen. The go methods
 * take a View, the signature Android uses for click handlers declared in layout XML; they show an
 * about toast, open a share chooser or start the info and web screens.
 */
package com.dorvivia.aaa;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvivia.gallery.GalleryActivity;
import com.ironsource.mobilcore.MobileCore;
import com.pollfish.constants.Position;
import com.pollfish.main.PollFish;
import com.sexy.oldloveteen.R;
import com.umeng.analytics.MobclickAgent;

public class MenuActivity extends Activity implements View.OnClickListener{
	
	/**
	 * The activity itself, passed to PrefClass, which keeps it in a static field.
	 */
	private Context context = this; 
    /**
     * Created once in onCreate and passed to every ShowToastBlue call, so each about message
     * reconfigures this same Toast.
     */
    Toast toast;
    private Activity mActivity;
	PrefClass prefClass;
	/**
	 * Gallery row i gets id 8000+i and video row i gets 9000+i; onClick accepts the 100 ids from
	 * each base upward, so id 9002 opens VIDEO_PATH[2].
	 */
	private static final int GALLERY_BUTTON = 8000;
	private static final int VIDEO_BUTTON = 9000;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
	   
	    super.onCreate(savedInstanceState);
	    
	    mActivity = this;
	    // Building PrefClass sets its static preferences handle, which the static setters in
	    // onClick need before they can run.
	    prefClass= new PrefClass(context);
	    setContentView(R.layout.aaa_menu_screen);
	    toast = new Toast(this);  

	    findViewById(R.id.share_button).setVisibility(View.VISIBLE);
	    // The stickee ad is shown only when the library reports it ready; otherwise nothing
	    // happens here.
	    add_mc();
	    
	    //inflate gallery and video items
		for (int i=0; i<AppConfig.GALLERY_ITEMS; i++){
			// GALLERY_NEW and GALLERY_TITLE must hold at least GALLERY_ITEMS entries; rows are
			// appended in index order, so they appear top to bottom in that order.
			if (AppConfig.GALLERY_NEW[i]) addButton_photo_new(GALLERY_BUTTON + i, AppConfig.GALLERY_TITLE[i]);
			else addButton_photo2(GALLERY_BUTTON + i, AppConfig.GALLERY_TITLE[i]);
		}
		for (int i=0; i<AppConfig.VIDEO_ITEMS; i++){
			// Video rows go after all gallery rows because this loop runs second; VIDEO_NEW and
			// VIDEO_TITLE must hold at least VIDEO_ITEMS entries.
			if (AppConfig.VIDEO_NEW[i]) addButton_video_new(VIDEO_BUTTON + i, AppConfig.VIDEO_TITLE[i]);
			else addButton_video2(VIDEO_BUTTON + i, AppConfig.VIDEO_TITLE[i]);			
		}
	}

	
    /**
     * Builds a plain Button in code instead of inflating a row: full width, fixed height and side
     * and bottom margins from dimension resources, then the shared font, colour and text shadow.
     */
    public void addButton2(int ButtonId, String text){
    	
        LinearLayout buttons = findViewById(R.id.buttons);
        Button b = new Button(this);
        b.setText(text);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
        	(int)this.getResources().getDimension(R.dimen.button_menu_height));
        int margin = (int)this.getResources().getDimension(R.dimen.button_margin);
        params.setMargins(margin, 0, margin, margin);
        b.setLayoutParams(params);  
        b.setBackgroundResource(R.drawable.mybutton2);
        b.setTypeface(Typeface.createFromAsset(this.getAssets(), "fonts/"+"normalfont.ttf"));
        b.setTextColor(getResources().getColor(R.color.normal_button_color));
        // getDimension returns pixels and dividing by density gives back a dp value, which
        // setTextSize reads as sp; 36 px at density 2.0 gives 18.
        b.setTextSize(getResources().getDimension(R.dimen.button_text_size)/this.getResources().getDisplayMetrics().density);
        b.setShadowLayer(this.getResources().getInteger(R.integer.button_text_radius),
	        	this.getResources().getInteger(R.integer.button_text_shadow),
	        	this.getResources().getInteger(R.integer.button_text_shadow),
	        	this.getResources().getColor(R.color.button_text_shadow));
        b.setId(ButtonId);
        b.setOnClickListener(this);
        buttons.addView(b);
        
     }    
    
    /**
     * Inflated with no parent, so the root's layout_ attributes in XML are ignored and addView
     * gives the row the container's default parameters. The four row builders differ only in the
     * layout resource they inflate.
     */
    @SuppressLint("InflateParams")
    public void addButton_video2(int ButtonId, String text){
    	
        LinearLayout buttons = findViewById(R.id.buttons);
        LinearLayout lb = (LinearLayout) getLayoutInflater().inflate(R.layout.video2_row, null);
        // Each row layout must contain a TextView with id gallery, which holds the title.
        TextView t = lb.findViewById(R.id.gallery);
        t.setText(text);
        t.setTypeface(Typeface.createFromAsset(this.getAssets(), "fonts/"+"normalfont.ttf"));
        // The id and listener go on the whole row, so a tap anywhere on it reaches onClick with
        // that id.
        lb.setId(ButtonId);
        lb.setOnClickListener(this);
        buttons.addView(lb);
        
     }
    
    @SuppressLint("InflateParams")
    public void addButton_photo2(int ButtonId, String text){
    	
        LinearLayout buttons = findViewById(R.id.buttons);
        LinearLayout lb = (LinearLayout) getLayoutInflater().inflate(R.layout.photo2_row, null);
        TextView t = lb.findViewById(R.id.gallery);
        t.setText(text);
        t.setTypeface(Typeface.createFromAsset(this.getAssets(), "fonts/"+"normalfont.ttf"));
        lb.setId(ButtonId);
        lb.setOnClickListener(this);
        buttons.addView(lb);
        
     }    

    @SuppressLint("InflateParams")
    public void addButton_video_new(int ButtonId, String text){
    	
        LinearLayout buttons = findViewById(R.id.buttons);
        LinearLayout lb = (LinearLayout) getLayoutInflater().inflate(R.layout.video_new_row, null);
        TextView t = lb.findViewById(R.id.gallery);
        t.setText(text);
        t.setTypeface(Typeface.createFromAsset(this.getAssets(), "fonts/"+"normalfont.ttf"));
        lb.setId(ButtonId);
        lb.setOnClickListener(this);
        buttons.addView(lb);
     
    }   

    @SuppressLint("InflateParams")
    public void addButton_photo_new(int ButtonId, String text){
    	
        LinearLayout buttons = findViewById(R.id.buttons);
        LinearLayout lb = (LinearLayout) getLayoutInflater().inflate(R.layout.photo_new_row, null);
        TextView t = lb.findViewById(R.id.gallery);
        t.setText(text);
        t.setTypeface(Typeface.createFromAsset(this.getAssets(), "fonts/"+"normalfont.ttf"));
        lb.setId(ButtonId);
        lb.setOnClickListener(this);
        buttons.addView(lb);
        
     }    
    
    
    public void add_mc(){
        if(MobileCore.isStickeeReady()){
        	        	
        	MobileCore.showStickee(mActivity);

        }
      }  

    
 	@SuppressLint("InflateParams")
	public void add_zennevia(int res){
		// The container with id res must be a LinearLayout; the inflated zennevia layout is
		// appended at its end.
		LinearLayout buttons = findViewById(res);
		LinearLayout lb = (LinearLayout) getLayoutInflater().inflate(R.layout.zennevia, null);
  		buttons.addView(lb);
	}    
    
    
    @Override
        public void onClick(View v) {

    	int clickedId = v.getId();
        // A click on a view whose id is in neither range only produces this log line.
        Log.d("ONCLICK", "View Id: " + clickedId );
        
        //open video gallery
		if ((clickedId>=VIDEO_BUTTON) && (clickedId<VIDEO_BUTTON+100)) {
				// Subtracting the base recovers the array index, e.g. 9000 gives VIDEO_PATH[0].
				int i = clickedId - VIDEO_BUTTON;
				// The path goes into preferences instead of an intent extra, so the next screen
				// must read it from PrefClass.
				PrefClass.setVideoItemPath(AppConfig.VIDEO_PATH[i]);
				Intent intent = new Intent(getApplicationContext(), VideoGalleryActivity.class);
				startActivity(intent); 
			}

		//open photo gallery
		else if ((clickedId>=GALLERY_BUTTON) && (clickedId<GALLERY_BUTTON+100)) {
				int i = clickedId - GALLERY_BUTTON;
				PrefClass.setGalleryItemPath(AppConfig.GALLERY_PATH[i]);
				Intent intent = new Intent(getApplicationContext(), GalleryActivity.class);
				startActivity(intent); 
			}
    } 
    

    public void goIcon(View view){
    	// Package name, version name and version code from MainActivity's static fields, one per
    	// line.
    	String aboutText = MainActivity.PACKAGE_NAME + "\n Version Name : " + MainActivity.VERSION_NAME + "\n Version Code : " + MainActivity.VERSION_CODE;
    	// Centered with an 80 pixel vertical offset and no horizontal offset.
    	ShowToastBlue(toast, aboutText, Gravity.CENTER, new Point(0,80));
    }

	public void goShare(View view) {
		String share_subject = getString(R.string.share_subject1) + " " + getString(R.string.app_name) + " " + getString(R.string.share_subject2);
		// The flag picks which of the two links becomes the shared body text; the subject is built
		// from three string resources.
		if (AppConfig.NUART_LINK){	
			shareClicked(share_subject,"http://appstudio.example");}
		else {
			shareClicked(share_subject,"http://www.amazon.com/s/ref=bl_sr_mobile-apps?_encoding=UTF8&field-brandtextbin=appstudio.example&node=2350149011");}
}

	private void shareClicked(String subject, String text) {
		Intent shareIntent = new Intent();
		shareIntent.setAction(Intent.ACTION_SEND);
		shareIntent.setType("text/plain");
		shareIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
		shareIntent.putExtra(Intent.EXTRA_TEXT, text);
		// The chooser with the share_via title is shown on each share, even if the user has a
		// default app for text/plain.
		startActivity(Intent.createChooser(shareIntent, getString(R.string.share_via)));
	}	
	
    public void goInfo(View view)
    {
   		Intent i = new Intent(getApplicationContext(), InfoActivity.class);
   		startActivity(i);
   }
    
    public void goWeb(View view)
    {
    	Intent i = new Intent(getApplicationContext(), WebViewActivity.class);   		
   		startActivity(i);
    	
    }

    
  //custom blue toast at the given position:
    
    void ShowToastBlue(Toast toast,  String message, int gravity, Point pos)   {
    	
    	LayoutInflater inflater = getLayoutInflater();
	   	View layout = inflater.inflate(R.layout.aaa_blue_toast, findViewById(R.id.toast_layout_root));
	   	TextView text = layout.findViewById(R.id.toast_text);
	   	text.setText(message);	   	
	   	text.setTypeface(Typeface.createFromAsset(this.getAssets(), "fonts/"+"normalfont.ttf"));
		// Gravity, duration and view are set again on each call because the same Toast object is
		// reused.
		toast.setGravity(gravity, pos.x, pos.y);
		toast.setDuration(Toast.LENGTH_SHORT);	
	   	toast.setView(layout);
	   	if(!toast.getView().isShown()){     // true if visible
		   toast.show();
	   	   }  
	   	
    }
    
	void setButtonFont(int view){
		// view must be the id of a Button in the current layout.
		Button  button = findViewById(view);
	  	button.setTypeface(Typeface.createFromAsset(this.getAssets(), "fonts/"+"normalfont.ttf"));
	}	
	
	 
   	@Override
	   public void onPause() {
	      // Analytics and the stickee ad are paused before super.onPause.
	      MobclickAgent.onPause(this);
	      MobileCore.hideStickee();
	      super.onPause();
	   }	
	 @Override
	   public void onResume() {
	      MobclickAgent.onResume(this);
		  // The stickee position is set again on each resume, below the view with id icon2.
		  MobileCore.setStickeezPositionBelowView(mActivity, R.id.icon2);
	      super.onResume();
	      // The survey library is set up again on each resume, anchored top left.
	      PollFish.init(this, "YOUR_POLLFISH_API_KEY" ,Position.TOP_LEFT, 40);
	   }	    
}
