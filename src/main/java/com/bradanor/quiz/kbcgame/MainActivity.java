/*
 * The quiz game's main menu screen. It loads a banner ad when the ad flag is set and reads the
 * "kbcpref" preferences for the sound setting, total earnings and player name. It switches between
 * the menu (lay1, gkmainimg, gotoplayimg) and two overlay panels, the income panel incmvw and the
 * cheque panel wonvw, only by changing view visibility. It also starts the other screens, and each
 * sound cue gets a MediaPlayer that releases itself when the cue ends. The fields are filled in
 * onCreate, so the listeners and onBackPressed depend on onCreate having run first.
 */
package com.bradanor.quiz.kbcgame;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.bradanor.quiz.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class MainActivity extends Activity {
	Button guideimg, gotoplayimg, moreapp, rateapp;
	LinearLayout lay1;
	PopupWindow gkprivacydig;
	ImageView gkmainimg, musicimg, incomimg, showchequeimg, cancelimg,
			cancelimgpop;
	View wonvw, incmvw;
	EditText username;
	TextView userincm, tv_chequedate, usertotincome;
	/**
	 * Holds the sound setting as last read from preferences; the click handlers read the stored
	 * value again rather than trusting this field.
	 */
	String musicvl;
	int id;

	private AdView mAdView;

	@Override
	public void onBackPressed() {
		// Both branches restore the menu and hide both panels. Only when the cheque panel is not
		// showing does back also open the exit screen, so back from the cheque panel just closes
		// it, while back from the income panel closes it and opens the exit screen.
		if ((wonvw.getVisibility() == View.VISIBLE)) {
			lay1.setVisibility(View.VISIBLE);
			gkmainimg.setVisibility(View.VISIBLE);
			gotoplayimg.setVisibility(View.VISIBLE);
			incmvw.setVisibility(View.GONE);
			wonvw.setVisibility(View.GONE);

		} else {
			lay1.setVisibility(View.VISIBLE);
			gkmainimg.setVisibility(View.VISIBLE);
			gotoplayimg.setVisibility(View.VISIBLE);
			incmvw.setVisibility(View.GONE);
			wonvw.setVisibility(View.GONE);

			Intent cls = new Intent(MainActivity.this, AdViewExitActivity.class);
					// With CLEAR_TOP, if the exit screen is already in the task, the activities
					// above it are removed instead of stacking another copy.
					cls.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(cls);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gkmenu_activity);

		/*------Start------ Code for Admob ads ----------
				Banner ads
		----------------*/



		if( hindi_Const.isActive_adMob) {
			// When the flag is false, mAdView stays null and no ad is requested.
			mAdView = (AdView) findViewById(R.id.adView);
			AdRequest adRequest = new AdRequest.Builder().build();
			mAdView.loadAd(adRequest);

		}

		/*------End------ Code for Admob ads ----------
         */




		{
			// These lookups must run before the preference code and the listeners below, which all
			// use these fields.
			musicimg = (ImageView) findViewById(R.id.gkmusicopt);
			incomimg = (ImageView) findViewById(R.id.gkmenugetincm);
			showchequeimg = (ImageView) findViewById(R.id.gkwinchq);

			guideimg = (Button) findViewById(R.id.gkmenuhelp);
			gotoplayimg = (Button) findViewById(R.id.gkstartopt);

			moreapp = (Button) findViewById(R.id.moreapp);
			rateapp = (Button) findViewById(R.id.rateapp);

			cancelimg = (ImageView) findViewById(R.id.gkwondgex);
			cancelimgpop = (ImageView) findViewById(R.id.gkplclpo);
			gkmainimg = (ImageView) findViewById(R.id.gkaminimg);

			lay1 = (LinearLayout) findViewById(R.id.gkmenulay1);
			wonvw = findViewById(R.id.gkmenushowchq);
			incmvw = findViewById(R.id.gkmenushowincome);

			username = (EditText) findViewById(R.id.tv_playername);
			userincm = (TextView) findViewById(R.id.tv_playeramount);
			tv_chequedate = (TextView) findViewById(R.id.tv_chequedate);
			usertotincome = (TextView) findViewById(R.id.gkplmytotincm);
		}

		// The one editor is captured by the listeners; commit() writes each change synchronously
		// before the handler goes on.
		final SharedPreferences kbcpref = getSharedPreferences("kbcpref",
				Context.MODE_PRIVATE);
		final SharedPreferences.Editor editor = kbcpref.edit();
		// A missing key counts as "on"; any stored value other than "on" (case ignored) counts as
		// off.
		musicvl = kbcpref.getString("stsound", "on");
		if (musicvl.equalsIgnoreCase("on")) {
			musicimg.setImageResource(R.drawable.img_sound);
		} else {
			musicimg.setImageResource(R.drawable.ic_soundoff);
		}
		// -------------------------------------------
		if (musicvl.equalsIgnoreCase("on")) {
			// Each sound cue gets its own MediaPlayer, released once it has played.
			MediaPlayer mediastrt = MediaPlayer.create(MainActivity.this,
					R.raw.gkappstart);
			// The start sound plays only when sound is on; the listener releases the player after
			// playback.
			mediastrt.setOnCompletionListener(new ReleasePlayerListener());
			mediastrt.start();
		}
		// Formats the current date as day/month/four-digit-year, so the 5th day of the 3rd month
		// gives "05/03/" followed by the year.
		String date_today = new SimpleDateFormat("dd/MM/yyyy").format(Calendar
				.getInstance().getTime());
		tv_chequedate.setText(date_today);
		// -------------------------------------------
		musicimg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reads the stored value again so the toggle follows what is saved. Turning sound
				// on plays a confirmation cue; turning it off plays nothing.
				musicvl = kbcpref.getString("stsound", "on");
				if (musicvl.equalsIgnoreCase("on")) {
					musicimg.setImageResource(R.drawable.ic_soundoff);
					editor.putString("stsound", "off");
					editor.commit();
				} else {
					MediaPlayer maply = MediaPlayer.create(MainActivity.this,
							R.raw.gkselectopt);
					maply.setOnCompletionListener(new ReleasePlayerListener());
					maply.start();
					musicimg.setImageResource(R.drawable.img_sound);
					editor.putString("stsound", "on");
					editor.commit();
				}
			}
		});

		// -------------------------------------------
		incomimg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// This local variable hides the field; the same check is repeated in each handler
				// below.
				String musicvl = kbcpref.getString("stsound", "on");
				if (musicvl.equalsIgnoreCase("on")) {
					MediaPlayer maply = MediaPlayer.create(MainActivity.this,
							R.raw.gkselectopt);
					maply.setOnCompletionListener(new ReleasePlayerListener());
					maply.start();
				}
				// Earnings are stored as a string and default to "0" when nothing has been saved.
				String winna = kbcpref.getString("totalearning", "0");
				lay1.setVisibility(View.GONE);
				gkmainimg.setVisibility(View.GONE);
				gotoplayimg.setVisibility(View.GONE);
				incmvw.setVisibility(View.VISIBLE);
				usertotincome.setText("Your Total Earning = "
						+ getResources().getString(R.string.Rs) + " " + winna);

			}
		});
		// Closing the income panel leaves the cheque panel's visibility unchanged.
		cancelimgpop.setOnClickListener(new MenuRestoreListener());

		showchequeimg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String musicvl = kbcpref.getString("stsound", "on");
				if (musicvl.equalsIgnoreCase("on")) {
					MediaPlayer maply = MediaPlayer.create(MainActivity.this,
							R.raw.gkselectopt);
					maply.setOnCompletionListener(new ReleasePlayerListener());
					maply.start();
				}
				lay1.setVisibility(View.GONE);
				gkmainimg.setVisibility(View.GONE);
				gotoplayimg.setVisibility(View.GONE);
				wonvw.setVisibility(View.VISIBLE);
				String winna = kbcpref.getString("totalearning", "0");
				userincm.setText("Amount : "
						+ getResources().getString(R.string.Rs) + " " + winna);
				// Fills the name field from the stored player name, which is null when none has
				// been saved.
				username.setText(kbcpref.getString("playername", null));
			}
		});

		cancelimg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				/* save username */
				if (!username.getText().toString().equalsIgnoreCase("")) {
					editor.putString("playername", username.getText()
							.toString());
					editor.commit();
				}
				// Only the cheque panel is hidden here; the income panel is left as it is.
				lay1.setVisibility(View.VISIBLE);
				gkmainimg.setVisibility(View.VISIBLE);
				gotoplayimg.setVisibility(View.VISIBLE);
				wonvw.setVisibility(View.GONE);

			}
		});
		guideimg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String musicvl = kbcpref.getString("stsound", "on");
				if (musicvl.equalsIgnoreCase("on")) {
					MediaPlayer maply = MediaPlayer.create(MainActivity.this,
							R.raw.gkselectopt);
					maply.setOnCompletionListener(new ReleasePlayerListener());
					maply.start();
				}
				Intent cls = new Intent(MainActivity.this,
						HowToPlayActivity.class);
				startActivity(cls);
			}
		});

		gotoplayimg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String musicvl = kbcpref.getString("stsound", "on");
				if (musicvl.equalsIgnoreCase("on")) {
					MediaPlayer maply = MediaPlayer.create(MainActivity.this,
							R.raw.gkselectopt);
					maply.setOnCompletionListener(new ReleasePlayerListener());
					maply.start();
				}
				/* Setting preferences for getting quiz */
				SharedPreferences gkshare = getSharedPreferences("kbcpref",
						Context.MODE_PRIVATE);
				SharedPreferences.Editor gkedit = gkshare.edit();
				// Sets "strtmus" to "yes" in the same "kbcpref" file just before the play screen
				// starts.
				gkedit.putString("strtmus", "yes");
				gkedit.commit();
				Intent cls = new Intent(MainActivity.this,
						PlayActivity.class);
				startActivity(cls);

			}
		});

		moreapp.setOnClickListener(new DeveloperSiteListener());
		rateapp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String packagename = getPackageName();
				// Opens the store page for this app's own package through any app that handles the
				// view intent.
				startActivity(new Intent(Intent.ACTION_VIEW, Uri
						.parse("http://play.google.com/store/apps/details?id=" + packagename)));

			}
		});
		ImageView privacyimg = (ImageView) findViewById(R.id.opengkprivacy);
		privacyimg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A new popup is built on every tap. Giving it a background, making it focusable
				// and allowing outside touches lets a tap outside the popup close it.
				gkprivacydig = new PopupWindow(MainActivity.this);
				gkprivacydig.setBackgroundDrawable(new BitmapDrawable());
				View addprivacyview = getLayoutInflater().inflate(
						R.layout.gk_privacypolicy, null);
				gkprivacydig.setContentView(addprivacyview);
				LinearLayout gkratelay = (LinearLayout) addprivacyview
						.findViewById(R.id.gkrateus);
				LinearLayout gkprivacylay = (LinearLayout) addprivacyview
						.findViewById(R.id.gkprivacy);
				LinearLayout gkmoreapplay = (LinearLayout) addprivacyview
						.findViewById(R.id.gkMoreApps);
				LinearLayout gksharelay = (LinearLayout) addprivacyview
						.findViewById(R.id.gkshareapp);
				// Each of the popup's four rows gets its own listener; each one below starts a
				// screen or an intent.
				gksharelay.setOnClickListener(new ShareAppListener());
				gkratelay.setOnClickListener(new RateAppListener());
				gkmoreapplay.setOnClickListener(new MoreAppsListener());
				gkprivacylay.setOnClickListener(new PrivacyPolicyListener());
				// ------------------------------------------
				gkprivacydig.setFocusable(true);
				gkprivacydig.setWindowLayoutMode(
						ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				gkprivacydig.setOutsideTouchable(true);
				// Shows the popup under the tapped icon, moved 20 pixels down.
				gkprivacydig.showAsDropDown(v, 0, 20);
			}

			/*
			 * using inner classes for OnClickListeners
			 */
			class MoreAppsListener implements View.OnClickListener {
				@Override
				public void onClick(View v) {
					// Opens the developer's store page in a viewer app.
					startActivity(new Intent(Intent.ACTION_VIEW,
							Uri.parse("https://play.google.com/store/apps/developer?id=Example Developer")));
				}
			}

			class RateAppListener implements View.OnClickListener {
				@Override
				public void onClick(View v) {
					String packagename = getPackageName();
					startActivity(new Intent(Intent.ACTION_VIEW, Uri
							.parse("http://play.google.com/store/apps/details?id=" + packagename)));

				}
			}

			class PrivacyPolicyListener implements View.OnClickListener {
				@Override
				public void onClick(View v) {
					startActivity(new Intent(MainActivity.this,
							Privacy_Policy_activity.class));
				}
			}

			class ShareAppListener implements View.OnClickListener {
				@Override
				public void onClick(View v) {
					// Sends plain text that names the app and links to this package's store page,
					// using the system chooser.
					Intent share = new Intent(Intent.ACTION_SEND);
					share.setType("text/plain");

					share.putExtra(Intent.EXTRA_TEXT,
							"Application "
									+ getResources().getString(R.string.app_name)
									+ " .click "
									+ "the link to download now "
									+ "http://play.google.com/store/apps/details?id="
									+ getPackageName());
					startActivity(Intent.createChooser(share, "Share using"));

				}
			}

		});

	}// oncreate end

	/**
	 * Adds nothing beyond the base class.
	 */
	@Override
	protected void onResume() {
		super.onResume();

	}

	/*
	 * using inner classes for OnClickListeners
	 */
	class MenuRestoreListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// Restores the menu and hides only the income panel; used by its close icon.
			lay1.setVisibility(View.VISIBLE);
			gkmainimg.setVisibility(View.VISIBLE);
			gotoplayimg.setVisibility(View.VISIBLE);
			incmvw.setVisibility(View.GONE);
		}
	}

	/**
	 * Releases a sound cue's player once the cue has played.
	 */
	static class ReleasePlayerListener implements MediaPlayer.OnCompletionListener {
		@Override
		public void onCompletion(MediaPlayer mp) {
			// Frees the player's resources once its cue finishes, so the player cannot be started
			// again.
			mp.release();
		}
	}

	class DeveloperSiteListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// Opens the same developer page that the popup's More Apps row opens.
			startActivity(new Intent(Intent.ACTION_VIEW,
					Uri.parse("https://play.google.com/store/apps/developer?id=Example Developer")));
		}
	}
}
