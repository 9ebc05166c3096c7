package com.android.ohzb.api;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.RequestBody;

import java.io.IOException;

/**
 * Wraps another request body and reports bytes as they reach the network sink. Type and length
 * come from the wrapped body.
 */
public class ProgressRequestBody extends RequestBody {

	private RequestBody body;
	private ProgressListener listener;
	private BufferedSink sink;

	public ProgressRequestBody(RequestBody body, ProgressListener listener) {
		this.body = body;
		this.listener = listener;
	}

	@Override
	public MediaType contentType() {
		return body.contentType();
	}

	@Override
	public long contentLength() throws IOException {
		return body.contentLength();
	}

	@Override
	public void writeTo(BufferedSink sink) throws IOException {
		// The wrapping sink is built over the sink of each call, as a retried or redirected request
		// writes the body again into a new one, counting from zero.
		this.sink = Okio.buffer(wrapSink(sink));
		body.writeTo(this.sink);
		// The buffered wrapper holds bytes until flushed. Without this flush, the tail would never
		// reach the real sink or the listener.
		this.sink.flush();
	}

	private Sink wrapSink(final Sink sink) {
		Sink wrapped = new ForwardingSink(sink) {
			
			long bytesWritten = 0;
			long totalLength = 0;
			@Override
			public void write(Buffer source, long byteCount) throws IOException {
				super.write(source, byteCount);
				// The total is fetched lazily, on the first write. An unknown length of -1 is
				// kept, so done never becomes true in that case.
				if (totalLength == 0) {
					totalLength = contentLength();
				}
				bytesWritten += byteCount;
				// Example: a 1000-byte body written as 400 then 600 reports (400,1000,false), then
				// (1000,1000,true).
				listener.onProgress(bytesWritten, totalLength, bytesWritten == totalLength);

			}
		};
		return wrapped;

	}

}
