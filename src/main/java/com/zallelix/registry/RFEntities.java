/*
 * Declares three floating flotsam entity types in a deferred register under the mod id. All three
 * are built by one helper and differ only in width and height. The RegistrySupplier fields resolve
 * after register() passes the register to Architectury.
 */
package com.zallelix.registry;

import com.zallelix.ZalleLix;
import com.zallelix.entity.FloatingFlotsamEntity;

import dev.architectury.registry.registries.DeferredRegister;
import dev.architectury.registry.registries.RegistrySupplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;

public final class RFEntities {
	private static final DeferredRegister<EntityType<?>> ENTITIES = DeferredRegister.create(ZalleLix.MOD_ID, Registries.f_256939_);

	public static final RegistrySupplier<EntityType<FloatingFlotsamEntity>> FLOATING_ITEM = ENTITIES.register("floating_item",
		() -> floatingType("floating_item", 0.5F, 0.5F));
	public static final RegistrySupplier<EntityType<FloatingFlotsamEntity>> FLOATING_BARREL = ENTITIES.register("floating_barrel",
		() -> floatingType("floating_barrel", 0.85F, 0.9F));
	public static final RegistrySupplier<EntityType<FloatingFlotsamEntity>> FLOATING_CRATE = ENTITIES.register("floating_crate",
		() -> floatingType("floating_crate", 1.0F, 1.0F));

	private RFEntities() {
	}

	public static void register() {
		ENTITIES.register();
	}

	/**
	 * Every type uses FloatingFlotsamEntity::new, MobCategory.MISC and the same 64 and 10 builder
	 * values. It is named from ZalleLix.id(path).
	 */
	private static EntityType<FloatingFlotsamEntity> floatingType(String path, float width, float height) {
		return EntityType.Builder.<FloatingFlotsamEntity>m_20704_(FloatingFlotsamEntity::new, MobCategory.MISC)
			.m_20699_(width, height)
			.m_20702_(64)
			.m_20717_(10)
			.m_20712_(ZalleLix.id(path).toString());
	}
}
