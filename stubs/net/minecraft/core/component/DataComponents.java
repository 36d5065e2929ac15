// Stand-in: Minecraft's DataComponents, with the DataComponentType as Type.
package net.minecraft.core.component;

import net.minecraft.world.item.component.Tool;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.minecraft.world.item.equipment.Equippable;

public final class DataComponents {
	/**
	 * An empty marker, unlike Minecraft's DataComponentType with its codecs.
	 */
	public static final class Type<T> {}

	public static final Type<Integer> MAX_DAMAGE = new Type<>();
	public static final Type<Integer> DAMAGE = new Type<>();
	public static final Type<Tool> TOOL = new Type<>();
	public static final Type<Equippable> EQUIPPABLE = new Type<>();
	public static final Type<ItemEnchantments> ENCHANTMENTS = new Type<>();
}
