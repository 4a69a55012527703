package com.bravorio.markotravel.purchases.util;

/**
 * Exception thrown when something went wrong with in-app billing. An IabException has an
 * associated IabResult (an error). To get the IAB result that caused this exception to be
 * thrown, call {@link #getResult()}.
 */
public class IabException extends Exception {

	IabResult mResult;

	public IabException(IabResult r) {
		// No underlying cause; the result alone describes the failure.
		this(r, null);
	}

	public IabException(int response, String message) {
		this(new IabResult(response, message));
	}

	public IabException(IabResult r, Exception cause) {
		// The exception message is taken from the result, so r must be non-null.
		super(r.getMessage(), cause);
		mResult = r;
	}

	public IabException(int response, String message, Exception cause) {
		this(new IabResult(response, message), cause);
	}

	public IabResult getResult() {
		return mResult;
	}
}
