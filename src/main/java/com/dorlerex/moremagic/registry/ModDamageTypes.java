/*
 * Declares the resource key for the moremagic thunderclap damage type, which is looked up in the
 * damage type registry by this key.
 */
package com.dorlerex.moremagic.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.damagesource.DamageType;

/** Damage types this mod adds. */
public final class ModDamageTypes {
	public static final ResourceKey<DamageType> THUNDERCLAP =
			ResourceKey.create(Registries.DAMAGE_TYPE, Identifier.fromNamespaceAndPath("moremagic", "thunderclap"));

	private ModDamageTypes() {
	}
}
