/*
 * Keeps one shared ObjectBox store for the app, the one the controllers fetch when they are built,
 * so init has to run before any controller is created.
 */
package com.vn.solnotro.vtools.Database;

import android.content.Context;

import com.vn.solnotro.vtools.Database.Models.MyObjectBox;

import io.objectbox.BoxStore;

/**
 * Holds the app's one BoxStore. get() returns null until init(Context) has built it, and again
 * once it is closed.
 */
public class ObjectBoxCustom {

    private static BoxStore boxStore;

    /**
     * Builds the store in the app's files folder. A store that is still open is kept, so a
     * recreated activity does not open the same folder twice.
     */
    public static void init(Context context) {
        // Testing get() rather than the field lets a closed store be replaced by a new one.
        if (get() == null)
            boxStore = MyObjectBox.builder().androidContext(context).build();
    }

    public static BoxStore get() {
        return boxStore == null || boxStore.isClosed() ? null : boxStore;
    }
}
