// Stand-in: NeoForge's AnvilUpdateEvent.
package net.neoforged.neoforge.event;

import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.Event;

public class AnvilUpdateEvent extends Event {
	private ItemStack output;

	/**
	 * Left and right are dropped here. NeoForge's event keeps both, with getters.
	 */
	public AnvilUpdateEvent(ItemStack left, ItemStack right, ItemStack output) { this.output = output; }
	public ItemStack getOutput() { return output; }
	public void setOutput(ItemStack output) { this.output = output; }
}
