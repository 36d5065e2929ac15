// Stand-in: Minecraft's Tool.
package net.minecraft.world.item.component;

import java.util.Set;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public record Tool(Set<Block> correctFor, int damagePerBlock) {
	/**
	 * Checks a block set, not Minecraft's rules.
	 */
	public boolean isCorrectForDrops(BlockState state) { return correctFor.contains(state.getBlock()); }
}
