/*
 * Stand-in for the ad SDK's request, which no registry here serves: it carries nothing, since
 * the stand-in AdView loads no ad.
 */
package com.google.android.gms.ads;

public class AdRequest {

	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
