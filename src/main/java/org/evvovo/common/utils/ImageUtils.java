/*
 * Loads bitmaps into ImageViews without blocking the main thread. loadImage runs decode on an
 * RxJava io thread, and decode either reads a local file with BitmapFactory or streams an http(s)
 * URL through HttpURLConnection. The result is delivered on the main thread, and errors are only
 * logged.
 */
package org.evvovo.common.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.ImageView;

import io.reactivex.Maybe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Callable;

public class ImageUtils {

    private static final String TAG = "ImageUtils";

    private static ImageUtils sInstance;

    public static ImageUtils get() {
        // Created on the first call; it holds no instance state, so all callers share one object.
        if (sInstance == null) {
            sInstance = new ImageUtils();
        }
        return sInstance;
    }

    /**
     * Decodes a local file path, or downloads an http(s) URL, on an io thread and sets the bitmap
     * on the main thread. A null path or one that gives no bitmap leaves the view as it is.
     */
    public void loadImage(final ImageView view, final String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        Maybe.fromCallable(new Callable<Bitmap>() {
            @Override
            public Bitmap call() throws Exception {
                // A null bitmap from BitmapFactory makes the Maybe complete empty, so the success
                // consumer is skipped.
                return decode(path);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Bitmap>() {
                    @Override
                    public void accept(Bitmap bitmap) {
                        view.setImageBitmap(bitmap);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Failures such as a network error are logged, and the view keeps its
                        // current image.
                        LogUtils.e(TAG, "load " + path, throwable);
                    }
                });
    }

    private static Bitmap decode(String path) throws IOException {
        if (!path.startsWith("http://") && !path.startsWith("https://")) {
            return BitmapFactory.decodeFile(path);
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(path).openConnection();
        try {
            // For an error status getInputStream throws an IOException, which goes to the error
            // consumer.
            InputStream in = connection.getInputStream();
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } finally {
            connection.disconnect();
        }
    }
}
