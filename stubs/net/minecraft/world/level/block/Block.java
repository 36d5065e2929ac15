// Stand-in: Minecraft's Block.
package net.minecraft.world.level.block;

import java.util.*;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.level.BlockDropsEvent;

public record Block(Identifier id, float destroyTime, boolean requiresCorrectToolForDrops) {
	public BlockState defaultBlockState() { return new BlockState(this); }
	public BlockState playerWillDestroy(Level level, BlockPos pos, BlockState state, Entity player) { return state; }
	public void destroy(Level level, BlockPos pos, BlockState state) {}

	/**
	 * Always drops one item with the block's own id at the block centre, ignoring loot tables and
	 * the tool. Minecraft rolls the block's loot table.
	 */
	public void playerDestroy(Level level, Entity player, BlockPos pos, BlockState state, BlockEntity blockEntity, ItemStack tool) {
		List<ItemEntity> drops = new ArrayList<>();
		drops.add(new ItemEntity(level, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, new ItemStack(new Item(id), 1)));
		NeoForge.EVENT_BUS.post(new BlockDropsEvent((ServerLevel) level, pos, state, blockEntity, drops, player, tool));
		drops.forEach(level::addFreshEntity);
	}
}
