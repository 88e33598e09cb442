/*
 * Keeps reload callbacks in a static copy-on-write list; runAll walks a snapshot, so a hook added
 * during a run waits for the next reload.
 */
package com.zallelix.config;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Runs after every config reload, in registration order.
 */
public final class ConfigReloadHooks {
    private static final List<Runnable> HOOKS = new CopyOnWriteArrayList<>();

    private ConfigReloadHooks() {
    }

    public static void register(Runnable hook) {
        HOOKS.add(hook);
    }

    public static void runAll() {
        HOOKS.forEach(Runnable::run);
    }
}
