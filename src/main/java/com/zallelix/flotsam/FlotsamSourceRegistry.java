/*
 * Holds registered FlotsamSourceProvider instances in a static copy-on-write list for the life of
 * the JVM. providers() returns a read-only live view, so later registrations show up in it, and
 * nothing removes duplicates.
 */
package com.zallelix.flotsam;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Where this mod and others add flotsam sources; providers are asked in registration order.
 */
public final class FlotsamSourceRegistry {
    private static final List<FlotsamSourceProvider> PROVIDERS = new CopyOnWriteArrayList<>();

    private FlotsamSourceRegistry() {
    }

    public static void register(FlotsamSourceProvider provider) {
        PROVIDERS.add(provider);
    }

    public static List<FlotsamSourceProvider> providers() {
        return Collections.unmodifiableList(PROVIDERS);
    }
}
