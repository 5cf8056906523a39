package com.dorvivia.aaa;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.dorvivia.gallery.GalleryActivity;

// the thumbnails of a video gallery: clipN.png stands for the bundled video res/raw/clipN
public class VideoGalleryActivity extends GalleryActivity {

	@Override
	protected String galleryPath() {
		return PrefClass.getVideoItemPath();
	}

	@Override
	protected void pictureAdded(ImageView thumbnail, final int i, String file) {
		final String video = "raw://" + file.substring(0, file.lastIndexOf('.'));
		thumbnail.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// i is the position in the sorted folder listing, so the second thumbnail stores
				// 1.
				PrefClass.setVideoNumber(i);
				PrefClass.setVideoPath(video);
				startActivity(new Intent(getApplicationContext(), VideoActivity.class));
			}
		});
	}
}
