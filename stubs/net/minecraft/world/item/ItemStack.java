// Stand-in: Minecraft's ItemStack.
package net.minecraft.world.item;

import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;
import java.util.*;
import net.minecraft.core.*;
import net.minecraft.core.component.*;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.component.Tool;
import net.minecraft.world.item.enchantment.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.enchanting.GetEnchantmentLevelEvent;

public final class ItemStack {
	public static final ItemStack EMPTY = new ItemStack(new Item(Identifier.withDefaultNamespace("air")), 0);
	/**
	 * Only id and count are read, and count must be present. Minecraft's codec defaults count to
	 * one and also reads components.
	 */
	public static final Codec<ItemStack> CODEC = json -> {
		JsonObject object = json.getAsJsonObject();
		return new ItemStack(new Item(Identifier.parse(object.get("id").getAsString())), object.get("count").getAsInt());
	};
	private final Item item;
	private int count;
	private final Map<DataComponents.Type<?>, Object> components = new HashMap<>();

	public ItemStack(Item item, int count) { this.item = item; this.count = count; }

	public Item getItem() { return item; }
	public int getCount() { return count; }
	/**
	 * Only the count is checked. Minecraft also treats an air stack as empty.
	 */
	public boolean isEmpty() { return count <= 0; }
	public void grow(int amount) { count += amount; }
	public void shrink(int amount) { count -= amount; }

	public ItemStack copy() {
		ItemStack copy = new ItemStack(item, count);
		copy.components.putAll(components);
		return copy;
	}

	public ItemStack split(int amount) {
		ItemStack part = copy();
		part.count = Math.min(amount, count);
		shrink(part.count);
		return part;
	}

	public <T> T get(DataComponents.Type<T> type) { return (T) components.get(type); }
	public <T> T getOrDefault(DataComponents.Type<T> type, T fallback) { return components.containsKey(type) ? get(type) : fallback; }
	public <T> void set(DataComponents.Type<T> type, T value) { components.put(type, value); }
	public boolean isSameItemSameComponents(ItemStack other) { return item.equals(other.item) && components.equals(other.components); }
	/**
	 * Fixed at 1 for damageable stacks and 64 otherwise. Minecraft reads the max stack size
	 * component.
	 */
	public int getMaxStackSize() { return isDamageableItem() ? 1 : 64; }
	public boolean isDamageableItem() { return getMaxDamage() > 0; }
	public int getMaxDamage() { return getOrDefault(DataComponents.MAX_DAMAGE, 0); }
	public int getDamageValue() { return getOrDefault(DataComponents.DAMAGE, 0); }

	private ItemEnchantments.Mutable enchantments() { return new ItemEnchantments.Mutable(getOrDefault(DataComponents.ENCHANTMENTS, ItemEnchantments.EMPTY)); }

	public void enchant(Holder<Enchantment> enchantment, int level) {
		ItemEnchantments.Mutable enchantments = enchantments();
		enchantments.set(enchantment, level);
		set(DataComponents.ENCHANTMENTS, enchantments.toImmutable());
	}

	public int getEnchantmentLevel(Holder<Enchantment> enchantment) {
		ItemEnchantments.Mutable enchantments = enchantments();
		NeoForge.EVENT_BUS.post(new GetEnchantmentLevelEvent(enchantments, enchantment));
		return enchantments.getLevel(enchantment);
	}

	public void mineBlock(Level level, BlockState state, BlockPos pos, Entity miner) {
		if (!isDamageableItem()) return;
		Tool tool = get(DataComponents.TOOL);
		set(DataComponents.DAMAGE, getDamageValue() + (tool == null ? 1 : tool.damagePerBlock()));
		if (getDamageValue() >= getMaxDamage()) count = 0;
	}
}
