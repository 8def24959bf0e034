/*
 * Stand-in for the download library that no registry serves (see README): only the members this
 * app calls.
 */
package com.downloader;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Downloads url into dirPath/fileName over HTTP on a background thread and reports start, progress
 * and the end on the main thread.
 */
public class PRDownloader {
    private static final AtomicInteger ids = new AtomicInteger();

    public static Builder download(String url, String dirPath, String fileName) {
        return new Builder(url, new File(dirPath, fileName));
    }

    public static class Builder {
        private final String url;
        private final File file;

        Builder(String url, File file) {
            this.url = url;
            this.file = file;
        }

        public Request build() {
            return new Request(url, file);
        }
    }

    public static class Request {
        private final Handler main = new Handler(Looper.getMainLooper());
        private final String url;
        private final File file;
        private OnStartOrResumeListener startListener;
        private OnProgressListener progressListener;

        Request(String url, File file) {
            this.url = url;
            this.file = file;
        }

        public Request setOnStartOrResumeListener(OnStartOrResumeListener listener) {
            startListener = listener;
            return this;
        }

        /** Nothing pauses or cancels a download here, so these two are never called. */
        public Request setOnPauseListener(OnPauseListener listener) {
            return this;
        }

        public Request setOnCancelListener(OnCancelListener listener) {
            return this;
        }

        public Request setOnProgressListener(OnProgressListener listener) {
            progressListener = listener;
            return this;
        }

        public int start(final OnDownloadListener listener) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        post(new Runnable() {
                            @Override
                            public void run() {
                                startListener.onStartOrResume();
                            }
                        }, startListener);
                        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                        if (connection.getResponseCode() / 100 != 2) {
                            throw new java.io.IOException("HTTP " + connection.getResponseCode());
                        }
                        final long total = connection.getContentLengthLong();
                        long done = 0;
                        byte[] buffer = new byte[8192];
                        // The body is written straight into the target file; PRDownloader itself
                        // writes to a temporary file and renames it when the download completes.
                        try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                            for (int n; (n = in.read(buffer)) != -1; ) {
                                out.write(buffer, 0, n);
                                done += n;
                                final Progress progress = new Progress(done, total);
                                post(new Runnable() {
                                    @Override
                                    public void run() {
                                        progressListener.onProgress(progress);
                                    }
                                }, progressListener);
                            }
                        } finally {
                            connection.disconnect();
                        }
                        post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onDownloadComplete();
                            }
                        }, listener);
                    } catch (final Exception e) {
                        post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onError(new Error(String.valueOf(e.getMessage())));
                            }
                        }, listener);
                    }
                }
            }).start();
            // The id here is only a running counter; PRDownloader derives it from the url, folder
            // and file name, so the same download gets the same id.
            return ids.incrementAndGet();
        }

        private void post(Runnable runnable, Object listener) {
            if (listener != null) {
                main.post(runnable);
            }
        }
    }
}
