package com.google.android.gms.internal.base;

import android.graphics.drawable.Drawable;

import android.util.LruCache;

/**
 * Every instance gets the same fixed bound of 10 from LruCache.
 */
public final class zak extends LruCache<Object,Drawable> {
    public zak() {
        // Callers cannot choose the bound; it is always 10.
        super(10);
    }
}
