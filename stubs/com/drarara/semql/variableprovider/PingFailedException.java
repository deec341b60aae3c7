// Stand-in for the platform's variable provider API (the platform is not to be had here).
package com.drarara.semql.variableprovider;

public class PingFailedException extends Exception {
	public PingFailedException(final Throwable pCause) {
		super(pCause);
	}
}
