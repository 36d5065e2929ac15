// Stand-in: Minecraft's BlockHitResult; the block a ray hit and the face it entered by.
package net.minecraft.world.phys;

import net.minecraft.core.*;

public record BlockHitResult(Type type, BlockPos pos, Direction direction) implements HitResult {
	public Type getType() { return type; }
	public BlockPos getBlockPos() { return pos; }
	public Direction getDirection() { return direction; }
}
