// Stand-in: NeoForge's BreakBlockEvent.
package net.neoforged.neoforge.event.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.*;

public class BreakBlockEvent extends Event implements ICancellableEvent {
	private final Level level;
	private final BlockPos pos;
	private final BlockState state;
	private final Entity player;

	public BreakBlockEvent(Level level, BlockPos pos, BlockState state, Entity player) {
		this.level = level;
		this.pos = pos;
		this.state = state;
		this.player = player;
	}

	public Level getLevel() { return level; }
	public BlockPos getPos() { return pos; }
	public BlockState getState() { return state; }
	public Entity getPlayer() { return player; }
}
