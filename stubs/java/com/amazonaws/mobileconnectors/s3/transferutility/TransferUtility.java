// Stand-in for the AWS transfer library's TransferUtility: a download copies the object's bytes
// (AmazonS3Client) into the file on a background thread and reports its state and progress to
// the listener on the main thread. resume(id) continues a transfer from the bytes already in its
// file; transfers are kept for the life of the process.
package com.amazonaws.mobileconnectors.s3.transferutility;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amazonaws.services.s3.AmazonS3Client;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

public class TransferUtility {
    private static final Map<Integer, Transfer> transfers = new HashMap<Integer, Transfer>();
    private static int nextId = 1;
    private final AmazonS3Client s3;

    public TransferUtility(AmazonS3Client s3, Context context) {
        this.s3 = s3;
    }

    public TransferObserver download(String bucket, String key, File file) {
        Transfer transfer;
        synchronized (transfers) {
            transfer = new Transfer(nextId++, bucket, key, file);
            transfers.put(transfer.id, transfer);
        }
        start(transfer, false);
        return new TransferObserver(transfer);
    }

    public TransferObserver resume(int id) {
        Transfer transfer;
        synchronized (transfers) {
            transfer = transfers.get(id);
        }
        if (transfer == null || transfer.state == TransferState.COMPLETED) return null;
        transfer.state = TransferState.RESUMED_WAITING;
        start(transfer, true);
        return new TransferObserver(transfer);
    }

    public boolean cancel(int id) {
        Transfer transfer;
        synchronized (transfers) {
            transfer = transfers.get(id);
        }
        if (transfer == null) return false;
        transfer.canceled = true;
        return true;
    }

    public void cancelAllWithType(TransferType type) {
        synchronized (transfers) {
            // The type is ignored and every kept transfer is flagged, unlike the AWS library,
            // which cancels only transfers of the given type.
            for (Transfer transfer : transfers.values()) {
                transfer.canceled = true;
            }
        }
    }

    private void start(final Transfer transfer, final boolean append) {
        transfer.canceled = false;
        new Thread(new Runnable() {
            @Override
            public void run() {
                transfer.run(s3, append);
            }
        }).start();
    }

    static class Transfer {
        final int id;
        final String bucket, key;
        final File file;
        volatile TransferState state = TransferState.WAITING;
        volatile TransferListener listener;
        volatile boolean canceled;
        private final Handler main = new Handler(Looper.getMainLooper());

        Transfer(int id, String bucket, String key, File file) {
            this.id = id;
            this.bucket = bucket;
            this.key = key;
            this.file = file;
        }

        void run(AmazonS3Client s3, boolean append) {
            long from = append && file.exists() ? file.length() : 0;
            try {
                HttpURLConnection connection = s3.openObject(bucket, key, "GET", from);
                int code = connection.getResponseCode();
                if (code / 100 != 2) throw new java.io.IOException("HTTP " + code + " for " + key);
                if (code != 206) from = 0;
                long total = from + connection.getContentLengthLong();
                setState(TransferState.IN_PROGRESS);
                file.getParentFile().mkdirs();
                try (InputStream in = connection.getInputStream();
                     FileOutputStream out = new FileOutputStream(file, from > 0)) {
                    byte[] buffer = new byte[8192];
                    long done = from;
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        if (canceled) {
                            setState(TransferState.CANCELED);
                            return;
                        }
                        out.write(buffer, 0, n);
                        done += n;
                        progress(done, total);
                    }
                }
                setState(TransferState.COMPLETED);
            } catch (final Exception e) {
                post(new Runnable() {
                    public void run() {
                        if (listener != null) listener.onError(id, e);
                    }
                });
                setState(TransferState.FAILED);
            }
        }

        private void setState(final TransferState newState) {
            state = newState;
            post(new Runnable() {
                public void run() {
                    if (listener != null) listener.onStateChanged(id, newState);
                }
            });
        }

        private void progress(final long current, final long total) {
            post(new Runnable() {
                public void run() {
                    if (listener != null) listener.onProgressChanged(id, current, total);
                }
            });
        }

        private void post(Runnable runnable) {
            main.post(runnable);
        }
    }
}
