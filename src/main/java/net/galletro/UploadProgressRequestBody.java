/*
 * Request body wrapper that reports upload progress. Length and content type come from the wrapped
 * body. writeTo routes the body through a counting sink, which calls the listener after every
 * chunk and reports done once the written count equals the content length.
 */
package net.galletro;

import com.dravator.basic.common.http.RetrofitManager;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

public class UploadProgressRequestBody extends RequestBody {

    //实际的待包装请求体
    public RequestBody body;

    //进度回调接口
    public RetrofitManager.UploadProgressListener listener;


    //构造函数，赋值
    public UploadProgressRequestBody(RequestBody body, RetrofitManager.UploadProgressListener listener) {
        this.body = body;
        this.listener = listener;
    }

    //重写调用实际的请求体的contentType
    @Override
    public MediaType contentType() {
        return body.contentType();
    }

    //重写调用实际的请求体的contentLength
    @Override
    public long contentLength() throws IOException {
        return body.contentLength();
    }

    //重写进行写入
    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // Each writeTo call builds a new counting sink, so a repeated write starts again from
        // zero.
        BufferedSink bufferedSink = Okio.buffer(wrapSink(sink));
        //写入
        body.writeTo(bufferedSink);
        //必须调用flush，否则最后一部分数据可能不会被写入
        bufferedSink.flush();
    }

    /**
     * 包装Sink，写入时回调进度
     */
    public final Sink wrapSink(Sink sink) {
        return new ForwardingSink(sink) {
            //当前写入字节数
            public long bytesWritten = 0L;
            //总字节长度，避免多次调用contentLength()方法
            public long totalLength = 0L;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                super.write(source, byteCount);
                // The length is fetched on the first write and cached. If it is 0, it is fetched
                // again on every write.
                if (totalLength == 0) {
                    totalLength = contentLength();
                }
                // For a 3000-byte body written as 2048 and then 952 bytes, the listener gets
                // (2048, 3000, false) and then (3000, 3000, true).
                bytesWritten += byteCount;
                if (listener != null) {
                    listener.onProgress(bytesWritten, totalLength, bytesWritten == totalLength);
                }
            }
        };
    }
}
