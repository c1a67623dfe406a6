// Stand-in for the maker's SDK class HttpResultTool: resumable HTTP file download (Range from the existing file length) with callbacks on the main thread.
package com.gogotown.app.sdk.business.html;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

public class HttpResultTool {

    /** Downloads url (with params in the query) to localPath, appending to a partial file; 416 = nothing left to fetch. */
    public static HttpHandler baseDownload(final String url, final String localPath, final Map<String, String> params,
            final RequestCallBack<File> cb) {
        final HttpHandler handle = new HttpHandler();
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                File file = new File(localPath);
                HttpURLConnection conn = null;
                try {
                    StringBuilder u = new StringBuilder(url);
                    if (params != null) {
                        for (Map.Entry<String, String> p : params.entrySet()) {
                            u.append(u.indexOf("?") < 0 ? '?' : '&').append(URLEncoder.encode(p.getKey(), "UTF-8"))
                                    .append('=').append(URLEncoder.encode(p.getValue(), "UTF-8"));
                        }
                    }
                    if (file.getParentFile() != null) file.getParentFile().mkdirs();
                    long current = file.length();
                    conn = (HttpURLConnection) new URL(u.toString()).openConnection();
                    conn.setConnectTimeout(15000);
                    conn.setReadTimeout(30000);
                    if (current > 0) conn.setRequestProperty("Range", "bytes=" + current + "-");
                    final int code = conn.getResponseCode();
                    if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
                        fail(code, "HTTP " + code + " " + conn.getResponseMessage());
                        return;
                    }
                    if (code == HttpURLConnection.HTTP_OK) current = 0; // server ignored Range: start over
                    long length = conn.getContentLengthLong();
                    final long total = length < 0 ? -1 : current + length;
                    InputStream in = conn.getInputStream();
                    OutputStream out = new FileOutputStream(file, current > 0);
                    try {
                        byte[] buf = new byte[8192];
                        long lastReport = 0;
                        for (int n; (n = in.read(buf)) > 0; ) {
                            if (handle.isCancelled()) return;
                            out.write(buf, 0, n);
                            current += n;
                            long now = System.currentTimeMillis();
                            if (now - lastReport > 300) {
                                lastReport = now;
                                progress(total, current);
                            }
                        }
                    } finally {
                        out.close();
                        in.close();
                    }
                    progress(total, current);
                    post(new Runnable() {
                        @Override
                        public void run() {
                            cb.onSuccess(new ResponseInfo<File>(new File(localPath)));
                        }
                    });
                } catch (Exception ex) {
                    fail(0, String.valueOf(ex));
                } finally {
                    if (conn != null) conn.disconnect();
                }
            }

            private void progress(final long total, final long current) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        cb.onLoading(total, current, false);
                    }
                });
            }

            private void fail(final int code, final String msg) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        cb.onFailure(new HttpException(code), msg);
                    }
                });
            }

            /** Callbacks run on the main thread, and not at all once the download is cancelled. */
            private void post(final Runnable r) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!handle.isCancelled()) r.run();
                    }
                });
            }
        }, "HttpResultTool-download").start();
        return handle;
    }
}
