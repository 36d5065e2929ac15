// Stand-in for Minecraft's BlockHitResult.
package net.minecraft.world.phys;

import net.minecraft.core.*;

public class BlockHitResult extends HitResult {
	private final BlockPos pos;
	private final Direction direction;

	public BlockHitResult(Type type, BlockPos pos, Direction direction) {
		super(type);
		this.pos = pos;
		this.direction = direction;
	}

	public BlockPos getBlockPos() { return pos; }

	public Direction getDirection() { return direction; }
}
