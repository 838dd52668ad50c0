package com.google.android.gms.internal.base;

import android.graphics.drawable.Drawable;

import unnamed.SizedCache;

/**
 * Every instance gets the same fixed bound of 10 from SizedCache.
 */
public final class zak extends SizedCache<Object,Drawable> {
    public zak() {
        // Callers cannot choose the bound; it is always 10.
        super(10);
    }
}
