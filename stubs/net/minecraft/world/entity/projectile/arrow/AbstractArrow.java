// Stand-in: Minecraft's AbstractArrow; concrete here.
package net.minecraft.world.entity.projectile.arrow;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

/**
 * Concrete here, unlike Minecraft's abstract AbstractArrow.
 */
public class AbstractArrow extends Entity {
	private Entity owner;

	public AbstractArrow(Level level) { super(level, 0.5f); }
	public Entity getOwner() { return owner; }
	public void setOwner(Entity owner) { this.owner = owner; }
}
