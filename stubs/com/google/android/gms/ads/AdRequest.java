/*
 * Stand-in for Google's mobile ads library, which no registry here serves: a request carries
 * nothing, and no ad is ever served for it.
 */
package com.google.android.gms.ads;

public final class AdRequest {

	public static final int ERROR_CODE_NO_FILL = 3;

	private AdRequest() { }

	public static final class Builder {

		public AdRequest build() {
			return new AdRequest();
		}

	}

}
