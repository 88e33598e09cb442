// Stand-in for Forge's FMLJavaModLoadingContext: the mod event bus, and constructing a @Mod class once as the loader does.
package net.minecraftforge.fml.javafmlmod;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;

public final class FMLJavaModLoadingContext {
    /**
     * One context for every caller, unlike Forge, where get() returns the context of the mod
     * currently loading, with that mod's own event bus.
     */
    private static final FMLJavaModLoadingContext CONTEXT = new FMLJavaModLoadingContext();
    private static final Map<String, Object> MODS = new ConcurrentHashMap<>();
    private final IEventBus modEventBus = new IEventBus() {
    };

    private FMLJavaModLoadingContext() {
    }

    public static FMLJavaModLoadingContext get() {
        return CONTEXT;
    }

    public IEventBus getModEventBus() {
        return modEventBus;
    }

    /**
     * Constructs the @Mod class of the given mod id once per JVM and returns it.
     */
    public static synchronized Object loadMod(String modId, String className) throws ReflectiveOperationException {
        Object mod = MODS.get(modId);
        if (mod == null) {
            Class<?> modClass = Class.forName(className);
            Mod annotation = modClass.getAnnotation(Mod.class);
            if (annotation == null || !annotation.value().equals(modId)) {
                throw new IllegalStateException(className + " is not annotated @Mod(\"" + modId + "\")");
            }
            mod = modClass.getConstructor().newInstance();
            MODS.put(modId, mod);
        }
        return mod;
    }
}
