// Stand-in: NeoForge's BlockDropsEvent.
package net.neoforged.neoforge.event.level;

import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.Event;

public class BlockDropsEvent extends Event {
	private final ServerLevel level;
	private final List<ItemEntity> drops;
	private final Entity breaker;
	private final ItemStack tool;

	/**
	 * Ignores pos, state and blockEntity, which NeoForge's event keeps and exposes.
	 */
	public BlockDropsEvent(ServerLevel level, BlockPos pos, BlockState state, BlockEntity blockEntity, List<ItemEntity> drops, Entity breaker, ItemStack tool) {
		this.level = level;
		this.drops = drops;
		this.breaker = breaker;
		this.tool = tool;
	}

	public ServerLevel getLevel() { return level; }
	public List<ItemEntity> getDrops() { return drops; }
	public Entity getBreaker() { return breaker; }
	public ItemStack getTool() { return tool; }
}
