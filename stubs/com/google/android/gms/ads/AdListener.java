/*
 * Stand-in for Google's mobile ads library, which no registry here serves: what an ad's load or
 * close is told to.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

	public void onAdLoaded() { }

	public void onAdFailedToLoad(int errorCode) { }

	public void onAdClosed() { }

}
