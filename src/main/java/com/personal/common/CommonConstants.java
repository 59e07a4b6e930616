package com.personal.common;

/**
 * Common constants
 */
public interface CommonConstants {
    /**
     * Whether or not we're in debug or release mode.
     */
    public static final boolean DEBUG_ENABLED = false;

    /**
     * Whether or not to turn on verbose logging.
     */
    public static final boolean VERBOSE_ENABLED =
            DEBUG_ENABLED;
}
