package com.zendanor.video.device.cloud_sd.new_calendar;

/**
 * Whether a calendar day is the chosen one, can be chosen (it has recordings), or cannot.
 */
public enum SelectedState {
    SELECTED,
    SELECTABLE,
    UNSELECTABLE
}
