// Stand-in for Minecraft's ServerPlayerGameMode.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.common.CommonHooks;

public class ServerPlayerGameMode {
	private final ServerPlayer player;
	private GameType gameType = GameType.SURVIVAL;

	public ServerPlayerGameMode(ServerPlayer player) { this.player = player; }

	public GameType getGameModeForPlayer() { return gameType; }

	public void changeGameModeForPlayer(GameType type) { gameType = type; }

	public boolean destroyBlock(BlockPos pos) {
		ServerLevel level = (ServerLevel) player.level();
		BlockState state = level.getBlockState(pos);
		if (CommonHooks.fireBlockBreak(level, gameType, player, pos, state).isCanceled()) return false;
		boolean willHarvest = !player.preventsBlockDrops();
		ItemStack tool = player.getMainHandItem();
		BlockEntity blockEntity = level.getBlockEntity(pos);
		BlockState adjusted = state.getBlock().playerWillDestroy(level, pos, state, player);
		if (!adjusted.onDestroyedByPlayer(level, pos, player, tool, willHarvest, level.getFluidState(pos))) return false;
		adjusted.getBlock().destroy(level, pos, adjusted);
		if (willHarvest) {
			adjusted.getBlock().playerDestroy(level, player, pos, adjusted, blockEntity, tool);
			tool.mineBlock(level, adjusted, pos, player);
		}
		return true;
	}
}
