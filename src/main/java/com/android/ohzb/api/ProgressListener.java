/*
 * Receives running byte counts, the total length and a done flag while a body is written.
 */
package com.android.ohzb.api;

public interface ProgressListener {

	public void onProgress(long bytesWritten, long contentLength, boolean done);
	
}
