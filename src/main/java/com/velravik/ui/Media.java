package com.velravik.ui;

import android.net.Uri;

/**
 * A snapshot or recording on the phone, as the gallery viewer lists it.
 */
public class Media {
    private Uri uri;
    private MediaType mediaType;

    public Media(Uri uri) {
        this.uri = uri;
    }

    public Uri getUri() {
        return uri;
    }

    public MediaType getMediaType() {
        return mediaType;
    }

    public void setMediaType(MediaType mediaType) {
        this.mediaType = mediaType;
    }
}
