/*
 * Shows a full-screen WebView that loads the address held in the web_link string resource.
 */
package com.dorvivia.aaa;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.sexy.oldloveteen.R;

public class WebViewActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WebView web = new WebView(this);
		setContentView(web);
		web.loadUrl(getString(R.string.web_link));
	}
}
