/*
 * Runs a timed quiz game of up to twelve questions, with lifelines, a prize ladder and a saved
 * running total. onCreate loads the question list through DBUtils and calls setques, which slides
 * the earnings panel in and out, picks a random question, prepares looping timer music and posts
 * QuestionStarter seven seconds later. QuestionStarter shows the question and schedules a
 * one-second CountdownTask on the shared Timer, whose ticks are posted back to the UI thread. An
 * option click compares its letter with GKAns, plays a sound, stops the countdown and calls
 * checkresult, whose blink ends in AnswerResultListener; that listener either calls setques for
 * the next question or ends the game with showresultdialog, which shows a cheque and adds the
 * prize to the stored total. Shared flags such as gktimecomplt, gkcountpaused, gkofferdub and
 * gkdubanscount carry the game state between these callbacks, and onPause finishes the activity so
 * a game never outlives the screen.
 */
package com.bradanor.quiz.kbcgame;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.bradanor.quiz.R;
import com.bradanor.quiz.charts.BarGraph;
import com.bradanor.quiz.charts.GraphModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The activity is the click listener for every option, lifeline and popup button that onCreate
 * wires up, so onClick dispatches on the view id.
 */
public class PlayActivity extends Activity implements OnClickListener {

	/**
	 * gkopt1 to gkopt4 are both the option labels and the click targets; secndimg shows the
	 * seconds left; gkgrphval and gkactgrpg hold the audience poll numbers and percent labels
	 * filled in after the poll clip.
	 */
	TextView gkcurquesimg, toticmimg, gkques, gkopt1, gkopt2, gkopt3, gkopt4,
			secndimg, totusercmimg, tv_chequedate, gkuseramount, gkgrphval1,
			gkgrphval2, gkgrphval3, gkgrphval4, gkactgrpg1, gkactgrpg2,
			gkactgrpg3, gkactgrpg4;
	/**
	 * gkofferamt1 to gkofferamt12 are the prize ladder images, and setques highlights the one for
	 * the level just reached; the offer images are the five lifeline buttons, enabled only while a
	 * question is open.
	 */
	ImageView exitimg, offer5050img, offervdansimg, offeraudencimg,
			offerflipimg, offerdoubleansimg, canclimg, exitmenuimg,
			closemenuimg, applyoptimg, gkofferamt1, gkofferamt2, gkofferamt3,
			gkofferamt4, gkofferamt5, gkofferamt6, gkofferamt7, gkofferamt8,
			gkofferamt9, gkofferamt10, gkofferamt11, gkofferamt12, gkgotoprv;
	/**
	 * The four overlays are the cheque, the audience poll, the expert answer and the exit
	 * confirmation; onBackPressed checks them in the order poll, cheque, exit, expert.
	 */
	View vwwonlay, vwaudncelay, vwincmlay, vwexitlay;
	Boolean chek = true;
	LinearLayout layanswer2, layanswer1, laytotincm, layheadr, layquesans;
	EditText entrusername;
	RelativeLayout gkqueslay;
	String gkcrrightanswer = null, gkcurper;
	/**
	 * One Timer serves the whole activity, and each question schedules a new CountdownTask on it.
	 * onDestroy cancels it, after which nothing more can be scheduled on it.
	 */
	Timer gkcurtim = new Timer();
	/**
	 * The countdown task for the current question; the answer, flip and timeout paths cancel it,
	 * and resumecountdown replaces it after Back has paused it.
	 */
	TimerTask timobj1;
	/**
	 * The gkoffer flags record which lifelines have been used, and nothing in this class sets them
	 * back to false, so each lifeline works once per game. gktimecomplt marks the game as over and
	 * is also never reset here. gkcountpaused records that Back cancelled a still-running
	 * countdown.
	 */
	boolean gkmusic, gkoffer5050, gkoffervdans, gkofferaudnc, gkofferflip,
			gkofferdub, musicchek, gkisnasc, gktimecomplt, gkcountpaused, isgkrghtans = false;
	/**
	 * Counts picks made under the double-answer lifeline: it starts at 1, each pick under the
	 * lifeline adds 1, and a right pick sets it to 3. Values above 2 mean the lifeline is spent,
	 * which checkresult and AnswerResultListener both test.
	 */
	int gkdubanscount = 1;
	/**
	 * gkmusicplyr plays the right or wrong answer sound, and each pick releases the last one;
	 * gkmusicplyr2 is the looping timer music, and setques creates a new one for every question.
	 */
	MediaPlayer gkmusicplyr, gkmusicplyr2;
	DBUtils gkdbhpr;
	ArrayList<QuestionModel> gkqanslist = new ArrayList<QuestionModel>();
	/**
	 * The question on screen; its GKAns letter is compared case-insensitively with A to D by the
	 * option, lifeline and result code.
	 */
	QuestionModel gkquesansmodel;
	/**
	 * gkrightanswercount runs from 0 to 12 and drives the ladder highlight, the question number,
	 * the time limit and the prize. toanswercnt is the seconds left: 30 while fewer than four
	 * answers are right and 60 after that.
	 */
	int gkrightanswercount = 0, toanswercnt = 30;
	/**
	 * Created on the UI thread with the activity. It delays QuestionStarter and moves countdown
	 * ticks from the Timer thread to the UI thread; removeCallbacksAndMessages(null) drops any
	 * pending start and ticks.
	 */
	Handler hndlrobj = new Handler();
	private AdView mAdView;
	LinearLayout bottomview;

