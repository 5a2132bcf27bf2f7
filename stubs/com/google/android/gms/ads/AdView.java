/*
 * Stand-in for the ad SDK's banner view, which no registry here serves: it holds the banner's
 * place in a layout and fetches and shows no ad.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Does nothing; the SDK's AdView requests and shows an ad.
	 */
	public void loadAd(AdRequest request) {
	}
}
