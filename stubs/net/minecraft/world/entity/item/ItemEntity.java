// Stand-in: Minecraft's ItemEntity.
package net.minecraft.world.entity.item;

import java.util.UUID;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemEntity extends Entity {
	private final ItemStack item;
	private int pickupDelay = 10;
	private UUID target;

	public ItemEntity(Level level, double x, double y, double z, ItemStack item) {
		super(level, 0.25f);
		setPos(x, y, z);
		this.item = item;
	}

	public ItemStack getItem() { return item; }
	public void setPickUpDelay(int ticks) { pickupDelay = ticks; }
	/**
	 * The delay never counts down in this stub. In Minecraft each tick lowers it.
	 */
	public boolean hasPickUpDelay() { return pickupDelay > 0; }
	public void setTarget(UUID target) { this.target = target; }
	public UUID getTarget() { return target; }
}
