// Stand-in: Minecraft's Attributes.
package net.minecraft.world.entity.ai.attributes;

public enum Attributes {
	BLOCK_INTERACTION_RANGE(4.5);

	public final double defaultValue;

	Attributes(double defaultValue) { this.defaultValue = defaultValue; }
}
