// Stand-in for Architectury API's Platform: the environment the host sets, and the game folder's config folder.
package dev.architectury.platform;

import dev.architectury.utils.Env;

import java.nio.file.Path;

public final class Platform {
    private static Env environment = Env.SERVER;

    private Platform() {
    }

    public static Env getEnvironment() {
        return environment;
    }

    /**
     * The real Platform has no setter; there the mod loader fixes the environment.
     */
    public static void setEnvironment(Env env) {
        environment = env;
    }

    public static Path getConfigFolder() {
        return Path.of("").toAbsolutePath().resolve("config");
    }
}
