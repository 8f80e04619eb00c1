/*
 * Stand-in for the image compressor Tiny (com.zxy.tiny.Tiny), written on Android's Bitmap API:
 * Tiny.getInstance().source(a file path or a Bitmap).asFile().compress(callback) decodes the
 * source, writes it as a JPEG into the app's cache folder and answers the callback, on the main
 * thread, with (true, bitmap, file path), or (false, null, null) when that fails.
 */
package com.zxy.tiny;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.zxy.tiny.callback.FileWithBitmapCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Decodes the file or takes the bitmap, writes it at JPEG quality 76 under the cache folder given
 * to init, and posts only the result to the main thread, so the work runs on the caller's thread.
 */
public final class Tiny {
    private static final String TAG = "Tiny";
    private static final int JPEG_QUALITY = 76;
    private static final Tiny INSTANCE = new Tiny();

    private Application application;
    private boolean debug;

    private Tiny() {
    }

    public static Tiny getInstance() {
        return INSTANCE;
    }

    public Tiny debug(boolean enabled) {
        debug = enabled;
        return this;
    }

    public void init(Application app) {
        application = app;
    }

    public Source source(String filePath) {
        return new Source(filePath, null);
    }

    public Source source(Bitmap bitmap) {
        return new Source(null, bitmap);
    }

    /**
     * An image to compress: a file path or a bitmap.
     */
    public final class Source {
        private final String filePath;
        private final Bitmap bitmap;

        private Source(String filePath, Bitmap bitmap) {
            this.filePath = filePath;
            this.bitmap = bitmap;
        }

        public FileCompression asFile() {
            return new FileCompression(this);
        }
    }

    /**
     * Compresses a source into a JPEG file.
     */
    public final class FileCompression {
        private final Source source;

        private FileCompression(Source source) {
            this.source = source;
        }

        public void compress(final FileWithBitmapCallback callback) {
            Bitmap result = null;
            String outfile = null;
            try {
                Bitmap input = source.bitmap != null ? source.bitmap
                        : source.filePath == null ? null : BitmapFactory.decodeFile(source.filePath);
                if (input == null) {
                    throw new IOException("cannot decode " + source.filePath);
                }
                File file = outputFile();
                OutputStream out = new FileOutputStream(file);
                try {
                    if (!input.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out)) {
                        throw new IOException("cannot encode into " + file);
                    }
                } finally {
                    out.close();
                }
                // The written file is read back so the callback gets the encoded image; if that
                // decode fails, success is still reported with the input bitmap.
                Bitmap decoded = BitmapFactory.decodeFile(file.getPath());
                result = decoded != null ? decoded : input;
                outfile = file.getPath();
            } catch (IOException | RuntimeException e) {
                Log.w(TAG, "compress failed: " + e);
                result = null;
                outfile = null;
            }
            if (debug) {
                Log.d(TAG, "compress " + (source.filePath != null ? source.filePath : "bitmap") + " -> " + outfile);
            }
            final boolean success = outfile != null;
            final Bitmap bitmap = result;
            final String path = outfile;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.callback(success, bitmap, path);
                    }
                }
            });
        }
    }

    private File outputFile() throws IOException {
        if (application == null) {
            throw new IOException("Tiny.init was not called");
        }
        File dir = new File(application.getCacheDir(), "tiny");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        return new File(dir, "tiny-" + System.nanoTime() + ".jpg");
    }
}
