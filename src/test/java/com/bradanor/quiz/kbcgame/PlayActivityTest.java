/*
 * Robolectric tests of a quiz game started through the menu's Start intent, with the main looper's
 * virtual clock moved on by idle. The first question shows seven seconds after launch, so
 * startGame waits that long before any answer. Tests read the current question's answer letter
 * from the activity, click the right option or a wrong one, and then check visible views, saved
 * preferences and started intents. After every test the game's countdown is cancelled so it stops
 * firing once the test has ended.
 */
package com.bradanor.quiz.kbcgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradanor.quiz.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowCloseGuard;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PlayActivityTest {
	/**
	 * In letter order A to D, so an index from answerIndex selects the matching option view.
	 */
	private static final int[] OPTIONS = {R.id.gkplans1, R.id.gkplans2, R.id.gkplans3, R.id.gkplans4};
	private PlayActivity game;
	private SharedPreferences prefs;

	@Before
	public void setUp() {
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		// Fetched before any game exists, so a test can seed the total or sound setting that the
		// game will read when it starts.
		prefs = RuntimeEnvironment.getApplication().getSharedPreferences("kbcpref", 0);
	}

	@After
	public void stopCountdown() {
		if (game != null) {
			// Stops the running countdown so its ticks do not reach the looper of later tests.
			game.gkcurtim.cancel();
		}
	}

	/** Starts a game from the menu's Start, as a player does. */
	private void openGame() {
		MainActivity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
		menu.findViewById(R.id.gkstartopt).performClick();
		Intent play = shadowOf(menu).getNextStartedActivity();
		// Built from the intent the menu actually started, carrying whatever extras Start put in
		// it.
		game = Robolectric.buildActivity(PlayActivity.class, play).setup().get();
	}

	private void startGame() {
		openGame();
		idle(7);
	}

	private void idle(int seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	private int answerIndex() {
		// Maps the answer letter, in either case, to its option index, for example "c" to 2. Any
		// other string gives -1.
		return "ABCD".indexOf(game.gkquesansmodel.GKAns.toUpperCase());
	}

	/** Picks an option and lets its blink end. */
	private void pick(boolean right) {
		int answer = answerIndex();
		// A wrong pick takes the option after the answer, wrapping around: answer D (3) gives (3 +
		// 1) % 4 = 0, option A.
		game.findViewById(OPTIONS[right ? answer : (answer + 1) % 4]).performClick();
		// Two seconds let the option's blink finish, and its end is what acts on the answer.
		idle(2);
	}

	private String text(int id) {
		return ((TextView) game.findViewById(id)).getText().toString();
	}

	private boolean shown(int id) {
		// Looks only at the view's own visibility, unlike isShown, which also needs every parent
		// to be visible.
		return game.findViewById(id).getVisibility() == View.VISIBLE;
	}

	@Test
	public void firstQuestionShowsAfterSevenSeconds() {
		// Animation frames then wait for the clock instead of moving it on by themselves.
		ShadowChoreographer.setPaused(true);
		openGame();
		// At six seconds the question is still invisible; the seventh second reveals it.
		idle(6);
		assertEquals(View.INVISIBLE, game.findViewById(R.id.gkplmytxques).getVisibility());
		idle(1);
		assertTrue(game.findViewById(R.id.gkplans4).isShown());
		assertEquals(game.gkquesansmodel.GKQuesname.trim(), text(R.id.gkplmytxques));
		assertEquals("A. " + game.gkquesansmodel.GKOpt1.trim(), text(R.id.gkplans1));
		assertEquals("D. " + game.gkquesansmodel.GKOpt4.trim(), text(R.id.gkplans4));
		assertEquals("Current Question Number : 1", text(R.id.gkplcurques));
		assertEquals("30", text(R.id.gkplqstmr));
		// The close-guard shadow records resources that were never closed. None of its errors may
		// name a cursor left open while the question was loaded.
		assertTrue(ShadowCloseGuard.getErrors().stream().noneMatch(e -> e.getMessage().contains("Cursor")));
	}

	@Test
	public void rightAnswerLoadsTheNextQuestionAndLightsTheLadder() {
		startGame();
		assertEquals(View.GONE, game.findViewById(R.id.gkpllifelinelay).getVisibility());
		game.findViewById(OPTIONS[answerIndex()]).performClick();
		// The blink's end sets up the next question, whose earnings panel then slides in.
		while (game.gkrightanswercount == 0) {
			// One task at a time, so the lifeline panel can be checked as soon as the answer
			// counts and before later timed steps run.
			shadowOf(Looper.getMainLooper()).runOneTask();
		}
		assertTrue(shown(R.id.gkpllifelinelay));
		idle(7);
		assertEquals("Current Question Number : 2", text(R.id.gkplcurques));
		assertEquals("Total Earning : 5000", text(R.id.gkplmyicm));
		ImageView level1 = game.findViewById(R.id.gkplpdv1);
		// After one right answer the first rung of the prize ladder switches to its active image.
		assertEquals(R.drawable.gkamount1active, shadowOf(level1.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void wrongAnswerShowsTheChequeAndAddsThePrizeBeyondIntRange() {
		// The seeded total of 3,000,000,000 is above the int maximum of 2,147,483,647. Winning
		// 5000 on question 1 and then missing question 2 must give 3000005000 rather than a
		// wrapped number.
		prefs.edit().putString("totalearning", "3000000000").commit();
		startGame();
		pick(true);
		idle(7);
		pick(false);
		assertTrue(shown(R.id.gkpluserwonpopup));
		assertEquals("Amount : ₹ 5000", text(R.id.tv_playeramount));
		assertEquals("3000005000", prefs.getString("totalearning", null));
	}

	@Test
	public void countdownReachingZeroEndsTheGame() throws InterruptedException {
		startGame();
		// Zeroing the remaining seconds makes the next tick end the game. The real sleep lets that
		// tick come due, and idle() then runs whatever it posted to the main looper.
		game.toanswercnt = 0;
		Thread.sleep(1500);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(shown(R.id.gkpluserwonpopup));
		// No question was answered, so the cheque is for 0.
		assertEquals("Amount : ₹ 0", text(R.id.tv_playeramount));
	}

	@Test
	public void fiftyFiftyHidesTwoWrongOptionsAndIsTakenOnce() {
		startGame();
		game.findViewById(R.id.gkplhalfans).performClick();
		int answer = answerIndex();
		// Two wrong options in one half are hidden: an answer of B (1) hides C and D, while an
		// answer of C (2) hides A and B.
		int hidden = answer < 2 ? 2 : 0;
		assertEquals(View.GONE, game.findViewById(OPTIONS[hidden]).getVisibility());
		assertEquals(View.GONE, game.findViewById(OPTIONS[hidden + 1]).getVisibility());
		assertTrue(shown(OPTIONS[answer]));
		game.findViewById(R.id.gkplhalfans).performClick();
		// A second press is refused with the custom toast rather than hiding more options.
		assertTrue(ShadowToast.showedCustomToast("Already taken this lifeline", R.id.toasttext));
	}

	@Test
	public void expertAnswerShowsTheCorrectOption() {
		startGame();
		game.findViewById(R.id.gkpldrctans).performClick();
		assertTrue(shown(R.id.gkplincmpopup));
		assertEquals("Correct Answer : " + game.gkquesansmodel.GKAns.toUpperCase(), text(R.id.gkincmtx));
		game.findViewById(R.id.gkincmex).performClick();
		assertEquals(View.GONE, game.findViewById(R.id.gkplincmpopup).getVisibility());
	}

	@Test
	public void audiencePollShowsItsNumbersAfterTheClip() {
		startGame();
		game.findViewById(R.id.gkplaudans).performClick();
		assertTrue(shown(R.id.gkplincaudpopup));
		// The poll numbers stay hidden while the audience clip plays, and the two seconds outlast
		// the 1000 ms clip.
		assertEquals(View.INVISIBLE, game.findViewById(R.id.gkgrphval1).getVisibility());
		idle(2);
		assertTrue(shown(R.id.gkgrphval1));
		assertEquals(text(R.id.gkgrphval4) + "%", text(R.id.grphlegend4));
	}

	@Test
	public void audiencePollWithSoundOffShowsItsNumbersAtOnce() {
		prefs.edit().putString("stsound", "off").commit();
		startGame();
		game.findViewById(R.id.gkplaudans).performClick();
		assertTrue(shown(R.id.gkgrphval1));
		int right = Integer.parseInt(text(new int[] {R.id.gkgrphval1, R.id.gkgrphval2,
				R.id.gkgrphval3, R.id.gkgrphval4}[answerIndex()]));
		// With sound off the numbers appear at once, and the right option always gets between 50
		// and 60 percent.
		assertTrue(right >= 50 && right <= 60);
	}

	@Test
	public void flipQuestionSetsUpANewQuestion() {
		startGame();
		// Keeps the current timer object so the test can check that a flipped question builds a
		// new one.
		Object timer = game.timobj1;
		game.findViewById(R.id.gkplchngqs).performClick();
		assertTrue(ShadowToast.showedCustomToast("Question Changed", R.id.toasttext));
		// The options stay disabled through the new question's seven-second setup.
		assertFalse(game.findViewById(R.id.gkplans1).isEnabled());
		idle(7);
		assertNotSame(timer, game.timobj1);
		assertTrue(game.findViewById(R.id.gkplans1).isEnabled());
	}

	@Test
	public void doubleAnswerAllowsASecondPickAfterAWrongOne() {
		startGame();
		game.findViewById(R.id.gkplgv2ans).performClick();
		pick(false);
		// With a second answer taken, a wrong pick neither ends the game nor locks the options.
		assertEquals(View.GONE, game.findViewById(R.id.gkpluserwonpopup).getVisibility());
		assertTrue(game.findViewById(R.id.gkplans1).isEnabled());
		pick(true);
		idle(7);
		assertEquals("Current Question Number : 2", text(R.id.gkplcurques));
	}

	@Test
	public void quitPopupCancelsOrEndsTheGame() {
		startGame();
		game.findViewById(R.id.gkplext).performClick();
		assertTrue(shown(R.id.gkplqtpopup));
		game.findViewById(R.id.canexitpop).performClick();
		assertEquals(View.GONE, game.findViewById(R.id.gkplqtpopup).getVisibility());
		// Cancel brings back the game header that the quit popup had replaced.
		assertTrue(shown(R.id.gkplhed));
		game.onBackPressed();
		assertTrue(shown(R.id.gkplqtpopup));
		game.findViewById(R.id.exitpopok).performClick();
		assertTrue(shown(R.id.gkpluserwonpopup));
	}

	@Test
	public void backThenCancelKeepsTheCountdownRunning() throws InterruptedException {
		startGame();
		game.onBackPressed();
		game.findViewById(R.id.canexitpop).performClick();
		game.toanswercnt = 0;
		// After Back and Cancel the countdown must still be running, so the zeroed count ends the
		// game within this real wait.
		Thread.sleep(2500);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(shown(R.id.gkpluserwonpopup));
	}

	@Test
	public void quittingAfterTheChequeBanksThePrizeOnce() {
		startGame();
		// Four right answers and then a miss on question 5 bank 40000. Quitting after the cheque
		// must leave that total unchanged rather than adding the prize a second time.
		for (int level = 0; level < 4; level++) {
			pick(true);
			idle(7);
		}
		pick(false);
		assertEquals("40000", prefs.getString("totalearning", null));
		game.onBackPressed();
		game.onBackPressed();
		game.findViewById(R.id.exitpopok).performClick();
		assertTrue(shown(R.id.gkpluserwonpopup));
		assertEquals("40000", prefs.getString("totalearning", null));
	}

	@Test
	public void chequeCloseSavesTheNameAndStartsANewGame() {
		startGame();
		pick(false);
		((EditText) game.findViewById(R.id.tv_playername)).setText("Meera");
		game.findViewById(R.id.gkwondgex).performClick();
		assertEquals("Meera", prefs.getString("playername", null));
		// Closing the cheque saves the typed name and starts a new game screen.
		assertEquals(PlayActivity.class.getName(),
				shadowOf(game).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void backOnAnEarlyChequeReturnsToTheMenu() {
		startGame();
		pick(false);
		// After a miss on the first question, Back goes straight to the menu and finishes the
		// game.
		game.onBackPressed();
		assertEquals(MainActivity.class.getName(),
				shadowOf(game).getNextStartedActivity().getComponent().getClassName());
		assertTrue(game.isFinishing());
	}
}
