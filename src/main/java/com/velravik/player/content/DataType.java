package com.velravik.player.content;

/**
 * The kind of entries a DataSource holds, derived from the class of its first entry.
 */
public enum DataType {
    Device,
    Channel,
    MultiChannel,
    Cloud,
    Sd,
    Local
}
