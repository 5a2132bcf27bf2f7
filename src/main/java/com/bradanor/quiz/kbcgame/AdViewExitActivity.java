package com.bradanor.quiz.kbcgame;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.bradanor.quiz.R;

/**
 * Exit screen opened by Back on the main menu: shows the banner and asks whether to leave. Yes
 * ends the app; No and Back return to the menu below.
 */
public class AdViewExitActivity extends Activity {

	private AdView mAdView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gk_exit_activity);
		// The banner is looked up and loaded only when ads are on; otherwise mAdView stays null.
		if (hindi_Const.isActive_adMob) {
			mAdView = (AdView) findViewById(R.id.adView);
			AdRequest adRequest = new AdRequest.Builder().build();
			mAdView.loadAd(adRequest);
		}
		Button yesbtn = (Button) findViewById(R.id.exityes);
		Button nobtn = (Button) findViewById(R.id.exitno);
		yesbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Finishes this screen and the menu under it, which ends the app.
				finishAffinity();
			}
		});
		nobtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only this screen closes, so the menu under it shows again.
				finish();
			}
		});
	}
}
