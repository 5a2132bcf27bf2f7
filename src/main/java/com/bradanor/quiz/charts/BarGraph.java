package com.bradanor.quiz.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

/**
 * Bar chart: each bar is drawn in its own colour, its height in proportion to its value against
 * the largest, with its name below in the legend colour and text size.
 */
public class BarGraph extends View {
	private final ArrayList<GraphModel> bars = new ArrayList<GraphModel>();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int legendColor = Color.BLACK;
	private float legendTextSize = 24;
	// Share of the full height the bars are drawn at, raised from 0 to 1 by startAnimation.
	private float growth = 1;

	public BarGraph(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setTextAlign(Paint.Align.CENTER);
	}

	public void setLegendColor(int color) {
		legendColor = color;
		invalidate();
	}

	public void setLegendTextSize(float size) {
		legendTextSize = size;
		invalidate();
	}

	public void addBar(GraphModel bar) {
		bars.add(bar);
		invalidate();
	}

	/**
	 * Makes the bars grow from nothing to full height over half a second.
	 */
	public void startAnimation() {
		ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
		animator.setDuration(500);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				growth = (Float) animation.getAnimatedValue();
				invalidate();
			}
		});
		animator.start();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Starting at zero means no bars, or only zero or negative values, leave max at 0; nothing
		// is drawn then, which also keeps slot and the height ratio from dividing by zero.
		int max = 0;
		for (GraphModel bar : bars) {
			max = Math.max(max, bar.value);
		}
		if (max == 0) {
			return;
		}
		float slot = getWidth() / (float) bars.size();
		float base = getHeight() - legendTextSize * 1.5f;
		paint.setTextSize(legendTextSize);
		for (int i = 0; i < bars.size(); i++) {
			GraphModel bar = bars.get(i);
			paint.setColor(bar.color);
			// Each bar takes the middle three fifths of its slot; its top is base times value over
			// max, scaled by growth: value 30, max 60 and growth 0.5 give a quarter of base.
			canvas.drawRect(slot * i + slot / 5, base - base * bar.value / max * growth,
					slot * (i + 1) - slot / 5, base, paint);
			paint.setColor(legendColor);
			// Centred under the bar, since the paint aligns text to the centre.
			canvas.drawText(bar.name, slot * i + slot / 2, getHeight(), paint);
		}
	}
}
