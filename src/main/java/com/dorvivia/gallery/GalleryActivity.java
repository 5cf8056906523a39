/*
 * Builds a scrolling vertical column of images from every file in an assets folder, sorted by
 * name. Subclasses choose the folder through galleryPath and attach behaviour to each image
 * through pictureAdded, which runs before the image joins the column.
 */
package com.dorvivia.gallery;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

import com.dorvivia.aaa.PrefClass;

// shows every picture of the gallery's folder under assets/, in order, in a scrolling column
public class GalleryActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Comes before galleryPath, which reads its folder from PrefClass.
		new PrefClass(this);
		String path = galleryPath();
		LinearLayout column = new LinearLayout(this);
		column.setOrientation(LinearLayout.VERTICAL);
		try {
			String[] files = getAssets().list(path);
			// Sorting fixes the index passed to pictureAdded: photo1.png and photo2.png get 0 and
			// 1, whatever order the asset list returns.
			Arrays.sort(files);
			for (int i = 0; i < files.length; i++) {
				ImageView image = new ImageView(this);
				image.setAdjustViewBounds(true);
				InputStream in = getAssets().open(path + "/" + files[i]);
				image.setImageBitmap(BitmapFactory.decodeStream(in));
				in.close();
				pictureAdded(image, i, files[i]);
				column.addView(image);
			}
		} catch (IOException e) {
			// A failed list or open ends the loop, but images already added stay and the screen is
			// still shown.
			Log.e("GalleryActivity", "Couldn't read the gallery " + path, e);
		}
		ScrollView scroll = new ScrollView(this);
		scroll.addView(column);
		setContentView(scroll);
	}

	protected String galleryPath() {
		return PrefClass.getGalleryItemPath();
	}

	protected void pictureAdded(ImageView image, int i, String file) {
	}
}
