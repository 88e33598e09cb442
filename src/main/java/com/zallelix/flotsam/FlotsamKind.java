/*
 * Lists the kinds of flotsam that spawnWeights keys select.
 */
package com.zallelix.flotsam;

import java.util.Locale;

public enum FlotsamKind {
    LOG,
    STICK,
    STONE,
    DIRT,
    BARREL,
    CRATE;

    /**
     * Config keys are the lower-case names; a key that names no kind gives LOG.
     */
    public static FlotsamKind fromConfigKey(String key) {
        for (FlotsamKind kind : values()) {
            // The match is exact against the Locale.ROOT lower-case name, so "Log", "logs" or null
            // all give LOG.
            if (kind.name().toLowerCase(Locale.ROOT).equals(key)) {
                return kind;
            }
        }
        return LOG;
    }
}
