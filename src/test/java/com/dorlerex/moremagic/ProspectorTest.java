package com.dorlerex.moremagic;

import static org.junit.jupiter.api.Assertions.*;

import com.dorlerex.moremagic.registry.ModEnchantments;
import java.util.List;
import net.minecraft.core.*;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.level.block.Block;
import org.junit.jupiter.api.Test;

/** The player stands at the origin; ores are placed around and 40 ticks pass. */
class ProspectorTest extends ModTest {
	static final Block ORE = new Block(Identifier.withDefaultNamespace("diamond_ore"), 3f, true);
	static final Block STONE = new Block(Identifier.withDefaultNamespace("stone"), 1.5f, true);

	ProspectorTest() {
		player.setPos(0.5, 0, 0.5);
		player.setItemSlot(EquipmentSlot.HEAD, stack("iron_helmet", ModEnchantments.PROSPECTOR, 3));
	}

	List<ServerLevel.Sent> scan(ParticleTypes type) {
		for (int tick = 0; tick < 40; tick++) level.tick();
		return level.sent.stream().filter(sent -> sent.type() == type).toList();
	}

	@Test
	void exposedOresAreMarkedForTheWearerOnly() {
		level.setBlockAndUpdate(new BlockPos(3, 0, 0), ORE.defaultBlockState());
		BlockPos buried = new BlockPos(-3, 0, 0);
		level.setBlockAndUpdate(buried, ORE.defaultBlockState());
		for (Direction side : Direction.values()) level.setBlockAndUpdate(buried.relative(side), STONE.defaultBlockState());

		List<ServerLevel.Sent> markers = scan(ParticleTypes.HAPPY_VILLAGER);
		assertEquals(1, markers.size());
		assertSame(player, markers.get(0).player());
		assertEquals(3.5, markers.get(0).at().x);
		assertEquals(1, level.sent.stream().filter(sent -> sent.type() == ParticleTypes.GLOW && sent.player() == player).count());
	}

	@Test
	void noHelmetOrNoTaggedBlockSendsNothing() {
		level.setBlockAndUpdate(new BlockPos(2, 0, 0), STONE.defaultBlockState());
		scan(ParticleTypes.GLOW);
		player.setItemSlot(EquipmentSlot.HEAD, stack("iron_helmet", null, 0));
		level.setBlockAndUpdate(new BlockPos(3, 0, 0), ORE.defaultBlockState());
		scan(ParticleTypes.GLOW);
		assertTrue(level.sent.isEmpty());
	}

	@Test
	void markersGoToTheNearest24AndTheRingGrowsWithTheOresFound() {
		for (int i = 0; i < 8; i++) level.setBlockAndUpdate(new BlockPos(2, 0, 2 * i - 7), ORE.defaultBlockState());
		assertEquals(3, scan(ParticleTypes.GLOW).size());

		level.sent.clear();
		for (int i = 0; i < 22; i++) level.setBlockAndUpdate(new BlockPos(-2 - i % 6, 2 * (i / 6), 3), ORE.defaultBlockState());
		List<ServerLevel.Sent> markers = scan(ParticleTypes.HAPPY_VILLAGER);
		assertEquals(24, markers.size());
		assertFalse(markers.stream().anyMatch(sent -> sent.at().x == -6.5 && sent.at().y == 4.5), "the farthest ore is not marked");
		assertEquals(8, level.sent.size() - markers.size());
	}
}
