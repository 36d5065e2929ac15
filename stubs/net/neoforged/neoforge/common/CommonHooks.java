// Stand-in: NeoForge's CommonHooks.
package net.neoforged.neoforge.common;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.event.level.block.BreakBlockEvent;

public final class CommonHooks {
	/**
	 * The gameType argument is ignored. NeoForge uses it to pre-cancel breaks the game mode
	 * forbids.
	 */
	public static BreakBlockEvent fireBlockBreak(Level level, GameType gameType, ServerPlayer player, BlockPos pos, BlockState state) {
		return NeoForge.EVENT_BUS.post(new BreakBlockEvent(level, pos, state, player));
	}
}
