// Stand-in: Minecraft's Level; an empty world, air everywhere.
package net.minecraft.world.level;

import java.util.*;
import net.minecraft.core.*;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.*;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;

public abstract class Level {
	private final Map<BlockPos, BlockState> blocks = new HashMap<>();
	private final List<Entity> entities = new ArrayList<>();
	protected long gameTime;

	public abstract boolean isClientSide();

	public RegistryAccess registryAccess() { return RegistryAccess.HOST; }
	public long getGameTime() { return gameTime; }
	public boolean isLoaded(BlockPos pos) { return true; }
	public BlockState getBlockState(BlockPos pos) { return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState()); }
	public boolean setBlockAndUpdate(BlockPos pos, BlockState state) { return blocks.put(pos, state) != state; }
	public BlockEntity getBlockEntity(BlockPos pos) { return null; }
	public FluidState getFluidState(BlockPos pos) { return FluidState.EMPTY; }
	public List<Entity> getAllEntities() { return entities; }
	public boolean addFreshEntity(Entity entity) { return !NeoForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this)).isCanceled() && entities.add(entity); }

	/**
	 * The ray is sampled a hundred times per block of length, any non-air block counts as a full
	 * cube, and the start block is skipped. Minecraft walks the grid exactly, tests the start
	 * block and uses the block's outline shape.
	 */
	public BlockHitResult clip(ClipContext context) {
		Vec3 ray = context.to().add(context.from().scale(-1));
		int steps = (int) Math.ceil(ray.length() * 100);
		BlockPos last = BlockPos.containing(context.from());
		for (int i = 1; i <= steps; i++) {
			BlockPos pos = BlockPos.containing(context.from().add(ray.scale((double) i / steps)));
			if (!pos.equals(last) && !getBlockState(pos).isAir()) return new BlockHitResult(HitResult.Type.BLOCK, pos, entered(last, pos));
			last = pos;
		}
		return new BlockHitResult(HitResult.Type.MISS, last, null);
	}

	private static Direction entered(BlockPos from, BlockPos to) {
		if (to.getX() != from.getX()) return to.getX() > from.getX() ? Direction.WEST : Direction.EAST;
		if (to.getY() != from.getY()) return to.getY() > from.getY() ? Direction.DOWN : Direction.UP;
		return to.getZ() > from.getZ() ? Direction.NORTH : Direction.SOUTH;
	}
}
