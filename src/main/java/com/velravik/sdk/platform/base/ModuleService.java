package com.velravik.sdk.platform.base;

/**
 * Base of the platform services reached through Velravik.
 */
public class ModuleService {
}
