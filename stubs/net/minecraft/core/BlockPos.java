// Stand-in: Minecraft's BlockPos.
package net.minecraft.core;

import java.util.*;
import net.minecraft.world.phys.Vec3;

public record BlockPos(int x, int y, int z) {
	public static BlockPos containing(Vec3 point) { return new BlockPos((int) Math.floor(point.x), (int) Math.floor(point.y), (int) Math.floor(point.z)); }

	/**
	 * Yields nothing when a from coordinate exceeds the matching to coordinate, unlike Minecraft,
	 * which sorts the corners first.
	 */
	public static Iterable<BlockPos> betweenClosed(BlockPos from, BlockPos to) {
		List<BlockPos> out = new ArrayList<>();
		for (int x = from.x; x <= to.x; x++) for (int y = from.y; y <= to.y; y++) for (int z = from.z; z <= to.z; z++) out.add(new BlockPos(x, y, z));
		return out;
	}

	public int getX() { return x; }
	public int getY() { return y; }
	public int getZ() { return z; }
	public BlockPos offset(int dx, int dy, int dz) { return new BlockPos(x + dx, y + dy, z + dz); }
	public BlockPos relative(Direction direction) { return offset(direction.x, direction.y, direction.z); }
	public BlockPos immutable() { return this; }
}
