/*
 * Stand-in for Google's mobile ads library, which no registry here serves: a full-screen ad that
 * never loads. A load is answered with onAdFailedToLoad later on the main looper, isLoaded stays
 * false and show has nothing to show.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class InterstitialAd {

	private AdListener adListener;

	public InterstitialAd(Context context) { }

	/**
	 * The id is dropped here, while the real class keeps it and requires it before loadAd.
	 */
	public void setAdUnitId(String id) { }

	public void setAdListener(AdListener listener) {
		adListener = listener;
	}

	public void loadAd(AdRequest request) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (adListener != null) {
					adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
				}
			}
		});
	}

	public boolean isLoaded() {
		return false;
	}

	public void show() { }

}