	/**
	 * Back first pauses a running countdown, then closes the topmost open overlay. With no overlay
	 * open it opens the exit confirmation instead. At the end the countdown resumes unless the
	 * exit confirmation is now showing.
	 */
	@Override
	public void onBackPressed() {
		// back event work done here

		try {
			// Back pauses the countdown only while the question is still running. When time has
			// already run out, the task is cancelled already. resumecountdown runs it on.
			if (!gktimecomplt) {
				// TimerTask.cancel returns true only while the task is still scheduled. A
				// countdown already cancelled by an answer therefore leaves gkcountpaused false,
				// and resumecountdown will not restart it.
				if (timobj1 != null && timobj1.cancel())
					gkcountpaused = true;
				if (gkmusicplyr2 != null) {
					musicchek = false;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Closing the poll restores the header, the lifeline and exit buttons and the question
		// area that the audience lifeline hid, just as the poll's own back button does.
		if (vwaudncelay.getVisibility() == View.VISIBLE) {
			vwaudncelay.setVisibility(View.GONE);
			layheadr.setVisibility(View.VISIBLE);
			exitimg.setVisibility(View.VISIBLE);
			offer5050img.setVisibility(View.VISIBLE);
			offervdansimg.setVisibility(View.VISIBLE);
			offeraudencimg.setVisibility(View.VISIBLE);
			offerflipimg.setVisibility(View.VISIBLE);
			offerdoubleansimg.setVisibility(View.VISIBLE);
			gkqueslay.setVisibility(View.VISIBLE);
			layquesans.setVisibility(View.VISIBLE);
		} else if (vwwonlay.getVisibility() == View.VISIBLE) {
			vwwonlay.setVisibility(View.GONE);
			// Back on the cheque returns to MainActivity only when fewer than four answers were
			// right; at four or more the cheque simply closes over the finished game.
			if (gkrightanswercount < 4) {
				// An empty name field leaves the stored name as it is; otherwise the name is saved
				// under playername, which onCreate and showresultdialog read back.
				if (!entrusername.getText().toString().equalsIgnoreCase("")) {
					SharedPreferences kbcpref = getSharedPreferences("kbcpref",
							Context.MODE_PRIVATE);
					SharedPreferences.Editor ed = kbcpref.edit();
					ed.putString("playername", entrusername.getText().toString());
					ed.commit();
				}

				// MainActivity starts with the clear-top and clear-task flags, and finish closes
				// this game right away.
				startActivity(new Intent(this, MainActivity.class).setFlags(
						Intent.FLAG_ACTIVITY_CLEAR_TOP
								| Intent.FLAG_ACTIVITY_CLEAR_TASK));
				finish();
			}
		} else if (vwexitlay.getVisibility() == View.VISIBLE) {
			vwexitlay.setVisibility(View.GONE);
			layheadr.setVisibility(View.VISIBLE);
		} else if (vwincmlay.getVisibility() == View.VISIBLE) {
			vwincmlay.setVisibility(View.GONE);
			layheadr.setVisibility(View.VISIBLE);
		} else {
			// With no overlay open, Back asks for confirmation; the test below then skips the
			// resume, so the countdown stays paused until canexitpop resumes it.
			Log.e("OnBackPressed", "Else");
			if (gkmusic) {
				playclicksound();
			}
			layheadr.setVisibility(View.GONE);
			vwexitlay.setVisibility(View.VISIBLE);
		}
		// All branches except the one that opens the exit confirmation resume here;
		// resumecountdown does nothing unless Back actually paused a live countdown.
		if (vwexitlay.getVisibility() != View.VISIBLE) {
			resumecountdown();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Option A. The B, C and D cases repeat this flow with their own letter and view, and
		// every pick ends in checkresult, which blinks the option and decides the outcome once the
		// blink ends.
		case R.id.gkplans1: {
			// Set on each pick and cleared by setques, and logged when time runs out.
			gkisnasc = true;
			// The last answer sound's player is released before this pick creates a new one.
			if (gkmusicplyr != null) {
				gkmusicplyr.release();
			}
			Log.e("dca1", gkdubanscount + "-");
			// This branch runs while the double-answer lifeline is armed and not spent. With the
			// count at 1 the first pick raises it to 2, and a second pick raises it to 3.
			if (gkofferdub && gkdubanscount <= 2) {
				gkdubanscount++;
				// All four options are disabled while the blink runs; AnswerResultListener enables
				// them again only for a double-answer second try.
				gkopt1.setEnabled(false);
				gkopt2.setEnabled(false);
				gkopt3.setEnabled(false);
				gkopt4.setEnabled(false);
				if ("A".equalsIgnoreCase(gkquesansmodel.GKAns)) {
					// A right pick spends the lifeline at once by jumping the count to 3, so a
					// later question takes the plain branch.
					gkdubanscount = 3;
					gkofferdub = true;
					gkmusicplyr = MediaPlayer.create(this, R.raw.gktrueans);
					if (gkmusic) {
						gkmusicplyr.start();
					}
					gkopt1.setBackgroundResource(R.drawable.gkrightanswerbkg);
					isgkrghtans = true;
					// A right pick stops the timer music and the countdown at once and resets the
					// seconds with the same 30 or 60 rule that QuestionStarter uses.
					gkmusicplyr2.stop();
					gkmusicplyr2.release();
					timobj1.cancel();
					if (gkrightanswercount < 4) {
						toanswercnt = 30;
					} else {
						toanswercnt = 60;
					}
				} else {
					// A wrong pick under the lifeline leaves the music and countdown running,
					// because the player may still get a second try; AnswerResultListener decides
					// after the blink.
					gkmusicplyr = MediaPlayer.create(this, R.raw.gkwrongans);
					if (gkmusic) {
						gkmusicplyr.start();
					}
					gkopt1.setBackgroundResource(R.drawable.gkremainoffer);
					isgkrghtans = false;
					if (!gkofferdub) {
						gktimecomplt = true;
						gkmusicplyr2.stop();
						gkmusicplyr2.release();
						timobj1.cancel();
						if (gkrightanswercount < 4) {
							toanswercnt = 30;
						} else {
							toanswercnt = 60;
						}
					}
				}
			} else {
				// A plain pick, made when double answer was never armed or is already spent.
				if (gkdubanscount >= 2) {
					gkofferdub = true;
				}
				gkopt1.setEnabled(false);
				gkopt2.setEnabled(false);
				gkopt3.setEnabled(false);
				gkopt4.setEnabled(false);
				// Right on a plain pick: the same sound, highlight and stopping of music and
				// countdown as under the lifeline.
				if ("A".equalsIgnoreCase(gkquesansmodel.GKAns)) {
					gkmusicplyr = MediaPlayer.create(this, R.raw.gktrueans);
					if (gkmusic) {
						gkmusicplyr.start();
					}
					gkopt1.setBackgroundResource(R.drawable.gkrightanswerbkg);
					isgkrghtans = true;
					gkmusicplyr2.stop();
					gkmusicplyr2.release();
					timobj1.cancel();
					if (gkrightanswercount < 4) {
						toanswercnt = 30;
					} else {
						toanswercnt = 60;
					}
				} else {
					gkmusicplyr = MediaPlayer.create(this, R.raw.gkwrongans);
					if (gkmusic) {
						gkmusicplyr.start();
					}
					gkopt1.setBackgroundResource(R.drawable.gkremainoffer);
					isgkrghtans = false;
					// A wrong plain pick ends the game here, marking gktimecomplt and stopping the
					// music and countdown, while the cheque waits for the blink to end.
					if (!gkofferdub) {
						gktimecomplt = true;
						gkmusicplyr2.stop();
						gkmusicplyr2.release();
						timobj1.cancel();
						if (gkrightanswercount < 4) {
							toanswercnt = 30;
						} else {
							toanswercnt = 60;
						}
					}
				}
			}
			Log.e("dca2", gkdubanscount + "-");
			// checkresult receives the option number and the outcome, and AnswerResultListener
			// reads the same isgkrghtans field when the blink ends.
			checkresult(1, isgkrghtans);
			break;
		}
		// Option B: the same flow as option A, with the letter B and gkopt2.
		case R.id.gkplans2: {
			gkisnasc = true;
			if (gkmusicplyr != null) {
				gkmusicplyr.release();
			}
			Log.e("dcb1", gkdubanscount + "-");
			if (gkofferdub && gkdubanscount <= 2) {
				gkdubanscount++;
				gkopt1.setEnabled(false);
				gkopt2.setEnabled(false);
				gkopt3.setEnabled(false);
				gkopt4.setEnabled(false);
				if ("B".equalsIgnoreCase(gkquesansmodel.GKAns)) {
					gkdubanscount = 3;
					gkofferdub = true;
					gkmusicplyr = MediaPlayer.create(this, R.raw.gktrueans);
					if (gkmusic) {
						gkmusicplyr.start();
					}
					gkopt2.setBackgroundResource(R.drawable.gkrightanswerbkg);
					isgkrghtans = true;
					gkmusicplyr2.stop();
					gkmusicplyr2.release();
					timobj1.cancel();
					if (gkrightanswercount < 4) {
						toanswercnt = 30;
					} else {
						toanswercnt = 60;
					}
				} else {
					gkmusicplyr = MediaPlayer.create(this, R.raw.gkwrongans);
					if (gkmusic) {
						gkmusicplyr.start();
					}
					gkopt2.setBackgroundResource(R.drawable.gkremainoffer);
					isgkrghtans = false;
					if (!gkofferdub) {
						gktimecomplt = true;
						gkmusicplyr2.stop();
						gkmusicplyr2.release();
						timobj1.cancel();
						if (gkrightanswercount < 4) {
							toanswercnt = 30;
						} else {
							toanswercnt = 60;
						}
					}
				}
			} else {
				if (gkdubanscount >= 2) {
					gkofferdub = true;
				}
				gkopt1.setEnabled(false);
				gkopt2.setEnabled(false);
				gkopt3.setEnabled(false);
				gkopt4.setEnabled(false);
				if ("B".equalsIgnoreCase(gkquesansmodel.GKAns)) {
					gkmusicplyr = MediaPlayer.create(this, R.raw.gktrueans);
					if (gkmusic) {
						gkmusicplyr.start();
					}
					gkopt2.setBackgroundResource(R.drawable.gkrightanswerbkg);
					isgkrghtans = true;
					gkmusicplyr2.stop();
					gkmusicplyr2.release();
					timobj1.cancel();
					if (gkrightanswercount < 4) {
						toanswercnt = 30;
					} else {
						toanswercnt = 60;
					}
				} else {
					gkmusicplyr = MediaPlayer.create(this, R.raw.gkwrongans);
					if (gkmusic) {
						gkmusicplyr.start();
					}
					gkopt2.setBackgroundResource(R.drawable.gkremainoffer);
					isgkrghtans = false;
					if (!gkofferdub) {
						gktimecomplt = true;
						gkmusicplyr2.stop();
						gkmusicplyr2.release();
						timobj1.cancel();
						if (gkrightanswercount < 4) {
							toanswercnt = 30;
						} else {
							toanswercnt = 60;
						}
					}
				}
			}
			Log.e("dcb2", gkdubanscount + "-");
			checkresult(2, isgkrghtans);
			break;
		}
		// Option C: the same flow as option A, with the letter C and gkopt3.
		case R.id.gkplans3: {
			gkisnasc = true;
			if (gkmusicplyr != null) {
				gkmusicplyr.release();
			}
			Log.e("dcc1", gkdubanscount + "-");
			if (gkofferdub && gkdubanscount <= 2) {
				gkdubanscount++;
				gkopt1.setEnabled(false);
				gkopt2.setEnabled(false);
				gkopt3.setEnabled(false);
				gkopt4.setEnabled(false);
				if ("C".equalsIgnoreCase(gkquesansmodel.GKAns)) {
					gkdubanscount = 3;
					gkofferdub = true;
					gkmusicplyr = MediaPlayer.create(this, R.raw.gktrueans);
					if (gkmusic) {
						gkmusicplyr.start();
					}
					gkopt3.setBackgroundResource(R.drawable.gkrightanswerbkg);
					isgkrghtans = true;
					gkmusicplyr2.stop();
					gkmusicplyr2.release();
					timobj1.cancel();
					if (gkrightanswercount < 4) {
						toanswercnt = 30;
					} else {
						toanswercnt = 60;
					}
				} else {
					gkmusicplyr = MediaPlayer.create(this, R.raw.gkwrongans);
					if (gkmusic) {
						gkmusicplyr.start();
					}
					gkopt3.setBackgroundResource(R.drawable.gkremainoffer);
					isgkrghtans = false;
					if (!gkofferdub) {
						gktimecomplt = true;
						gkmusicplyr2.stop();
						gkmusicplyr2.release();
						timobj1.cancel();
						if (gkrightanswercount < 4) {
							toanswercnt = 30;
						} else {
							toanswercnt = 60;
						}
					}
				}
			} else {
				if (gkdubanscount >= 2) {
					gkofferdub = true;
				}
				gkopt1.setEnabled(false);
				gkopt2.setEnabled(false);
				gkopt3.setEnabled(false);
				gkopt4.setEnabled(false);
				if ("C".equalsIgnoreCase(gkquesansmodel.GKAns)) {
					gkmusicplyr = MediaPlayer.create(this, R.raw.gktrueans);
					if (gkmusic) {
						gkmusicplyr.start();
					}
					gkopt3.setBackgroundResource(R.drawable.gkrightanswerbkg);
					isgkrghtans = true;
					gkmusicplyr2.stop();
					gkmusicplyr2.release();
					timobj1.cancel();
					if (gkrightanswercount < 4) {
						toanswercnt = 30;
					} else {
						toanswercnt = 60;
					}
				} else {
					gkmusicplyr = MediaPlayer.create(this, R.raw.gkwrongans);
					if (gkmusic) {
						gkmusicplyr.start();
					}
					gkopt3.setBackgroundResource(R.drawable.gkremainoffer);
					isgkrghtans = false;
					if (!gkofferdub) {
						gktimecomplt = true;
						gkmusicplyr2.stop();
						gkmusicplyr2.release();
						timobj1.cancel();
						if (gkrightanswercount < 4) {
							toanswercnt = 30;
						} else {
							toanswercnt = 60;
						}
					}
				}
			}
			Log.e("dcc2", gkdubanscount + "-");

			checkresult(3, isgkrghtans);
			break;
		}
		// Option D: the same flow as option A, with the letter D and gkopt4.
		case R.id.gkplans4: {
			gkisnasc = true;
			if (gkmusicplyr != null) {
				gkmusicplyr.release();
			}
			Log.e("dcd1", gkdubanscount + "-");
			if (gkofferdub && gkdubanscount <= 2) {
				gkdubanscount++;
				gkopt1.setEnabled(false);
				gkopt2.setEnabled(false);
				gkopt3.setEnabled(false);
				gkopt4.setEnabled(false);
				if ("D".equalsIgnoreCase(gkquesansmodel.GKAns)) {
					gkdubanscount = 3;
					gkofferdub = true;
					gkmusicplyr = MediaPlayer.create(this, R.raw.gktrueans);
					if (gkmusic) {
						gkmusicplyr.start();
					}
					gkopt4.setBackgroundResource(R.drawable.gkrightanswerbkg);
					isgkrghtans = true;
					gkmusicplyr2.stop();
					gkmusicplyr2.release();
					timobj1.cancel();
					if (gkrightanswercount < 4) {
						toanswercnt = 30;
					} else {
						toanswercnt = 60;
					}
				} else {
					gkmusicplyr = MediaPlayer.create(this, R.raw.gkwrongans);
					if (gkmusic) {
						gkmusicplyr.start();
					}
					gkopt4.setBackgroundResource(R.drawable.gkremainoffer);
					isgkrghtans = false;
					if (!gkofferdub) {
						gktimecomplt = true;
						gkmusicplyr2.stop();
						gkmusicplyr2.release();
						timobj1.cancel();
						if (gkrightanswercount < 4) {
							toanswercnt = 30;
						} else {
							toanswercnt = 60;
						}
					}
				}
			} else {
				if (gkdubanscount >= 2) {
					gkofferdub = true;
				}
				gkopt1.setEnabled(false);
				gkopt2.setEnabled(false);
				gkopt3.setEnabled(false);
				gkopt4.setEnabled(false);
				if ("D".equalsIgnoreCase(gkquesansmodel.GKAns)) {
					gkmusicplyr = MediaPlayer.create(this, R.raw.gktrueans);
					if (gkmusic) {
						gkmusicplyr.start();
					}
					gkopt4.setBackgroundResource(R.drawable.gkrightanswerbkg);
					isgkrghtans = true;
					gkmusicplyr2.stop();
					gkmusicplyr2.release();
					timobj1.cancel();
					if (gkrightanswercount < 4) {
						toanswercnt = 30;
					} else {
						toanswercnt = 60;
					}
				} else {
					gkmusicplyr = MediaPlayer.create(this, R.raw.gkwrongans);
					if (gkmusic) {
						gkmusicplyr.start();
					}
					gkopt4.setBackgroundResource(R.drawable.gkremainoffer);
					isgkrghtans = false;
					if (!gkofferdub) {
						gktimecomplt = true;
						gkmusicplyr2.stop();
						gkmusicplyr2.release();
						timobj1.cancel();
						if (gkrightanswercount < 4) {
							toanswercnt = 30;
						} else {
							toanswercnt = 60;
						}
					}
				}
			}
			Log.e("dcd2", gkdubanscount + "-");

			checkresult(4, isgkrghtans);
			break;
		}
		// The 50-50 lifeline hides two options: if the answer is A or B it hides C and D, and if
		// it is C or D it hides A and B. If GKAns matches none of the four letters, nothing hides
		// but the lifeline is still spent.
		case R.id.gkplhalfans: {
			if (gkmusic) {
				playclicksound();
			}
			if (gkoffer5050) {
				showcustomtoast("Already taken this lifeline");
			} else {
				gkoffer5050 = true;
				// The pressed image marks the lifeline as used for the rest of the game;
				// QuestionStarter makes all four options visible again for the next question.
				offer5050img.setImageResource(R.drawable.gkoffer1press);
				if ("A".equalsIgnoreCase(gkquesansmodel.GKAns)) {
					gkopt3.setVisibility(View.GONE);
					gkopt4.setVisibility(View.GONE);
				} else if ("B".equalsIgnoreCase(gkquesansmodel.GKAns)) {
					gkopt3.setVisibility(View.GONE);
					gkopt4.setVisibility(View.GONE);
				} else if ("C".equalsIgnoreCase(gkquesansmodel.GKAns)) {
					gkopt1.setVisibility(View.GONE);
					gkopt2.setVisibility(View.GONE);
				} else if ("D".equalsIgnoreCase(gkquesansmodel.GKAns)) {
					gkopt1.setVisibility(View.GONE);
					gkopt2.setVisibility(View.GONE);
				}
			}
			break;
		}
		// The audience lifeline swaps the question area for the poll overlay. The countdown is not
		// paused, so time keeps running while the poll shows.
		case R.id.gkplaudans: {
			chek = false;
			if (gkmusic) {
				playclicksound();
			}
			if (gkofferaudnc) {
				showcustomtoast("Already taken this lifeline");
			} else {
				gkofferaudnc = true;
				offeraudencimg.setImageResource(R.drawable.gkoffer3press);
				exitimg.setVisibility(View.GONE);
				offer5050img.setVisibility(View.GONE);
				offervdansimg.setVisibility(View.GONE);
				offeraudencimg.setVisibility(View.GONE);
				offerflipimg.setVisibility(View.GONE);
				offerdoubleansimg.setVisibility(View.GONE);
				gkqueslay.setVisibility(View.GONE);
				layquesans.setVisibility(View.GONE);
				vwaudncelay.setVisibility(View.VISIBLE);
				BarGraph g = (BarGraph) findViewById(R.id.audnbargrph);
				g.setLegendColor(Color.BLACK);
				g.setLegendTextSize(1);
				g.startAnimation();
				// The right letter gets r.nextInt(11) + 50, from 50 to 60, and each other letter
				// gets r.nextInt(31) + 10, from 10 to 40. For example, nextInt(11) returning 7
				// gives 57. The four values are drawn independently.
				int i1 = 0, i2 = 0, i3 = 0, i4 = 0;
				Random r = new Random();
				if ("A".equalsIgnoreCase(gkquesansmodel.GKAns)) {
					i1 = r.nextInt(50 - 40 + 1) + 50;
					Log.e("i1", i1 + "-");
				} else {
					i1 = r.nextInt(40 - 10 + 1) + 10;
					Log.e("i1", i1 + "-");
				}
				if ("B".equalsIgnoreCase(gkquesansmodel.GKAns)) {
					i2 = r.nextInt(50 - 40 + 1) + 50;
					Log.e("i2", i2 + "-");
				} else {
					i2 = r.nextInt(40 - 10 + 1) + 10;
					Log.e("i2", i2 + "-");
				}
				if ("C".equalsIgnoreCase(gkquesansmodel.GKAns)) {
					i3 = r.nextInt(50 - 40 + 1) + 50;
					Log.e("i3", i3 + "-");
				} else {
					i3 = r.nextInt(40 - 10 + 1) + 10;
					Log.e("i3", i3 + "-");

				}
				if ("D".equalsIgnoreCase(gkquesansmodel.GKAns)) {
					i4 = r.nextInt(50 - 40 + 1) + 50;
				} else {
					i4 = r.nextInt(40 - 10 + 1) + 10;

				}
				// One bar per letter, added in order A to D, all in the textcolor resource.
				g.addBar(new GraphModel("A", i1, getResources().getColor(
						R.color.textcolor)));
				g.addBar(new GraphModel("B", i2, getResources().getColor(
						R.color.textcolor)));
				g.addBar(new GraphModel("C", i3, getResources().getColor(
						R.color.textcolor)));
				g.addBar(new GraphModel("D", i4, getResources().getColor(
						R.color.textcolor)));
				Log.e("i4", i4 + "-");
				// Final copies, so the completion listener below can read the drawn values.
				final int i11 = i1, i12 = i2, i13 = i3, i14 = i4;

				MediaPlayer mp = MediaPlayer.create(this, R.raw.gkaudiencemusic);
				if (gkmusic) {
					mp.start();
				}
				// Numbers and percent labels appear once the audience clip finishes, or at once
				// when music is off and the clip never starts. Then the clip's player is released.
				OnCompletionListener showpoll = new OnCompletionListener() {
					@Override
					public void onCompletion(MediaPlayer mp) {
						gkgrphval1.setVisibility(View.VISIBLE);
						gkgrphval2.setVisibility(View.VISIBLE);
						gkgrphval3.setVisibility(View.VISIBLE);
						gkgrphval4.setVisibility(View.VISIBLE);
						gkgrphval1.setText(i11 + "");
						gkgrphval2.setText(i12 + "");
						gkgrphval3.setText(i13 + "");
						gkgrphval4.setText(i14 + "");
						gkactgrpg1.setText(i11 + "%");
						gkactgrpg2.setText(i12 + "%");
						gkactgrpg3.setText(i13 + "%");
						gkactgrpg4.setText(i14 + "%");
						mp.release();
					}
				};
				mp.setOnCompletionListener(showpoll);
				if (!gkmusic) {
					showpoll.onCompletion(mp);
				}
			}
			break;
		}
		// The flip lifeline abandons the current question without scoring it. It stops the timer
		// music and countdown and calls setques for another random question at the same prize
		// level, since gkrightanswercount does not change.
		case R.id.gkplchngqs: {
			if (gkmusic) {
				playclicksound();
			}
			if (gkofferflip) {
				showcustomtoast("Already taken this lifeline");
			} else {
				gkofferflip = true;
				offerflipimg.setImageResource(R.drawable.gkoffer4press);
				gkmusicplyr2.stop();
				gkmusicplyr2.release();
				timobj1.cancel();
				if (gkrightanswercount < 4) {
					toanswercnt = 30;
				} else {
					toanswercnt = 60;
				}
				// The old question stays on screen until QuestionStarter shows the new one, so its
				// options take no pick meanwhile.
				gkopt1.setEnabled(false);
				gkopt2.setEnabled(false);
				gkopt3.setEnabled(false);
				gkopt4.setEnabled(false);
				showcustomtoast("Question Changed");
				// setques creates new timer music, and its QuestionStarter enables the options and
				// lifelines again after seven seconds.
				setques();
			}
			break;
		}
		// The expert lifeline shows the right letter in its own overlay and hides the header until
		// gkincmex closes it; the countdown keeps running meanwhile.
		case R.id.gkpldrctans:
			chek = false;
			if (gkmusic) {
				playclicksound();
			}
			if (gkoffervdans) {
				showcustomtoast("Already taken this lifeline");
			} else {
				gkoffervdans = true;
				offervdansimg.setImageResource(R.drawable.gkoffer2press);
				String rr = null;
				if ("A".equalsIgnoreCase(gkquesansmodel.GKAns)) {
					rr = "A";
				} else if ("B".equalsIgnoreCase(gkquesansmodel.GKAns)) {
					rr = "B";
				} else if ("C".equalsIgnoreCase(gkquesansmodel.GKAns)) {
					rr = "C";
				} else if ("D".equalsIgnoreCase(gkquesansmodel.GKAns)) {
					rr = "D";
				}
				layheadr.setVisibility(View.GONE);
				vwincmlay.setVisibility(View.VISIBLE);
				totusercmimg.setText("Correct Answer : " + rr);
			}
			break;
		// The double-answer lifeline only arms the flag here; the option cases do the counting
		// through gkdubanscount.
		case R.id.gkplgv2ans: {
			if (gkmusic) {
				playclicksound();
			}
			if (gkofferdub) {
				showcustomtoast("Already taken this lifeline");
			} else {
				gkofferdub = true;
				offerdoubleansimg.setImageResource(R.drawable.gkoffer5press);
				showcustomtoast("Feel free to answer 2 time");
			}
			break;
		}
		// The cheque's button saves a non-empty name and starts a new PlayActivity in a cleared
		// task. This instance is not finished here, but onPause finishes it as soon as the new one
		// covers it.
		case R.id.gkwondgex: {
			if (!entrusername.getText().toString().equalsIgnoreCase("")) {
				SharedPreferences kbcpref = getSharedPreferences("kbcpref",
						Context.MODE_PRIVATE);
				SharedPreferences.Editor ed = kbcpref.edit();
				ed.putString("playername", entrusername.getText().toString());
				ed.commit();
			}
			startActivity(new Intent(this, PlayActivity.class)
					.setFlags(
							Intent.FLAG_ACTIVITY_CLEAR_TOP
									| Intent.FLAG_ACTIVITY_CLEAR_TASK));
			break;
		}
		case R.id.gkincmex: {
			layheadr.setVisibility(View.VISIBLE);
			vwincmlay.setVisibility(View.GONE);
			break;
		}
		// Cancelling the exit confirmation restores the header and resumes a countdown that Back
		// paused.
		case R.id.canexitpop: {
			layheadr.setVisibility(View.VISIBLE);
			vwexitlay.setVisibility(View.GONE);
			resumecountdown();
			break;
		}
		case R.id.exitpopok: {
			// A question still running, or still to start, has its countdown, its start and its
			// timer music stopped before the result shows.
			try {
				if (!gktimecomplt) {
					if (timobj1 != null)
						timobj1.cancel();
					hndlrobj.removeCallbacksAndMessages(null);
					if (gkmusicplyr2 != null) {
						gkmusicplyr2.stop();
						gkmusicplyr2.release();
					}
				}
				// After the block above has released the timer player, isPlaying here throws, and
				// the catch below absorbs it.
				if (gkmusicplyr2 != null && gkmusicplyr2.isPlaying()) {
					gkmusicplyr2.stop();
					gkmusicplyr2.release();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			vwexitlay.setVisibility(View.GONE);
			// A game already over has banked its prize, so its cheque only shows again.
			if (gktimecomplt) {
				vwwonlay.setVisibility(View.VISIBLE);
			} else {
				showresultdialog();
			}
			// Marks the game as over, so a later Back or resumecountdown leaves the countdown
			// alone and the answer paths take no second action.
			gktimecomplt = true;
			break;
		}
		case R.id.bckfromaudpop: {
			vwaudncelay.setVisibility(View.GONE);
			layheadr.setVisibility(View.VISIBLE);
			exitimg.setVisibility(View.VISIBLE);
			offer5050img.setVisibility(View.VISIBLE);
			offervdansimg.setVisibility(View.VISIBLE);
			offeraudencimg.setVisibility(View.VISIBLE);
			offerflipimg.setVisibility(View.VISIBLE);
			offerdoubleansimg.setVisibility(View.VISIBLE);
			gkqueslay.setVisibility(View.VISIBLE);
			layquesans.setVisibility(View.VISIBLE);
			break;
		}
		// The exit button opens the same confirmation as Back but does not pause the countdown, so
		// time can run out while it shows, and the timeout then opens the cheque.
		case R.id.gkplext: {
			if (gkmusic) {
				playclicksound();
			}
			layheadr.setVisibility(View.GONE);
			vwexitlay.setVisibility(View.VISIBLE);
			musicchek = false;
			break;
		}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gkplay_activity);
		// An ad loads into adView only when hindi_Const.isActive_adMob is set.
		if (hindi_Const.isActive_adMob) {
			mAdView = (AdView) findViewById(R.id.adView);
			AdRequest adRequest = new AdRequest.Builder().build();
			mAdView.loadAd(adRequest);
		}
		gkcurquesimg = (TextView) findViewById(R.id.gkplcurques);
		toticmimg = (TextView) findViewById(R.id.gkplmyicm);
		totusercmimg = (TextView) findViewById(R.id.gkincmtx);
		gkques = (TextView) findViewById(R.id.gkplmytxques);
		gkopt1 = (TextView) findViewById(R.id.gkplans1);
		gkopt2 = (TextView) findViewById(R.id.gkplans2);
		gkopt3 = (TextView) findViewById(R.id.gkplans3);
		gkopt4 = (TextView) findViewById(R.id.gkplans4);
		secndimg = (TextView) findViewById(R.id.gkplqstmr);
		exitimg = (ImageView) findViewById(R.id.gkplext);
		offer5050img = (ImageView) findViewById(R.id.gkplhalfans);
		offervdansimg = (ImageView) findViewById(R.id.gkpldrctans);
		offeraudencimg = (ImageView) findViewById(R.id.gkplaudans);
		offerflipimg = (ImageView) findViewById(R.id.gkplchngqs);
		offerdoubleansimg = (ImageView) findViewById(R.id.gkplgv2ans);
		exitmenuimg = (ImageView) findViewById(R.id.gkincmex);
		closemenuimg = (ImageView) findViewById(R.id.canexitpop);
		applyoptimg = (ImageView) findViewById(R.id.exitpopok);
		layanswer1 = (LinearLayout) findViewById(R.id.gkpllay1optlay);
		layanswer2 = (LinearLayout) findViewById(R.id.gkpllay2optlay);
		laytotincm = (LinearLayout) findViewById(R.id.gkpllifelinelay);
		layquesans = (LinearLayout) findViewById(R.id.gkpl1quesanslay);
		layheadr = (LinearLayout) findViewById(R.id.gkplhed);
		gkofferamt1 = (ImageView) findViewById(R.id.gkplpdv1);
		gkofferamt2 = (ImageView) findViewById(R.id.gkplpdv2);
		gkofferamt3 = (ImageView) findViewById(R.id.gkplpdv3);
		gkofferamt4 = (ImageView) findViewById(R.id.gkplpdv4);
		gkofferamt5 = (ImageView) findViewById(R.id.gkplpdv5);
		gkofferamt6 = (ImageView) findViewById(R.id.gkplpdv6);
		gkofferamt7 = (ImageView) findViewById(R.id.gkplpdv7);
		gkofferamt8 = (ImageView) findViewById(R.id.gkplpdv8);
		gkofferamt9 = (ImageView) findViewById(R.id.gkplpdv9);
		gkofferamt10 = (ImageView) findViewById(R.id.gkplpdv10);
		gkofferamt11 = (ImageView) findViewById(R.id.gkplpdv11);
		gkofferamt12 = (ImageView) findViewById(R.id.gkplpdv12);
		tv_chequedate = (TextView) findViewById(R.id.tv_chequedate);
		vwwonlay = findViewById(R.id.gkpluserwonpopup);
		vwaudncelay = findViewById(R.id.gkplincaudpopup);
		vwincmlay = findViewById(R.id.gkplincmpopup);
		vwexitlay = findViewById(R.id.gkplqtpopup);
		entrusername = (EditText) findViewById(R.id.tv_playername);
		gkuseramount = (TextView) findViewById(R.id.tv_playeramount);
		canclimg = (ImageView) findViewById(R.id.gkwondgex);
		gkgrphval1 = (TextView) findViewById(R.id.gkgrphval1);
		gkgrphval2 = (TextView) findViewById(R.id.gkgrphval2);
		gkgrphval3 = (TextView) findViewById(R.id.gkgrphval3);
		gkgrphval4 = (TextView) findViewById(R.id.gkgrphval4);
		gkactgrpg1 = (TextView) findViewById(R.id.grphlegend1);
		gkactgrpg2 = (TextView) findViewById(R.id.grphlegend2);
		gkactgrpg3 = (TextView) findViewById(R.id.grphlegend3);
		gkactgrpg4 = (TextView) findViewById(R.id.grphlegend4);
		gkgotoprv = (ImageView) findViewById(R.id.bckfromaudpop);
		gkqueslay = (RelativeLayout) findViewById(R.id.gkplqslay);
		bottomview = (LinearLayout) findViewById(R.id.bottomview);
		// The stored name is read into gkcurper. stsound defaults to "on", and any other stored
		// value turns off every sound gated on gkmusic.
		SharedPreferences kbcpref = getSharedPreferences("kbcpref",
				Context.MODE_PRIVATE);
		gkcurper = kbcpref.getString("playername", null);
		String stsound = kbcpref.getString("stsound", "on");
		if (stsound.equalsIgnoreCase("on")) {
			gkmusic = true;
		} else {
			gkmusic = false;
		}
		// The asset font is applied to the question and the four options.
		Typeface vedumoregular = Typeface.createFromAsset(getAssets(),
				"hindigk.ttf");
		gkques.setTypeface(vedumoregular);
		gkopt1.setTypeface(vedumoregular);
		gkopt2.setTypeface(vedumoregular);
		gkopt3.setTypeface(vedumoregular);
		gkopt4.setTypeface(vedumoregular);

		gkopt1.setOnClickListener(PlayActivity.this);
		gkopt2.setOnClickListener(PlayActivity.this);
		gkopt3.setOnClickListener(PlayActivity.this);
		gkopt4.setOnClickListener(PlayActivity.this);
		exitimg.setOnClickListener(PlayActivity.this);
		offer5050img.setOnClickListener(PlayActivity.this);
		offervdansimg.setOnClickListener(PlayActivity.this);
		offeraudencimg.setOnClickListener(PlayActivity.this);
		offerflipimg.setOnClickListener(PlayActivity.this);
		offerdoubleansimg.setOnClickListener(PlayActivity.this);
		canclimg.setOnClickListener(PlayActivity.this);
		gkgotoprv.setOnClickListener(PlayActivity.this);
		closemenuimg.setOnClickListener(PlayActivity.this);
		applyoptimg.setOnClickListener(PlayActivity.this);
		exitmenuimg.setOnClickListener(PlayActivity.this);
		// The lifelines stay disabled until QuestionStarter runs, so none can be used during the
		// seven-second intro; checkresult disables them again after each pick.
		offer5050img.setEnabled(false);
		offervdansimg.setEnabled(false);
		offeraudencimg.setEnabled(false);
		offerflipimg.setEnabled(false);
		offerdoubleansimg.setEnabled(false);
		gkdbhpr = new DBUtils(PlayActivity.this);
		// The question list comes from DBUtils. If it is empty, setques is never called and no
		// question or countdown starts.
		gkqanslist = gkdbhpr.getQuesAns();
		Log.e("total ques", gkqanslist.size() + "-");
		if (gkqanslist.size() > 0) {
			setques();
		}
	}

	/**
	 * Runs after every option pick: it locks the lifelines, blinks the picked option i (1 to 4,
	 * any other value blinks none) and attaches AnswerResultListener to act when the blink ends.
	 */
	void checkresult(int i, boolean isgkrghtans1) {
		offer5050img.setEnabled(false);
		offervdansimg.setEnabled(false);
		offeraudencimg.setEnabled(false);
		offerflipimg.setEnabled(false);
		offerdoubleansimg.setEnabled(false);
		Animation anim = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.gkblinkanimation);
		switch (i) {
		case 1:
			gkopt1.startAnimation(anim);
			break;
		case 2:
			gkopt2.startAnimation(anim);
			break;
		case 3:
			gkopt3.startAnimation(anim);
			break;
		case 4:
			gkopt4.startAnimation(anim);
			break;
		}
		// A right pick counts when double answer is spent or was never armed; the right option is
		// then highlighted and blinked again. A right pick always passes, because a right pick
		// under the lifeline has already set the count to 3.
		if ((isgkrghtans1 && ((gkofferdub && gkdubanscount > 2) || !gkofferdub))) {
			if ("A".equalsIgnoreCase(gkquesansmodel.GKAns)) {
				gkopt1.setBackgroundResource(R.drawable.gkrightanswerbkg);
				gkopt1.startAnimation(anim);
			} else if ("B".equalsIgnoreCase(gkquesansmodel.GKAns)) {
				gkopt2.setBackgroundResource(R.drawable.gkrightanswerbkg);
				gkopt2.startAnimation(anim);
			} else if ("C".equalsIgnoreCase(gkquesansmodel.GKAns)) {
				gkopt3.setBackgroundResource(R.drawable.gkrightanswerbkg);
				gkopt3.startAnimation(anim);
			} else if ("D".equalsIgnoreCase(gkquesansmodel.GKAns)) {
				gkopt4.setBackgroundResource(R.drawable.gkrightanswerbkg);
				gkopt4.startAnimation(anim);
			}
		}
		// startAnimation only schedules the blink for later frames, so the listener attached here
		// still receives the end of the animation.
		anim.setAnimationListener(new AnswerResultListener());
	}

	/**
	 * Fills in the cheque with today's date, the stored name and the prize for the level reached,
	 * adds that prize to the stored total, and shows the cheque.
	 */
	void showresultdialog() {
		// The date is formatted as day/month/year in the default locale.
		String ts = new SimpleDateFormat("dd/MM/yyyy").format(Calendar
				.getInstance().getTime());
		tv_chequedate.setText(ts);
		layheadr.setVisibility(View.GONE);
		SharedPreferences kbcpref = getSharedPreferences("kbcpref",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor ed = kbcpref.edit();
		String username = kbcpref.getString("playername", null);
		entrusername.setText(username);
		// The running total is stored as a string and parsed as a long. Example: a stored "15000"
		// plus a level-2 win gives 25000.
		long totamnt = Long.parseLong(kbcpref.getString("totalearning", "0"));
		// The prize is the amount of the last level reached, doubling from 5000 up to 80,000 and
		// then following the table up to 1 crore. The labels use Indian digit grouping, such as
		// 1,60,000 for 160000. A count of 0 shows 0 and stores nothing.
		switch (gkrightanswercount) {
		case 1:
			gkuseramount.setText("Amount : "
					+ getResources().getString(R.string.Rs) + " 5000");
			ed.putString("totalearning", (totamnt + 5000) + "");
			ed.commit();
			break;
		case 2:
			gkuseramount.setText("Amount : "
					+ getResources().getString(R.string.Rs) + " 10,000");
			ed.putString("totalearning", (totamnt + 10000) + "");
			ed.commit();
			break;
		case 3:
			gkuseramount.setText("Amount : "
					+ getResources().getString(R.string.Rs) + " 20,000");
			ed.putString("totalearning", (totamnt + 20000) + "");
			ed.commit();
			break;
		case 4:
			gkuseramount.setText("Amount : "
					+ getResources().getString(R.string.Rs) + " 40,000");
			ed.putString("totalearning", (totamnt + 40000) + "");
			ed.commit();
			break;
		case 5:
			gkuseramount.setText("Amount : "
					+ getResources().getString(R.string.Rs) + " 80,000");
			ed.putString("totalearning", (totamnt + 80000) + "");
			ed.commit();
			break;
		case 6:
			gkuseramount.setText("Amount : "
					+ getResources().getString(R.string.Rs) + " 1,60,000");
			ed.putString("totalearning", (totamnt + 160000) + "");
			ed.commit();
			break;
		case 7:
			gkuseramount.setText("Amount : "
					+ getResources().getString(R.string.Rs) + " 3,20,000");
			ed.putString("totalearning", (totamnt + 320000) + "");
			ed.commit();
			break;
		case 8:
			gkuseramount.setText("Amount : "
					+ getResources().getString(R.string.Rs) + " 6,40,000");
			ed.putString("totalearning", (totamnt + 640000) + "");
			ed.commit();
			break;
		case 9:
			gkuseramount.setText("Amount : "
					+ getResources().getString(R.string.Rs) + " 12,50,000");
			ed.putString("totalearning", (totamnt + 1250000) + "");
			ed.commit();
			break;
		case 10:
			gkuseramount.setText("Amount : "
					+ getResources().getString(R.string.Rs) + " 25,00,000");
			ed.putString("totalearning", (totamnt + 2500000) + "");
			ed.commit();
			break;
		case 11:
			gkuseramount.setText("Amount : "
					+ getResources().getString(R.string.Rs) + " 50,00,000");
			ed.putString("totalearning", (totamnt + 5000000) + "");
			ed.commit();
			break;
		case 12:
			gkuseramount.setText("Amount : "
					+ getResources().getString(R.string.Rs) + " 1 CRORE");
			ed.putString("totalearning", (totamnt + 10000000) + "");
			ed.commit();
			break;
		default:
			gkuseramount.setText("Amount : "
					+ getResources().getString(R.string.Rs) + " 0");
			break;
		}
		// The cheque overlay stays up until Back or its own button closes it.
		vwwonlay.setVisibility(View.VISIBLE);
		// Nothing reads chek; the expert and audience lifelines clear it too.
		chek = false;
	}

	/**
	 * Prepares the next question: it resets the option backgrounds, runs the earnings panel
	 * animation, updates the ladder, picks a question, creates the timer music and posts
	 * QuestionStarter. Callers include onCreate, the flip lifeline and a right answer.
	 */
	public void setques() {
		gkopt1.setBackgroundResource(R.drawable.gkanswerbkg);
		gkopt2.setBackgroundResource(R.drawable.gkanswerbkg);
		gkopt3.setBackgroundResource(R.drawable.gkanswerbkg);
		gkopt4.setBackgroundResource(R.drawable.gkanswerbkg);
		Log.e("rightanscnt", gkrightanswercount + "-");

		// Only the first question sets the header here; QuestionStarter sets it for later
		// questions.
		if (gkrightanswercount == 0) {
			gkcurquesimg.setText("Current Question Number : " + 1);
			toticmimg.setText("Total Earning : 0");
		}
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		int width = metrics.widthPixels;
		int height = metrics.heightPixels;
		// The panel slides in from a full screen width to 4 percent of the width, then back out,
		// taking 5 seconds each way. On a 1080-pixel screen, newwidth is 4320 / 100 = 43 px.
		int newwidth = (width * 4) / 100;
		TranslateAnimation animate1 = new TranslateAnimation(width, newwidth, 0,
				0);
		final TranslateAnimation animate2 = new TranslateAnimation(newwidth,
				width, 0, 0);
		animate2.setDuration(5000);
		animate1.setDuration(5000);
		// The last slide-out left the panel GONE.
		laytotincm.setVisibility(View.VISIBLE);
		laytotincm.startAnimation(animate1);
		// After n right answers, ladder image n is shown active and the others normal. For
		// example, a count of 3 lights gkofferamt3. At 0, the images keep their layout state.
		switch (gkrightanswercount) {
		case 0:
			break;
		case 1:
			gkofferamt1.setImageResource(R.drawable.gkamount1active);
			gkofferamt2.setImageResource(R.drawable.gkamount2normal);
			gkofferamt3.setImageResource(R.drawable.gkamount3normal);
			gkofferamt4.setImageResource(R.drawable.gkamount4normal);
			gkofferamt5.setImageResource(R.drawable.gkamount5normal);
			gkofferamt6.setImageResource(R.drawable.gkamount6normal);
			gkofferamt7.setImageResource(R.drawable.gkamount7normal);
			gkofferamt8.setImageResource(R.drawable.gkamount8normal);
			gkofferamt9.setImageResource(R.drawable.gkamount9normal);
			gkofferamt10.setImageResource(R.drawable.gkamount10normal);
			gkofferamt11.setImageResource(R.drawable.gkamount11normal);
			gkofferamt12.setImageResource(R.drawable.gkamount12normal);
			break;
		case 2:
			gkofferamt1.setImageResource(R.drawable.gkamount1normal);
			gkofferamt2.setImageResource(R.drawable.gkamount2active);
			gkofferamt3.setImageResource(R.drawable.gkamount3normal);
			gkofferamt4.setImageResource(R.drawable.gkamount4normal);
			gkofferamt5.setImageResource(R.drawable.gkamount5normal);
			gkofferamt6.setImageResource(R.drawable.gkamount6normal);
			gkofferamt7.setImageResource(R.drawable.gkamount7normal);
			gkofferamt8.setImageResource(R.drawable.gkamount8normal);
			gkofferamt9.setImageResource(R.drawable.gkamount9normal);
			gkofferamt10.setImageResource(R.drawable.gkamount10normal);
			gkofferamt11.setImageResource(R.drawable.gkamount11normal);
			gkofferamt12.setImageResource(R.drawable.gkamount12normal);
			break;
		case 3:
			gkofferamt1.setImageResource(R.drawable.gkamount1normal);
			gkofferamt2.setImageResource(R.drawable.gkamount2normal);
			gkofferamt3.setImageResource(R.drawable.gkamount3active);
			gkofferamt4.setImageResource(R.drawable.gkamount4normal);
			gkofferamt5.setImageResource(R.drawable.gkamount5normal);
			gkofferamt6.setImageResource(R.drawable.gkamount6normal);
			gkofferamt7.setImageResource(R.drawable.gkamount7normal);
			gkofferamt8.setImageResource(R.drawable.gkamount8normal);
			gkofferamt9.setImageResource(R.drawable.gkamount9normal);
			gkofferamt10.setImageResource(R.drawable.gkamount10normal);
			gkofferamt11.setImageResource(R.drawable.gkamount11normal);
			gkofferamt12.setImageResource(R.drawable.gkamount12normal);
			break;
		case 4:
			gkofferamt1.setImageResource(R.drawable.gkamount1normal);
			gkofferamt2.setImageResource(R.drawable.gkamount2normal);
			gkofferamt3.setImageResource(R.drawable.gkamount3normal);
			gkofferamt4.setImageResource(R.drawable.gkamount4active);
			gkofferamt5.setImageResource(R.drawable.gkamount5normal);
			gkofferamt6.setImageResource(R.drawable.gkamount6normal);
			gkofferamt7.setImageResource(R.drawable.gkamount7normal);
			gkofferamt8.setImageResource(R.drawable.gkamount8normal);
			gkofferamt9.setImageResource(R.drawable.gkamount9normal);
			gkofferamt10.setImageResource(R.drawable.gkamount10normal);
			gkofferamt11.setImageResource(R.drawable.gkamount11normal);
			gkofferamt12.setImageResource(R.drawable.gkamount12normal);
			break;
		case 5:
			gkofferamt1.setImageResource(R.drawable.gkamount1normal);
			gkofferamt2.setImageResource(R.drawable.gkamount2normal);
			gkofferamt3.setImageResource(R.drawable.gkamount3normal);
			gkofferamt4.setImageResource(R.drawable.gkamount4normal);
			gkofferamt5.setImageResource(R.drawable.gkamount5active);
			gkofferamt6.setImageResource(R.drawable.gkamount6normal);
			gkofferamt7.setImageResource(R.drawable.gkamount7normal);
			gkofferamt8.setImageResource(R.drawable.gkamount8normal);
			gkofferamt9.setImageResource(R.drawable.gkamount9normal);
			gkofferamt10.setImageResource(R.drawable.gkamount10normal);
			gkofferamt11.setImageResource(R.drawable.gkamount11normal);
			gkofferamt12.setImageResource(R.drawable.gkamount12normal);
			break;
		case 6:
			gkofferamt1.setImageResource(R.drawable.gkamount1normal);
			gkofferamt2.setImageResource(R.drawable.gkamount2normal);
			gkofferamt3.setImageResource(R.drawable.gkamount3normal);
			gkofferamt4.setImageResource(R.drawable.gkamount4normal);
			gkofferamt5.setImageResource(R.drawable.gkamount5normal);
			gkofferamt6.setImageResource(R.drawable.gkamount6active);
			gkofferamt7.setImageResource(R.drawable.gkamount7normal);
			gkofferamt8.setImageResource(R.drawable.gkamount8normal);
			gkofferamt9.setImageResource(R.drawable.gkamount9normal);
			gkofferamt10.setImageResource(R.drawable.gkamount10normal);
			gkofferamt11.setImageResource(R.drawable.gkamount11normal);
			gkofferamt12.setImageResource(R.drawable.gkamount12normal);
			break;
		case 7:
			gkofferamt1.setImageResource(R.drawable.gkamount1normal);
			gkofferamt2.setImageResource(R.drawable.gkamount2normal);
			gkofferamt3.setImageResource(R.drawable.gkamount3normal);
			gkofferamt4.setImageResource(R.drawable.gkamount4normal);
			gkofferamt5.setImageResource(R.drawable.gkamount5normal);
			gkofferamt6.setImageResource(R.drawable.gkamount6normal);
			gkofferamt7.setImageResource(R.drawable.gkamount7active);
			gkofferamt8.setImageResource(R.drawable.gkamount8normal);
			gkofferamt9.setImageResource(R.drawable.gkamount9normal);
			gkofferamt10.setImageResource(R.drawable.gkamount10normal);
			gkofferamt11.setImageResource(R.drawable.gkamount11normal);
			gkofferamt12.setImageResource(R.drawable.gkamount12normal);
			break;
		case 8:
			gkofferamt1.setImageResource(R.drawable.gkamount1normal);
			gkofferamt2.setImageResource(R.drawable.gkamount2normal);
			gkofferamt3.setImageResource(R.drawable.gkamount3normal);
			gkofferamt4.setImageResource(R.drawable.gkamount4normal);
			gkofferamt5.setImageResource(R.drawable.gkamount5normal);
			gkofferamt6.setImageResource(R.drawable.gkamount6normal);
			gkofferamt7.setImageResource(R.drawable.gkamount7normal);
			gkofferamt8.setImageResource(R.drawable.gkamount8active);
			gkofferamt9.setImageResource(R.drawable.gkamount9normal);
			gkofferamt10.setImageResource(R.drawable.gkamount10normal);
			gkofferamt11.setImageResource(R.drawable.gkamount11normal);
			gkofferamt12.setImageResource(R.drawable.gkamount12normal);
			break;
		case 9:
			gkofferamt1.setImageResource(R.drawable.gkamount1normal);
			gkofferamt2.setImageResource(R.drawable.gkamount2normal);
			gkofferamt3.setImageResource(R.drawable.gkamount3normal);
			gkofferamt4.setImageResource(R.drawable.gkamount4normal);
			gkofferamt5.setImageResource(R.drawable.gkamount5normal);
			gkofferamt6.setImageResource(R.drawable.gkamount6normal);
			gkofferamt7.setImageResource(R.drawable.gkamount7normal);
			gkofferamt8.setImageResource(R.drawable.gkamount8normal);
			gkofferamt9.setImageResource(R.drawable.gkamount9active);
			gkofferamt10.setImageResource(R.drawable.gkamount10normal);
			gkofferamt11.setImageResource(R.drawable.gkamount11normal);
			gkofferamt12.setImageResource(R.drawable.gkamount12normal);
			break;
		case 10:
			gkofferamt1.setImageResource(R.drawable.gkamount1normal);
			gkofferamt2.setImageResource(R.drawable.gkamount2normal);
			gkofferamt3.setImageResource(R.drawable.gkamount3normal);
			gkofferamt4.setImageResource(R.drawable.gkamount4normal);
			gkofferamt5.setImageResource(R.drawable.gkamount5normal);
			gkofferamt6.setImageResource(R.drawable.gkamount6normal);
			gkofferamt7.setImageResource(R.drawable.gkamount7normal);
			gkofferamt8.setImageResource(R.drawable.gkamount8normal);
			gkofferamt9.setImageResource(R.drawable.gkamount9normal);
			gkofferamt10.setImageResource(R.drawable.gkamount10active);
			gkofferamt11.setImageResource(R.drawable.gkamount11normal);
			gkofferamt12.setImageResource(R.drawable.gkamount12normal);
			break;
		case 11:
			gkofferamt1.setImageResource(R.drawable.gkamount1normal);
			gkofferamt2.setImageResource(R.drawable.gkamount2normal);
			gkofferamt3.setImageResource(R.drawable.gkamount3normal);
			gkofferamt4.setImageResource(R.drawable.gkamount4normal);
			gkofferamt5.setImageResource(R.drawable.gkamount5normal);
			gkofferamt6.setImageResource(R.drawable.gkamount6normal);
			gkofferamt7.setImageResource(R.drawable.gkamount7normal);
			gkofferamt8.setImageResource(R.drawable.gkamount8normal);
			gkofferamt9.setImageResource(R.drawable.gkamount9normal);
			gkofferamt10.setImageResource(R.drawable.gkamount10normal);
			gkofferamt11.setImageResource(R.drawable.gkamount11active);
			gkofferamt12.setImageResource(R.drawable.gkamount12normal);
			break;
		case 12:
			gkofferamt1.setImageResource(R.drawable.gkamount1normal);
			gkofferamt2.setImageResource(R.drawable.gkamount2normal);
			gkofferamt3.setImageResource(R.drawable.gkamount3normal);
			gkofferamt4.setImageResource(R.drawable.gkamount4normal);
			gkofferamt5.setImageResource(R.drawable.gkamount5normal);
			gkofferamt6.setImageResource(R.drawable.gkamount6normal);
			gkofferamt7.setImageResource(R.drawable.gkamount7normal);
			gkofferamt8.setImageResource(R.drawable.gkamount8normal);
			gkofferamt9.setImageResource(R.drawable.gkamount9normal);
			gkofferamt10.setImageResource(R.drawable.gkamount10normal);
			gkofferamt11.setImageResource(R.drawable.gkamount11normal);
			gkofferamt12.setImageResource(R.drawable.gkamount12active);
			break;
		}
		// Chains the slide-out to start as soon as the slide-in ends.
		animate1.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				laytotincm.startAnimation(animate2);
			}
		});
		animate2.setAnimationListener(new HideEarningListener());
		// The pick marker clears for the new question.
		gkisnasc = false;
		// A countdown that Back paused belonged to the last question; QuestionStarter starts this
		// one's.
		gkcountpaused = false;
		// Picks a question uniformly from the whole list: indexes run 0 to size-1, and the same
		// question can come up again later in one game. The caller must ensure the list is not
		// empty, as onCreate does before its first call.
		gkquesansmodel = gkqanslist.get(new Random().nextInt(gkqanslist.size()));
		// The previous timer player has already been released by the right-answer or flip path
		// before setques runs again. The new one loops until an answer, flip, timeout or exit
		// stops it.
		gkmusicplyr2 = MediaPlayer.create(this, R.raw.gktimermusic);
		gkmusicplyr2.setLooping(true);
		// The question appears 7000 ms later, while the earnings panel is still on screen.
		hndlrobj.postDelayed(new QuestionStarter(), 7000);
	}

	/**
	 * Hides the earnings panel once it has slid out; setques makes it visible again before the
	 * next slide-in.
	 */
	class HideEarningListener implements AnimationListener {

		@Override
		public void onAnimationStart(Animation animation) {
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}

		@Override
		public void onAnimationEnd(Animation animation) {
			laytotincm.setVisibility(View.GONE);
		}
	}

	/**
	 * Decides the outcome once the picked option's blink ends, reading the isgkrghtans, gkofferdub
	 * and gkdubanscount values that onClick left behind.
	 */
	class AnswerResultListener implements AnimationListener {
		@Override
		public void onAnimationStart(Animation animation) {
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}

		@Override
		public void onAnimationEnd(Animation animation) {
			// A wrong pick ends the game unless double answer is armed and not yet spent. In that
			// case the four options are enabled again for a second try.
			if (!isgkrghtans) {
				if (gkofferdub) {
					if (gkdubanscount > 2) {
						// The click handler may already have stopped the music and countdown;
						// gktimecomplt shows that, so they are stopped only once.
						if (!gktimecomplt) {
							gktimecomplt = true;
							gkmusicplyr2.stop();
							gkmusicplyr2.release();
							timobj1.cancel();
						}
						showresultdialog();
					} else {
						// The countdown kept running through the first wrong pick, so the second
						// try has only the time that remains.
						gkofferdub = true;
						gkopt1.setEnabled(true);
						gkopt2.setEnabled(true);
						gkopt3.setEnabled(true);
						gkopt4.setEnabled(true);
					}
				} else {
					if (!gktimecomplt) {
						gktimecomplt = true;
						gkmusicplyr2.stop();
						gkmusicplyr2.release();
						timobj1.cancel();
					}
					showresultdialog();
				}
			} else if (isgkrghtans) {
				if (gkofferdub) {
					gkofferdub = true;
				}
				// For example, a right 12th answer raises the count from 11 to 12, fails the test
				// below, and ends the game with the top prize instead of calling setques.
				gkrightanswercount++;
				if (gkrightanswercount < 12) {
					setques();
				} else {
					if (!gktimecomplt) {
						gktimecomplt = true;
						gkmusicplyr2.stop();
						gkmusicplyr2.release();
						timobj1.cancel();
					}
					showresultdialog();
				}
			}

		}
	}

	/**
	 * Posted by setques through the Handler, so it runs on the UI thread. It enables the
	 * lifelines, shows the question and options, sets the time limit, starts the music and
	 * schedules the countdown.
	 */
	class QuestionStarter implements Runnable {

		@Override
		public void run() {
			offer5050img.setEnabled(true);
			offervdansimg.setEnabled(true);
			offeraudencimg.setEnabled(true);
			offerflipimg.setEnabled(true);
			offerdoubleansimg.setEnabled(true);
			// After n right answers, the header shows question n + 1 and the earnings of level n.
			// For example, a count of 4 shows question 5 and 40,000.
			switch (gkrightanswercount) {
			case 0:
				break;
			case 1:
				gkcurquesimg.setText("Current Question Number : " + 2);
				toticmimg.setText("Total Earning : 5000");
				break;
			case 2:
				gkcurquesimg.setText("Current Question Number : " + 3);
				toticmimg.setText("Total Earning : 10,000");
				break;
			case 3:
				gkcurquesimg.setText("Current Question Number : " + 4);
				toticmimg.setText("Total Earning : 20,000");
				break;
			case 4:
				gkcurquesimg.setText("Current Question Number : " + 5);
				toticmimg.setText("Total Earning : 40,000");
				break;
			case 5:
				gkcurquesimg.setText("Current Question Number : " + 6);
				toticmimg.setText("Total Earning : 80,000");
				break;
			case 6:
				gkcurquesimg.setText("Current Question Number : " + 7);
				toticmimg.setText("Total Earning : 1,60,000");
				break;
			case 7:
				gkcurquesimg.setText("Current Question Number : " + 8);
				toticmimg.setText("Total Earning : 3,20,000");
				break;
			case 8:
				gkcurquesimg.setText("Current Question Number : " + 9);
				toticmimg.setText("Total Earning : 6,40,000");
				break;
			case 9:
				gkcurquesimg.setText("Current Question Number : " + 10);
				toticmimg.setText("Total Earning : 12,50,000");
				break;
			case 10:
				gkcurquesimg.setText("Current Question Number : " + 11);
				toticmimg.setText("Total Earning : 25,00,000");
				break;
			case 11:
				gkcurquesimg.setText("Current Question Number : " + 12);
				toticmimg.setText("Total Earning : 50,00,000");
				break;
			case 12:
				gkcurquesimg.setText("Last Question");
				toticmimg.setText("Total Earning : 1 CRORE");
				break;
			}
			gkques.setVisibility(View.VISIBLE);
			layanswer1.setVisibility(View.VISIBLE);
			layanswer2.setVisibility(View.VISIBLE);

			gkques.setText(gkquesansmodel.GKQuesname.trim());
			gkopt1.setText("A. " + gkquesansmodel.GKOpt1.trim());
			gkopt2.setText("B. " + gkquesansmodel.GKOpt2.trim());
			gkopt3.setText("C. " + gkquesansmodel.GKOpt3.trim());
			gkopt4.setText("D. " + gkquesansmodel.GKOpt4.trim());
			// Keeps the right letter of the question now on screen.
			gkcrrightanswer = gkquesansmodel.GKAns;
			gkopt1.setEnabled(true);
			gkopt2.setEnabled(true);
			gkopt3.setEnabled(true);
			gkopt4.setEnabled(true);
			// These options may have been hidden by 50-50 on the last question.
			gkopt1.setVisibility(View.VISIBLE);
			gkopt2.setVisibility(View.VISIBLE);
			gkopt3.setVisibility(View.VISIBLE);
			gkopt4.setVisibility(View.VISIBLE);
			if (gkrightanswercount < 4) {
				toanswercnt = 30;
				secndimg.setText("30");
			} else {
				toanswercnt = 60;
				secndimg.setText("60");
			}
			// A failure to start the music is ignored, so the countdown below still starts.
			try {
				if (gkmusic) {
					gkmusicplyr2.start();
				}
			} catch (Exception e) {
			}
			// With no initial delay, the first tick shows the full count at once.
			timobj1 = new CountdownTask();
			gkcurtim.schedule(timobj1, 0, 1000);
		}

		/**
		 * Runs on the Timer's own thread, so it only posts a tick to the UI thread, where the
		 * views may be changed.
		 */
		class CountdownTask extends TimerTask {
			@Override
			public void run() {
				hndlrobj.post(new CountdownTick());
			}

			/**
			 * Each tick shows toanswercnt and then counts it down. Starting from 30, ticks show
			 * 30, 29 and so on down to 0, which arrives about 30 seconds after the start and ends
			 * the game.
			 */
			class CountdownTick implements Runnable {
				@Override
				public void run() {
					secndimg.setText(toanswercnt + "");
					// On timeout the game is marked over, the countdown and music stop, and the
					// cheque shows. Any exception here is ignored.
					if (toanswercnt == 0) {
						try {
							Log.e("isanswered", gkisnasc + "-");
							gkisnasc = true;
							gktimecomplt = true;
							timobj1.cancel();
							gkmusicplyr2.stop();
							gkmusicplyr2.release();
							showresultdialog();
						} catch (Exception e) {
						}
					} else {
						toanswercnt--;
					}
				}
			}
		}
	}

	/**
	 * Runs the countdown on, one tick later, once the question that Back paused it on shows again.
	 */
	void resumecountdown() {
		if (gkcountpaused && !gktimecomplt) {
			// CountdownTask is an inner class of QuestionStarter, so a new QuestionStarter serves
			// only as its enclosing instance; its run is not called.
			timobj1 = new QuestionStarter().new CountdownTask();
			// The count continues from the paused value. For example, paused at 17, the next tick
			// shows 17 one second after the resume.
			gkcurtim.schedule(timobj1, 1000, 1000);
		}
		// Cleared on every call, so a second resume cannot schedule a second task.
		gkcountpaused = false;
	}

	/**
	 * Plays the button-click sound and releases its player once the sound ends.
	 */
	void playclicksound() {
		MediaPlayer mp = MediaPlayer.create(this, R.raw.gkgamemusicopt);
		mp.setOnCompletionListener(new MainActivity.ReleasePlayerListener());
		mp.start();
	}

	/**
	 * Shows msg in the custom toast layout, centred vertically, for the long duration; the
	 * lifeline messages use it.
	 */
	void showcustomtoast(String msg) {
		LayoutInflater inflater = getLayoutInflater();
		View layout = inflater.inflate(R.layout.gktoastlayout, null);
		TextView tv = (TextView) layout.findViewById(R.id.toasttext);
		tv.setText(msg);
		Toast t = new Toast(getApplicationContext());
		t.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
		t.setDuration(Toast.LENGTH_LONG);
		t.setView(layout);
		t.show();
	}

	/**
	 * Ends the countdown's Timer and any pending question start, releases the last answer sound's
	 * player, and stops and releases the timer music. A timer player already released on the
	 * answer and time-out paths throws and is skipped.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pending starts and ticks are removed first, so none runs after the views and players are
		// gone.
		hndlrobj.removeCallbacksAndMessages(null);
		gkcurtim.cancel();
		if (gkmusicplyr != null) {
			gkmusicplyr.release();
		}
		try {
			if (gkmusicplyr2 != null) {
				if (gkmusicplyr2.isPlaying()) {
					gkmusicplyr2.stop();
				}
				gkmusicplyr2.release();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Finishes on every pause, so leaving the screen, for example for the home screen, a new game
	 * or another activity, ends the game without saving it.
	 */
	@Override
	protected void onPause() {
		finish();
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

}
