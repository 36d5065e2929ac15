// Stand-in for Minecraft's ServerPlayer.
package net.minecraft.server.level;

import java.util.*;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingDropsEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

public class ServerPlayer extends LivingEntity {
	public final ServerPlayerGameMode gameMode = new ServerPlayerGameMode(this);
	private final Inventory inventory = new Inventory();

	public ServerPlayer(ServerLevel level) { super(level, 1.8f); }

	public Inventory getInventory() { return inventory; }

	public boolean preventsBlockDrops() { return gameMode.getGameModeForPlayer() == GameType.CREATIVE; }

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
}
