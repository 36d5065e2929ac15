/*
 * Registers the codec for the BelowHealthFraction condition as the loot condition type
 * moremagic:below_health_fraction, so that data files can name it by that id.
 */
package com.dorlerex.moremagic.registry;

import com.mojang.serialization.MapCodec;
import com.dorlerex.moremagic.enchantment.BelowHealthFraction;

import java.util.function.Supplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.neoforged.neoforge.registries.DeferredRegister;

/** Loot condition types used by this mod's enchantment effects. */
public final class ModLootConditions {
	public static final DeferredRegister<MapCodec<? extends LootItemCondition>> LOOT_CONDITION_TYPES =
			DeferredRegister.create(Registries.LOOT_CONDITION_TYPE, "moremagic");

	/**
	 * Once the deferred register has run, this supplier yields BelowHealthFraction.CODEC.
	 */
	public static final Supplier<MapCodec<BelowHealthFraction>> BELOW_HEALTH_FRACTION =
			LOOT_CONDITION_TYPES.register("below_health_fraction", () -> BelowHealthFraction.CODEC);

	private ModLootConditions() {
	}
}
