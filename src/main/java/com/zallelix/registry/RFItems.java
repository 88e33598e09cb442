/*
 * Declares the barrel and crate items with default properties in a deferred register under the mod
 * id. The suppliers resolve once register() is called.
 */
package com.zallelix.registry;

import com.zallelix.ZalleLix;

import dev.architectury.registry.registries.DeferredRegister;
import dev.architectury.registry.registries.RegistrySupplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.Item;

public final class RFItems {
	private static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ZalleLix.MOD_ID, Registries.f_256913_);

	public static final RegistrySupplier<Item> FLOTSAM_BARREL = ITEMS.register("flotsam_barrel", () -> new Item(new Item.Properties()));
	public static final RegistrySupplier<Item> FLOTSAM_CRATE = ITEMS.register("flotsam_crate", () -> new Item(new Item.Properties()));

	private RFItems() {
	}

	public static void register() {
		ITEMS.register();
	}
}
