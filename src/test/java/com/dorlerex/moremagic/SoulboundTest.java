package com.dorlerex.moremagic;

import static org.junit.jupiter.api.Assertions.*;

import com.dorlerex.moremagic.registry.*;
import java.util.List;
import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.equipment.Equippable;
import org.junit.jupiter.api.Test;

class SoulboundTest extends ModTest {
	final ItemStack sword = stack("iron_sword", ModEnchantments.SOULBOUND, 1);

	void die() {
		player.die(attack(ModDamageTypes.THUNDERCLAP, player, player));
	}

	@Test
	void soulboundItemsComeBackAfterDeath() {
		player.setItemSlot(EquipmentSlot.MAINHAND, sword);
		player.getInventory().add(stack("stone", null, 0));
		die();
		assertEquals(List.of("stone"), drops().stream().map(drop -> drop.getItem().getItem().id().path()).toList());
		ServerPlayer respawned = player.respawn(false);
		assertEquals(1, respawned.getInventory().countItem(sword.getItem()));
		assertNull(respawned.getExistingDataOrNull(ModAttachments.SOULBOUND_STASH));
	}

	@Test
	void aSoulboundHelmetGoesBackOnTheHead() {
		ItemStack helmet = stack("iron_helmet", ModEnchantments.SOULBOUND, 1);
		helmet.set(DataComponents.EQUIPPABLE, new Equippable(EquipmentSlot.HEAD));
		player.setItemSlot(EquipmentSlot.HEAD, helmet);
		die();
		assertEquals(helmet.getItem(), player.respawn(false).getItemBySlot(EquipmentSlot.HEAD).getItem());
	}

	@Test
	void largeStacksAreSplitAndWhatDoesNotFitIsDroppedForTheOwner() {
		ItemStack stones = stack("stone", ModEnchantments.SOULBOUND, 1);
		stones.grow(2400 - 1);
		player.setItemSlot(EquipmentSlot.OFFHAND, stones.copy());
		die();
		List<ItemStack> stash = player.getExistingDataOrNull(ModAttachments.SOULBOUND_STASH);
		assertTrue(stash.stream().allMatch(piece -> piece.getCount() <= 99));
		assertEquals(2400, stash.stream().mapToInt(ItemStack::getCount).sum());

		ServerPlayer respawned = player.respawn(false);
		assertEquals(36 * 64, respawned.getInventory().countItem(stones.getItem()));
		List<ItemEntity> overflow = drops();
		assertEquals(2400 - 36 * 64, overflow.stream().mapToInt(drop -> drop.getItem().getCount()).sum());
		assertTrue(overflow.stream().allMatch(drop -> drop.getTarget().equals(respawned.getUUID()) && !drop.hasPickUpDelay()));
	}

	@Test
	void returningFromTheEndRestoresNothingAndKeepsTheStash() {
		player.setItemSlot(EquipmentSlot.MAINHAND, sword);
		die();
		ServerPlayer back = player.respawn(true);
		assertEquals(0, back.getInventory().countItem(sword.getItem()));
		assertEquals(1, back.respawn(false).getInventory().countItem(sword.getItem()));
	}
}
