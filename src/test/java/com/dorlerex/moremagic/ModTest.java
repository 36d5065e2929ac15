package com.dorlerex.moremagic;

import java.util.List;
import net.minecraft.core.*;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.*;
import net.minecraft.server.level.*;
import net.minecraft.world.damagesource.*;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.*;
import net.minecraft.world.item.enchantment.Enchantment;
import net.neoforged.fml.ModLoader;

/** The shared fixture: the mod loaded into the host, a fresh level and a player in it. */
abstract class ModTest {
	final ServerLevel level = new ServerLevel();
	final ServerPlayer player = new ServerPlayer(level);

	ModTest() {
		ModLoader.load(MoreMagic.class);
		level.addFreshEntity(player);
	}

	static Holder<Enchantment> enchantment(ResourceKey<Enchantment> key) {
		return RegistryAccess.HOST.lookupOrThrow(Registries.ENCHANTMENT).getOrThrow(key);
	}

	/** One item of minecraft:{@code id}, enchanted with {@code key} at {@code enchantLevel} unless key is null. */
	static ItemStack stack(String id, ResourceKey<Enchantment> key, int enchantLevel) {
		ItemStack stack = new ItemStack(new Item(Identifier.withDefaultNamespace(id)), 1);
		if (key != null) stack.enchant(enchantment(key), enchantLevel);
		return stack;
	}

	static DamageSource attack(ResourceKey<DamageType> type, Entity direct, Entity causing) {
		return new DamageSource(RegistryAccess.HOST.lookupOrThrow(Registries.DAMAGE_TYPE).getOrThrow(type), direct, causing);
	}

	List<ItemEntity> drops() {
		return level.getAllEntities().stream().filter(ItemEntity.class::isInstance).map(ItemEntity.class::cast).toList();
	}
}
