/**
 * Stand-in for CombineBitmap (com.othershe.combinebitmap, not served by any registry): a builder
 * that downloads several pictures (OkHttp, off the main thread, with an optional Cookie header),
 * puts the placeholder in place of any that fail, draws them into one picture with the layout
 * manager and shows it on the ImageView. The ImageView shows the placeholder meanwhile; a view
 * that was given a newer build in between (a recycled list row) keeps the newer one.
 */
package com.othershe.combinebitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.othershe.combinebitmap.layout.DingLayoutManager;

import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class CombineBitmap {
    private static final String TAG = "CombineBitmap";
    private static final OkHttpClient sClient = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .build();
    private static final ExecutorService sExecutor = Executors.newFixedThreadPool(3, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "CombineBitmap");
            thread.setDaemon(true);
            return thread;
        }
    });
    // The latest build for each ImageView; touched on the main thread only.
    private static final Map<ImageView, Object> sLatest = new WeakHashMap<>();

    public static Builder init(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context mContext;
        private DingLayoutManager mLayoutManager = new DingLayoutManager();
        private int mSizeDp = 40;
        private int mGapDp = 0;
        private int mGapColor = Color.WHITE;
        private int mPlaceholder;
        private String[] mUrls = new String[0];
        private String mCookie;
        private ImageView mImageView;

        Builder(Context context) {
            mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }

        public Builder setLayoutManager(DingLayoutManager layoutManager) {
            mLayoutManager = layoutManager;
            return this;
        }

        /**
         * Side of the combined picture, in dp.
         */
        public Builder setSize(int size) {
            mSizeDp = size;
            return this;
        }

        /**
         * Space between the pictures, in dp.
         */
        public Builder setGap(int gap) {
            mGapDp = gap;
            return this;
        }

        public Builder setGapColor(int gapColor) {
            mGapColor = gapColor;
            return this;
        }

        /**
         * Drawable shown while loading and in place of a picture that cannot be loaded.
         */
        public Builder setPlaceholder(int placeholder) {
            mPlaceholder = placeholder;
            return this;
        }

        public Builder setUrls(String... urls) {
            mUrls = urls == null ? new String[0] : urls;
            return this;
        }

        /**
         * Sent as the Cookie header of every download.
         */
        public Builder setCookie(String cookie) {
            mCookie = cookie;
            return this;
        }

        public Builder setImageView(ImageView imageView) {
            mImageView = imageView;
            return this;
        }

        public void build() {
            if (mImageView == null || mLayoutManager == null) {
                throw new IllegalStateException("CombineBitmap needs setImageView() and setLayoutManager()");
            }
            float density = mContext.getResources().getDisplayMetrics().density;
            final int size = Math.max(1, Math.round(mSizeDp * density));
            final int gap = Math.round(mGapDp * density);
            final int gapColor = mGapColor;
            final DingLayoutManager layoutManager = mLayoutManager;
            final String[] urls = mUrls.clone();
            final String cookie = mCookie;
            final ImageView imageView = mImageView;
            final Bitmap placeholder = placeholderBitmap(size);
            final Handler mainHandler = new Handler(Looper.getMainLooper());
            final Object token = new Object();
            sLatest.put(imageView, token);
            if (mPlaceholder != 0) {
                imageView.setImageResource(mPlaceholder);
            }
            if (urls.length == 0) {
                return;
            }
            sExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    Bitmap[] bitmaps = new Bitmap[urls.length];
                    for (int i = 0; i < urls.length; i++) {
                        Bitmap bitmap = download(urls[i], cookie, size);
                        bitmaps[i] = bitmap != null ? bitmap : placeholder;
                    }
                    final Bitmap combined = layoutManager.combineBitmap(size, gap, gapColor, bitmaps);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (sLatest.get(imageView) == token) {
                                sLatest.remove(imageView);
                                imageView.setImageBitmap(combined);
                            }
                        }
                    });
                }
            });
        }

        /**
         * The placeholder drawn at size x size, or a plain grey square without one.
         */
        private Bitmap placeholderBitmap(int size) {
            Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            Drawable drawable = mPlaceholder != 0 ? ContextCompat.getDrawable(mContext, mPlaceholder) : null;
            if (drawable != null) {
                drawable.setBounds(0, 0, size, size);
                drawable.draw(canvas);
            } else {
                canvas.drawColor(Color.LTGRAY);
            }
            return bitmap;
        }
    }

    /**
     * The picture at url decoded near size x size pixels, or null when it cannot be had.
     */
    private static Bitmap download(String url, String cookie, int size) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        Response response = null;
        try {
            Request.Builder request = new Request.Builder().url(url);
            if (!TextUtils.isEmpty(cookie)) {
                request.header("Cookie", cookie);
            }
            response = sClient.newCall(request.build()).execute();
            if (!response.isSuccessful() || response.body() == null) {
                return null;
            }
            byte[] bytes = response.body().bytes();
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
            if (options.outWidth <= 0 || options.outHeight <= 0) {
                return null;
            }
            int sample = 1;
            while (Math.min(options.outWidth, options.outHeight) / (sample * 2) >= size) {
                sample *= 2;
            }
            options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        } catch (Exception e) {
            Log.w(TAG, "cannot load " + url + ": " + e);
            return null;
        } finally {
            if (response != null) {
                response.close();
            }
        }
    }
}
