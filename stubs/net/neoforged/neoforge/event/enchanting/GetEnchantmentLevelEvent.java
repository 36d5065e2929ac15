// Stand-in: NeoForge's GetEnchantmentLevelEvent.
package net.neoforged.neoforge.event.enchanting;

import net.minecraft.core.Holder;
import net.minecraft.world.item.enchantment.*;
import net.neoforged.bus.api.Event;

public class GetEnchantmentLevelEvent extends Event {
	private final ItemEnchantments.Mutable enchantments;
	private final Holder<Enchantment> target;

	public GetEnchantmentLevelEvent(ItemEnchantments.Mutable enchantments, Holder<Enchantment> target) { this.enchantments = enchantments; this.target = target; }

	public ItemEnchantments.Mutable getEnchantments() { return enchantments; }
	/**
	 * NeoForge also answers true when the target is null, meaning every enchantment is asked for.
	 */
	public boolean isTargetting(Holder<Enchantment> enchantment) { return target.equals(enchantment); }
}
