/*
 * Robolectric tests that drive the quiz menu the way a player does, by clicking its views, and
 * then check three things: what is shown, what lands in the "kbcpref" shared preferences, and
 * which activity each click starts. Each test gets a freshly set-up menu from startMenu. The click
 * helper returns the next started intent, and open builds the target activity from that intent, so
 * a test can follow a click into the help, policy or exit screen.
 */
package com.bradanor.quiz.kbcgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradanor.quiz.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private MainActivity menu;
	private SharedPreferences prefs;

	@Before
	public void startMenu() {
		// Gives every media source a 1000 ms clip with no preparation delay, so the menu's sounds
		// can be set up under the media player shadow and play to their end when the clock is
		// advanced.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		// setup() takes the activity through create, start, resume and becoming visible, so its
		// views are laid out and isShown() gives real answers.
		menu = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The same preferences file the activity reads and writes, opened in private mode, so
		// tests can seed values before a click and read back what the click saved.
		prefs = menu.getSharedPreferences("kbcpref", 0);
	}

	private Intent click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		// Takes the next started intent off the shadow's queue, or null when the click started
		// nothing. Consuming it means the next call sees only later starts.
		return shadowOf(activity).getNextStartedActivity();
	}

	private <T extends Activity> T open(Class<T> type, Intent intent) {
		// Checks that the intent targets the expected screen before building that screen from the
		// same intent, so any extras the menu put in reach it.
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	private String text(int id) {
		return ((TextView) menu.findViewById(id)).getText().toString();
	}

	private int imageOf(int id) {
		// Gives the drawable resource the image view was last set from, which is how the sound
		// icon's state is read.
		return shadowOf(((ImageView) menu.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void startShowsTheMenuWithTodaysCheque() {
		assertTrue(menu.findViewById(R.id.gkstartopt).isShown());
		assertTrue(menu.findViewById(R.id.gkmenuhelp).isShown());
		assertEquals(View.GONE, menu.findViewById(R.id.gkmenushowchq).getVisibility());
		assertEquals(View.GONE, menu.findViewById(R.id.gkmenushowincome).getVisibility());
		assertEquals(new SimpleDateFormat("dd/MM/yyyy").format(new Date()), text(R.id.tv_chequedate));
	}

	@Test
	public void soundToggleFlipsTheSettingAndIcon() {
		assertEquals(R.drawable.img_sound, imageOf(R.id.gkmusicopt));
		click(menu, R.id.gkmusicopt);
		assertEquals("off", prefs.getString("stsound", null));
		assertEquals(R.drawable.ic_soundoff, imageOf(R.id.gkmusicopt));
		click(menu, R.id.gkmusicopt);
		assertEquals("on", prefs.getString("stsound", null));
		assertEquals(R.drawable.img_sound, imageOf(R.id.gkmusicopt));
	}

	@Test
	public void menuSoundsReleaseTheirPlayersOncePlayed() {
		List<ShadowMediaPlayer> players = new ArrayList<>();
		// The menu from startMenu already exists, so a new one is built after the listener is
		// registered in order to record every player it creates.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
		menu = Robolectric.buildActivity(MainActivity.class).setup().get();
		click(menu, R.id.gkmusicopt);
		click(menu, R.id.gkmusicopt);
		click(menu, R.id.gkmenugetincm);
		click(menu, R.id.gkwinchq);
		click(menu, R.id.gkmenuhelp);
		click(menu, R.id.gkstartopt);
		// Two virtual seconds outlast each 1000 ms clip, so every sound has finished before the
		// players are checked.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		// Six clicks, each playing one sound: the two sound toggles, income, cheque, help and
		// start. END is the state a released player reaches.
		assertEquals(6, players.size());
		for (ShadowMediaPlayer player : players) {
			assertEquals(ShadowMediaPlayer.State.END, player.getState());
		}
	}

	@Test
	public void incomeOverlayShowsTheStoredTotal() {
		// commit() writes synchronously, so the stored total is already in place when the click
		// reads it.
		prefs.edit().putString("totalearning", "45000").commit();
		click(menu, R.id.gkmenugetincm);
		assertEquals("Your Total Earning = ₹ 45000", text(R.id.gkplmytotincm));
		assertEquals(View.GONE, menu.findViewById(R.id.gkstartopt).getVisibility());
		click(menu, R.id.gkplclpo);
		assertEquals(View.GONE, menu.findViewById(R.id.gkmenushowincome).getVisibility());
		assertTrue(menu.findViewById(R.id.gkstartopt).isShown());
	}

	@Test
	public void chequeSavesATypedNameAndKeepsTheSavedOne() {
		prefs.edit().putString("totalearning", "5000").putString("playername", "Asha").commit();
		click(menu, R.id.gkwinchq);
		assertEquals("Amount : ₹ 5000", text(R.id.tv_playeramount));
		assertEquals("Asha", text(R.id.tv_playername));
		((EditText) menu.findViewById(R.id.tv_playername)).setText("");
		click(menu, R.id.gkwondgex);
		assertEquals("Asha", prefs.getString("playername", null));
		assertTrue(menu.findViewById(R.id.gkstartopt).isShown());
		click(menu, R.id.gkwinchq);
		((EditText) menu.findViewById(R.id.tv_playername)).setText("Ravi");
		click(menu, R.id.gkwondgex);
		assertEquals("Ravi", prefs.getString("playername", null));
	}

	@Test
	public void howToPlayNextShowsLifelinesAndCloseLeaves() {
		HowToPlayActivity help = open(HowToPlayActivity.class, click(menu, R.id.gkmenuhelp));
		click(help, R.id.gotohelp2);
		assertEquals(View.GONE, help.findViewById(R.id.gotohelp2).getVisibility());
		assertTrue(help.findViewById(R.id.laylife).isShown());
		click(help, R.id.closehelp);
		assertTrue(help.isFinishing());
	}

	@Test
	public void storeLinksAndShareOpenTheStore() {
		Intent more = click(menu, R.id.moreapp);
		assertEquals(Intent.ACTION_VIEW, more.getAction());
		assertTrue(more.getDataString().contains("play.google.com/store/apps/developer"));
		Intent rate = click(menu, R.id.rateapp);
		assertEquals("http://play.google.com/store/apps/details?id=com.bradanor.quiz", rate.getDataString());
		click(menu, R.id.opengkprivacy);
		// gkprivacydig is read straight off the activity, and its content view holds the share and
		// policy rows.
		menu.gkprivacydig.getContentView().findViewById(R.id.gkshareapp).performClick();
		Intent chooser = shadowOf(menu).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps the real share intent, whose text must carry the app name and its
		// store id.
		String shared = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(shared.contains(menu.getString(R.string.app_name)));
		assertTrue(shared.contains("details?id=com.bradanor.quiz"));
	}

	@Test
	public void privacyRowOpensThePolicyPage() {
		click(menu, R.id.opengkprivacy);
		menu.gkprivacydig.getContentView().findViewById(R.id.gkprivacy).performClick();
		Privacy_Policy_activity page = open(Privacy_Policy_activity.class,
				shadowOf(menu).getNextStartedActivity());
		WebView web = page.findViewById(R.id.webview);
		// The policy page loads the shared policy constant into its web view.
		assertEquals(hindi_Const.PRIVACY_POLICY2, shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void backOpensTheExitScreenWhereYesEndsAndNoReturns() {
		// Back on the menu opens the exit screen instead of closing the menu.
		menu.onBackPressed();
		AdViewExitActivity exit = open(AdViewExitActivity.class, shadowOf(menu).getNextStartedActivity());
		click(exit, R.id.exitno);
		// No finishes only the exit screen. Yes calls finishAffinity, which also leaves the exit
		// screen finishing, so both end in the same check.
		assertTrue(exit.isFinishing());
		menu.onBackPressed();
		exit = open(AdViewExitActivity.class, shadowOf(menu).getNextStartedActivity());
		click(exit, R.id.exityes);
		assertTrue(exit.isFinishing());
	}
}
