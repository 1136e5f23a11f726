package com.quaterel.timeline.util;

import com.zendanor.video.util.DensityConverter;

/**
 * The timeline module's name for the dp to px conversion.
 */
public class DensityUtil extends DensityConverter {
}
