package com.brinedor.photoselector.uicomp;

import android.net.Uri;

/**
 * One file of the picker on which an operation (select, unselect) was done: the photo's uri.
 */
public abstract class AbstractFileOperation {
    private final Uri uri;

    protected AbstractFileOperation(Uri uri) {
        this.uri = uri;
    }

    public Uri getUri() {
        return uri;
    }
}
