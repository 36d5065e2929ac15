// Stand-in: Minecraft's BlockState.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.*;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.Tool;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.material.FluidState;

public record BlockState(Block block) {
	public Block getBlock() { return block; }
	public boolean isAir() { return block.equals(Blocks.AIR); }
	public boolean is(TagKey<Block> tag) { return tag.contains(block.id()); }
	public boolean isSolidRender() { return !isAir(); }
	public float getDestroySpeed(Level level, BlockPos pos) { return block.destroyTime(); }

	public boolean canHarvestBlock(Level level, BlockPos pos, LivingEntity player) {
		Tool tool = player.getMainHandItem().get(DataComponents.TOOL);
		return !block.requiresCorrectToolForDrops() || tool != null && tool.isCorrectForDrops(this);
	}

	/**
	 * Always leaves air and ignores the fluid argument. NeoForge places the fluid's block instead,
	 * so a waterlogged block leaves water.
	 */
	public boolean onDestroyedByPlayer(Level level, BlockPos pos, Entity player, ItemStack tool, boolean willHarvest, FluidState fluid) {
		return level.setBlockAndUpdate(pos, Blocks.AIR.defaultBlockState());
	}
}
