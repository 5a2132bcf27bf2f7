/*
 * Shows a two-step help screen. onCreate inflates the layout, sets the first guide image as the
 * background and wires two listeners. Tapping next turns the background black, hides the next
 * button and shows the lifeline panel, bottom view and close button. Tapping close goes through
 * onBackPressed, which ends the activity.
 */
package com.bradanor.quiz.kbcgame;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradanor.quiz.R;

public class HowToPlayActivity extends Activity
{
    TextView nextTextView;
    TextView closeTextView;
    RelativeLayout helpLayout;
    LinearLayout bottomView;
    LinearLayout lifeLayout;

    @Override
    public void onBackPressed()
    {

        super.onBackPressed();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gk_howtoplay_activity);
        lifeLayout = (LinearLayout) findViewById(R.id.laylife);
        helpLayout = (RelativeLayout) findViewById(R.id.mnguide);

        nextTextView = (TextView) findViewById(R.id.gotohelp2);
        closeTextView = (TextView) findViewById(R.id.closehelp);

        // The guide image is the step-one background. HelpNextClickListener replaces it with solid
        // black, so it shows only until next is tapped.
        this.helpLayout.setBackgroundResource(R.drawable.gkguidebkg1);
        bottomView = (LinearLayout) findViewById(R.id.bottomview);

        nextTextView.setOnClickListener(new HelpNextClickListener());

        this.closeTextView.setOnClickListener(new CloseClickListener());

    }

    class HelpNextClickListener implements View.OnClickListener
    {
        @Override
        public void onClick(View v)
        {
            helpLayout.setBackgroundColor(Color.BLACK);

            // Hiding the next button means step two is reached only once per screen.
            nextTextView.setVisibility(View.GONE);
            lifeLayout.setVisibility(View.VISIBLE);
            closeTextView.setVisibility(View.VISIBLE);
            bottomView.setVisibility(View.VISIBLE);

        }

    }

    class CloseClickListener implements View.OnClickListener
    {
        @Override
        public void onClick(View v)
        {
            // Close reuses the back-press path, so both exits end the activity the same way.
            onBackPressed();
        }

    }
}
