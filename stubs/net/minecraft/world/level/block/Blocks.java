// Stand-in: Minecraft's Blocks.
package net.minecraft.world.level.block;

import net.minecraft.resources.Identifier;

public final class Blocks {
	public static final Block AIR = new Block(Identifier.withDefaultNamespace("air"), 0.0f, false);
}
