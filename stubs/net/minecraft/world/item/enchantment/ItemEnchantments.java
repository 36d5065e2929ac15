// Stand-in: Minecraft's ItemEnchantments.
package net.minecraft.world.item.enchantment;

import java.util.*;
import net.minecraft.core.Holder;

public record ItemEnchantments(Map<Holder<Enchantment>, Integer> levels) {
	public static final ItemEnchantments EMPTY = new ItemEnchantments(Map.of());

	public Set<Holder<Enchantment>> keySet() { return levels.keySet(); }
	public int getLevel(Holder<Enchantment> enchantment) { return levels.getOrDefault(enchantment, 0); }
	public boolean isEmpty() { return levels.isEmpty(); }

	public static class Mutable {
		private final Map<Holder<Enchantment>, Integer> levels;

		public Mutable(ItemEnchantments enchantments) { levels = new LinkedHashMap<>(enchantments.levels); }
		public Set<Holder<Enchantment>> keySet() { return levels.keySet(); }
		public int getLevel(Holder<Enchantment> enchantment) { return levels.getOrDefault(enchantment, 0); }
		/**
		 * Any level is stored as given. Minecraft removes the entry for levels of zero or less and
		 * caps the rest at 255.
		 */
		public void set(Holder<Enchantment> enchantment, int level) { levels.put(enchantment, level); }
		public ItemEnchantments toImmutable() { return new ItemEnchantments(new LinkedHashMap<>(levels)); }
	}
}
