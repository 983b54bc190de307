// Stand-in for the AppNext ad SDK's interstitial, which can't be had here. It reaches no network:
// loadAd() makes a blank ad ready, and showAd() shows it and closes it at once.
package com.appnext.ads.interstitial;

import android.content.Context;

import com.appnext.core.callbacks.OnAdClicked;
import com.appnext.core.callbacks.OnAdClosed;
import com.appnext.core.callbacks.OnAdError;
import com.appnext.core.callbacks.OnAdLoaded;

public class Interstitial {

	private boolean adLoaded;
	private OnAdClosed onAdClosed;

	public Interstitial(Context context, String placementId) {
	}

	public void loadAd() {
		adLoaded = true;
	}

	public boolean isAdLoaded() {
		return adLoaded;
	}

	/** Shows the ready ad, which closes at once and leaves no ad ready. */
	public void showAd() {
		if (!adLoaded)
			return;
		adLoaded = false;
		if (onAdClosed != null)
			onAdClosed.onAdClosed();
	}

	/** The blank ad is ready as soon as loadAd returns; nothing is announced. */
	public void setOnAdLoadedCallback(OnAdLoaded callback) {
	}

	/** A blank ad is never clicked. */
	public void setOnAdClickedCallback(OnAdClicked callback) {
	}

	public void setOnAdClosedCallback(OnAdClosed callback) {
		onAdClosed = callback;
	}

	/** A blank ad never fails. */
	public void setOnAdErrorCallback(OnAdError callback) {
	}
}
