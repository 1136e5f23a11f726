package com.velravik.cloud.utils;

/**
 * The cloud module's name for the dp to px conversion.
 */
public class DensityConverter extends com.zendanor.video.util.DensityConverter {
}
