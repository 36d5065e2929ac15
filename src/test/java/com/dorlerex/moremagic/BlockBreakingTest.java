package com.dorlerex.moremagic;

import static org.junit.jupiter.api.Assertions.*;

import com.dorlerex.moremagic.registry.ModEnchantments;
import java.util.Set;
import java.util.function.Consumer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.resources.*;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.*;
import net.minecraft.world.item.component.Tool;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.block.Block;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.level.block.BreakBlockEvent;
import org.junit.jupiter.api.Test;

/** Excavation and Telekinesis: the player stands before a 3x3 stone wall and looks at its middle. */
class BlockBreakingTest extends ModTest {
	static final Block STONE = new Block(Identifier.withDefaultNamespace("stone"), 1.5f, true);
	static final Block OBSIDIAN = new Block(Identifier.withDefaultNamespace("obsidian"), 50f, true);
	static final BlockPos MIDDLE = new BlockPos(0, 1, 0);
	final ItemStack pickaxe = pickaxe(ModEnchantments.EXCAVATION);

	BlockBreakingTest() {
		for (int x = -1; x <= 1; x++) for (int y = 0; y <= 2; y++) level.setBlockAndUpdate(new BlockPos(x, y, 0), STONE.defaultBlockState());
		player.setPos(0.5, 0, -2);
	}

	ItemStack pickaxe(ResourceKey<Enchantment> enchantment) {
		ItemStack stack = stack("diamond_pickaxe", enchantment, 1);
		stack.set(DataComponents.MAX_DAMAGE, 100);
		stack.set(DataComponents.TOOL, new Tool(Set.of(STONE, OBSIDIAN), 1));
		player.setItemSlot(EquipmentSlot.MAINHAND, stack);
		return stack;
	}

	int stoneLeft() {
		int left = 0;
		for (BlockPos pos : BlockPos.betweenClosed(new BlockPos(-1, 0, 0), new BlockPos(1, 2, 0))) if (!level.getBlockState(pos).isAir()) left++;
		return left;
	}

	@Test
	void excavationBreaksThePlaneAroundTheBlock() {
		player.gameMode.destroyBlock(MIDDLE);
		assertEquals(0, stoneLeft());
		assertEquals(9, drops().size());
		assertEquals(9, pickaxe.getDamageValue());
	}

	@Test
	void sneakingOrLookingAtAnotherBlockBreaksOnlyTheBlock() {
		player.setShiftKeyDown(true);
		player.gameMode.destroyBlock(MIDDLE);
		player.setShiftKeyDown(false);
		player.gameMode.destroyBlock(new BlockPos(1, 2, 0));
		assertEquals(7, stoneLeft());
	}

	@Test
	void tooHardOrCancelledNeighboursAreKept() {
		BlockPos hard = new BlockPos(-1, 0, 0), guarded = new BlockPos(1, 2, 0);
		level.setBlockAndUpdate(hard, OBSIDIAN.defaultBlockState());
		Consumer<BreakBlockEvent> guard = event -> event.setCanceled(event.getPos().equals(guarded));
		NeoForge.EVENT_BUS.addListener(guard);
		try {
			player.gameMode.destroyBlock(MIDDLE);
		} finally {
			NeoForge.EVENT_BUS.unregister(guard);
		}
		assertEquals(OBSIDIAN, level.getBlockState(hard).getBlock());
		assertEquals(STONE, level.getBlockState(guarded).getBlock());
		assertEquals(2, stoneLeft());
	}

	@Test
	void expansionStopsBeforeTheToolWouldHaveNoDurabilityLeft() {
		pickaxe.set(DataComponents.MAX_DAMAGE, 6);
		player.gameMode.destroyBlock(MIDDLE);
		assertEquals(8 - 5, stoneLeft());
	}

	@Test
	void telekinesisPutsTheDropsIntoTheInventory() {
		pickaxe(ModEnchantments.TELEKINESIS);
		player.gameMode.destroyBlock(MIDDLE);
		assertEquals(0, drops().size());
		assertEquals(1, player.getInventory().countItem(new Item(STONE.id())));
	}

	@Test
	void telekinesisTakesTheExcavatedDropsToo() {
		pickaxe(ModEnchantments.TELEKINESIS).enchant(enchantment(ModEnchantments.EXCAVATION), 1);
		player.gameMode.destroyBlock(MIDDLE);
		assertEquals(0, drops().size());
		assertEquals(9, player.getInventory().countItem(new Item(STONE.id())));
	}

	@Test
	void telekinesisLeavesADropThatDoesNotFitInTheWorld() {
		pickaxe(ModEnchantments.TELEKINESIS);
		for (int i = 0; i < 36; i++) player.getInventory().add(new ItemStack(new Item(Identifier.withDefaultNamespace("dirt")), 64));
		player.gameMode.destroyBlock(MIDDLE);
		assertEquals(1, drops().size());
	}
}
