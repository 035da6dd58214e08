/*
 * Response body wrapper that reports download progress as the consumer reads. Length and content
 * type come from the wrapped body. Reads pass through a forwarding source that keeps a running
 * byte total and calls the listener each time the whole-number percentage goes up.
 */
package net.galletro;

import com.dravator.basic.common.http.RetrofitManager;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

public class DownloadProgressResponseBody extends ResponseBody {

    public final ResponseBody responseBody;
    public final RetrofitManager.DownloadProgressListener listener;
    public BufferedSource bufferedSource;

    public DownloadProgressResponseBody(ResponseBody responseBody, RetrofitManager.DownloadProgressListener listener) {
        this.responseBody = responseBody;
        this.listener = listener;

    }

    @Override
    public long contentLength() {
        return responseBody.contentLength();
    }

    @Override
    public MediaType contentType() {
        return responseBody.contentType();
    }

    @Override
    public BufferedSource source() {
        // Built once and cached, so repeated source() calls share one buffer and one set of
        // counters.
        if (bufferedSource == null) {
            bufferedSource = Okio.buffer(source(responseBody.source()));
        }
        return bufferedSource;
    }

    public final Source source(Source source) {
        return new ForwardingSource(source) {

            public long totalRead = 0L;
            public long lastRead = 0L;
            public long lastPercent = 0L;

            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                long bytesRead = super.read(sink, byteCount);
                lastRead = bytesRead;
                // read() returns the number of bytes read, or -1 if this source is exhausted.
                totalRead += bytesRead != -1 ? bytesRead : 0;
                // Skipped when there is no listener or the length is 0. With 5000 bytes, a total
                // of 1250 gives 25%, and each call reports the done flag as false.
                if (listener != null && responseBody.contentLength() != 0) {
                    int percent = (int) (totalRead * 100 / responseBody.contentLength());
                    if (percent > lastPercent) {
                        listener.onProgress(totalRead, responseBody.contentLength(), false);
                        lastPercent = percent;
                    }
                }
                // The raw result is returned, including -1 at the end, so the caller still sees
                // the end of the stream.
                return lastRead;
            }
        };
    }
}
