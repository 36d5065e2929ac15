/*
 * Tag keys under the moremagic namespace, grouped by registry: one block tag and two enchantment
 * tags. Which entries belong to each tag comes from tag data, not from this code.
 */
package com.dorlerex.moremagic.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.block.Block;

public final class ModTags {
	private ModTags() {
	}

	public static final class Blocks {
		private Blocks() {
		}

		/** Blocks Prospector reports on. */
		public static final TagKey<Block> PROSPECTOR_REVEALS = create("prospector_reveals");

		/**
		 * Each nested class has its own create method bound to that class's registry, so a key
		 * cannot be built against the wrong registry.
		 */
		private static TagKey<Block> create(String name) {
			return TagKey.create(Registries.BLOCK, Identifier.fromNamespaceAndPath("moremagic", name));
		}
	}

	public static final class Enchantments {
		private Enchantments() {
		}

		/** Enchantments that attunement deals with. */
		public static final TagKey<Enchantment> ATTUNED = create("attuned");

		/** Enchantments whose levels are capped by attunement. */
		public static final TagKey<Enchantment> CAPPED_BY_ATTUNEMENT = create("capped_by_attunement");

		/**
		 * This builds enchantment-registry tags, paired with the block-registry version in Blocks.
		 */
		private static TagKey<Enchantment> create(String name) {
			return TagKey.create(Registries.ENCHANTMENT, Identifier.fromNamespaceAndPath("moremagic", name));
		}
	}
}
