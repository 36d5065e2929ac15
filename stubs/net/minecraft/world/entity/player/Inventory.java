// Stand-in: Minecraft's Inventory.
package net.minecraft.world.entity.player;

import java.util.*;
import net.minecraft.world.item.*;

/**
 * Holds 36 slots only, with no armor, offhand or selected-slot preference.
 */
public class Inventory {
	private final List<ItemStack> items = new ArrayList<>(Collections.nCopies(36, ItemStack.EMPTY));

	public boolean add(ItemStack stack) {
		for (ItemStack slot : items) {
			if (slot.isEmpty() || !slot.isSameItemSameComponents(stack)) continue;
			int moved = Math.min(stack.getCount(), slot.getMaxStackSize() - slot.getCount());
			slot.grow(moved);
			stack.shrink(moved);
		}
		for (int i = 0; i < items.size() && !stack.isEmpty(); i++) {
			if (items.get(i).isEmpty()) items.set(i, stack.split(stack.getMaxStackSize()));
		}
		return stack.isEmpty();
	}

	public int countItem(Item item) { return items.stream().filter(stack -> stack.getItem().equals(item)).mapToInt(ItemStack::getCount).sum(); }

	public List<ItemStack> removeAllItems() {
		List<ItemStack> removed = new ArrayList<>(items);
		Collections.fill(items, ItemStack.EMPTY);
		return removed;
	}
}
