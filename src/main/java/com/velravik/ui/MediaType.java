package com.velravik.ui;

/**
 * Kind of a saved media file: a snapshot or a recording.
 */
public enum MediaType {
    IMAGE,
    RECORD
}
