/*
 * Keeps one process-wide table from tag to RxJava subscription so requests can be cancelled by
 * tag. get() creates the single instance lazily with a double-checked lock; add stores entries,
 * remove and removeAll only drop entries, while cancel and cancelAll also unsubscribe.
 */
package com.solvimex.emoa.net.http.downloader;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.ArrayMap;

import java.util.HashSet;
import java.util.Set;

import rx.Subscription;

public class RxApiManager implements RxActionManager<Object> {

    private ArrayMap<Object, Subscription> maps;

    private static RxApiManager sInstance = null;

    public static RxApiManager get() {
        if (sInstance == null) {
            synchronized (RxApiManager.class) {
                if (sInstance == null) {
                    sInstance = new RxApiManager();
                }
            }
        }
        return sInstance;
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private RxApiManager() {
        if (maps == null) {
            maps = new ArrayMap<>();
        }
    }

    @Override
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void add(Object tag, Subscription subscription) {
        // A second add with an equal tag replaces the subscription stored for that tag.
        maps.put(tag, subscription);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void remove(Object tag) {
        if (!maps.isEmpty()) {
            maps.remove(tag);
        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void removeAll() {
        if (!maps.isEmpty()) {
            // Clearing drops the entries without unsubscribing any of them.
            maps.clear();
        }
    }

    @Override
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void cancel(Object tag) {
        if (maps.isEmpty() || maps.get(tag) == null) {
            return;
        }
        // Only a still-active subscription is unsubscribed and removed; one already unsubscribed
        // keeps its entry until remove() or removeAll().
        if (!maps.get(tag).isUnsubscribed()) {
            maps.get(tag).unsubscribe();
            maps.remove(tag);
        }
    }

    @Override
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void cancelAll() {
        if (maps.isEmpty()) {
            return;
        }
        // cancel() removes entries, so iterate over a copy of the keys
        Set<Object> keys = new HashSet<>(maps.keySet());
        for (Object apiKey : keys) {
            cancel(apiKey);
        }
    }
}
