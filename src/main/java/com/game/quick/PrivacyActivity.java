/*
 * Activity that shows a web page whose address and title come from the starting Intent, with a
 * back control that closes the screen. The layout and each view are looked up by resource name
 * through ResourcesUtil, so those names must exist in the app's resources at runtime.
 */
package com.game.quick;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.game.utils.ResourcesUtil;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

public class PrivacyActivity extends Activity {
	private ImageView backImageView;
	private TextView textView;
	private WebView webView;
	private String urlStr;
	private String titleStr;
	private Context mContext;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The application context is used only for the resource-name lookups below.
		mContext = getApplicationContext();
		this.setContentView(ResourcesUtil.getLayoutId(mContext,
				"privacy_activity"));
		backImageView = findViewById(ResourcesUtil.getViewId(
				mContext, "fanhui"));
		backImageView
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});
		textView = findViewById(ResourcesUtil.getViewId(mContext,
				"privacy_text"));
		webView = findViewById(ResourcesUtil.getViewId(mContext,
				"yinsi_content"));
		// JavaScript, script-opened windows and DOM storage are switched on before loadUrl, so the
		// page's scripts run from the first load.
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setDomStorageEnabled(true);
		// The extras "url" and "title_str" are read with no fallback, so the caller must put both
		// on the Intent.
		Intent intent = getIntent();
		urlStr = intent.getStringExtra("url");
		titleStr = intent.getStringExtra("title_str");
		textView.setText(titleStr);
		webView.loadUrl(urlStr);
	}
}
