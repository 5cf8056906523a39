/*
 * Shows the info_text string resource as the whole screen, in one plain TextView with no layout
 * file.
 */
package com.dorvivia.aaa;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.sexy.oldloveteen.R;

public class InfoActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView text = new TextView(this);
		text.setText(R.string.info_text);
		setContentView(text);
	}
}
