/*
 * Holds resource keys for the mod's six enchantments and a helper that reads an enchantment's
 * level from a stack. The keys are only resolved to entries through a level's registry, at lookup
 * time.
 */
package com.dorlerex.moremagic.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.Level;

/** Resource keys and level lookups for the enchantments this mod adds. */
public final class ModEnchantments {
	public static final ResourceKey<Enchantment> EXCAVATION = key("excavation");
	public static final ResourceKey<Enchantment> PROSPECTOR = key("prospector");
	public static final ResourceKey<Enchantment> TELEKINESIS = key("telekinesis");
	public static final ResourceKey<Enchantment> SOULBOUND = key("soulbound");
	public static final ResourceKey<Enchantment> THUNDERCLAP = key("thunderclap");
	public static final ResourceKey<Enchantment> VOLLEY = key("volley");

	private ModEnchantments() {
	}

	/**
	 * Every key is placed in the enchantment registry under the moremagic namespace.
	 */
	private static ResourceKey<Enchantment> key(String name) {
		return ResourceKey.create(Registries.ENCHANTMENT, Identifier.fromNamespaceAndPath("moremagic", name));
	}

	/**
	 * Returns 0 for an empty stack, or when the key has no entry in this level's enchantment
	 * registry. Otherwise it returns the stack's level for that enchantment, which is also 0 if
	 * the stack lacks it. lookupOrThrow throws only if the enchantment registry itself is missing.
	 */
	public static int levelOf(Level level, ResourceKey<Enchantment> enchantment, ItemStack stack) {
		if (stack.isEmpty()) {
			return 0;
		}
		return level.registryAccess()
				.lookupOrThrow(Registries.ENCHANTMENT)
				.get(enchantment)
				.map(stack::getEnchantmentLevel)
				.orElse(0);
	}
}
