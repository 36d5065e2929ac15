// Stand-in: Minecraft's ServerPlayer, with its ServerPlayerGameMode.
package net.minecraft.server.level;

import java.util.*;
import net.minecraft.core.BlockPos;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.common.CommonHooks;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingDropsEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

public class ServerPlayer extends LivingEntity {
	public final ServerPlayerGameMode gameMode = new ServerPlayerGameMode();
	private final Inventory inventory = new Inventory();

	public ServerPlayer(ServerLevel level) { super(level, 1.8f); }
	public Inventory getInventory() { return inventory; }
	public boolean preventsBlockDrops() { return gameMode.getGameModeForPlayer() == GameType.CREATIVE; }

	/**
	 * Drops everything without consulting game rules such as keepInventory, which Minecraft does.
	 */
	public void die(DamageSource source) {
		List<ItemStack> stacks = inventory.removeAllItems();
		stacks.addAll(equipment.values());
		equipment.clear();
		List<ItemEntity> drops = new ArrayList<>();
		for (ItemStack stack : stacks) if (!stack.isEmpty()) drops.add(new ItemEntity(level(), getX(), getY(), getZ(), stack));
		NeoForge.EVENT_BUS.post(new LivingDropsEvent(this, drops));
		drops.forEach(level()::addFreshEntity);
	}

	public ServerPlayer respawn(boolean endConquered) {
		ServerPlayer next = new ServerPlayer((ServerLevel) level());
		next.uuid = uuid;
		attachments.forEach((type, data) -> {
			if (endConquered || type.copyOnDeath()) next.attachments.put(type, data);
		});
		level().getAllEntities().remove(this);
		level().addFreshEntity(next);
		NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(next, endConquered));
		return next;
	}

	public class ServerPlayerGameMode {
		private GameType gameType = GameType.SURVIVAL;

		public GameType getGameModeForPlayer() { return gameType; }
		public void changeGameModeForPlayer(GameType type) { gameType = type; }

		public boolean destroyBlock(BlockPos pos) {
			ServerPlayer player = ServerPlayer.this;
			ServerLevel level = (ServerLevel) level();
			BlockState state = level.getBlockState(pos);
			if (CommonHooks.fireBlockBreak(level, gameType, player, pos, state).isCanceled()) return false;
			// Drops come whenever the game mode is not creative; unlike Minecraft, this stub does
			// not check whether the tool can harvest the block.
			boolean willHarvest = !preventsBlockDrops();
			ItemStack tool = getMainHandItem();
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
}
