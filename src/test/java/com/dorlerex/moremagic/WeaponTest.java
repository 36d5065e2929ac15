package com.dorlerex.moremagic;

import static org.junit.jupiter.api.Assertions.*;

import com.dorlerex.moremagic.registry.ModEnchantments;
import java.util.HashSet;
import java.util.Set;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.*;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.projectile.arrow.AbstractArrow;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

/** Thunderclap on the player's melee hits, and Volley on the player's arrows. */
class WeaponTest extends ModTest {
	static final ResourceKey<DamageType> PLAYER_ATTACK = ResourceKey.create(Registries.DAMAGE_TYPE, Identifier.withDefaultNamespace("player_attack"));
	final ServerPlayer victim = new ServerPlayer(level);

	@Test
	void thunderclapStrikesOnceWithExtraDamage() {
		// Level XVII: 0.08 + 0.06 * 16 >= 1, so the strike always comes, dealing 3 + 2 * 16.
		player.setItemSlot(EquipmentSlot.MAINHAND, stack("iron_sword", ModEnchantments.THUNDERCLAP, 17));
		victim.hurtServer(level, attack(PLAYER_ATTACK, player, player), 4);
		assertEquals(20 - 4 - 35, victim.getHealth());
		assertEquals(ParticleTypes.ELECTRIC_SPARK, level.sent.get(0).type());
		assertEquals(victim.getBbHeight() / 2, level.sent.get(1).at().y);
		assertEquals(SoundEvents.LIGHTNING_BOLT_IMPACT, level.sent.get(2).type());
		assertNull(level.sent.get(2).player());
	}

	@Test
	void arrowHitsAndPlainWeaponsNeverStrike() {
		victim.hurtServer(level, attack(PLAYER_ATTACK, player, player), 4);
		player.setItemSlot(EquipmentSlot.MAINHAND, stack("iron_sword", ModEnchantments.THUNDERCLAP, 17));
		victim.hurtServer(level, attack(PLAYER_ATTACK, new AbstractArrow(level), player), 4);
		assertEquals(20 - 8, victim.getHealth());
		assertTrue(level.sent.isEmpty());
	}

	AbstractArrow shoot(Vec3 motion) {
		AbstractArrow arrow = new AbstractArrow(level);
		arrow.setOwner(player);
		arrow.setDeltaMovement(motion);
		level.addFreshEntity(arrow);
		return arrow;
	}

	@Test
	void volleyScattersArrowsWithinTheCone() {
		player.setItemSlot(EquipmentSlot.MAINHAND, stack("bow", ModEnchantments.VOLLEY, 3));
		Set<Double> directions = new HashSet<>();
		for (int i = 0; i < 200; i++) {
			Vec3 motion = shoot(new Vec3(0, 0, 3)).getDeltaMovement();
			assertEquals(3, motion.length(), 1e-9);
			assertTrue(Math.toDegrees(Math.acos(motion.z / 3)) <= 15 + 1e-9);
			directions.add(motion.x);
		}
		assertTrue(directions.size() > 1);
	}

	@Test
	void volleyLeavesPlainBowsAndMotionlessArrowsAlone() {
		player.setItemSlot(EquipmentSlot.MAINHAND, stack("bow", null, 0));
		assertEquals(3, shoot(new Vec3(0, 0, 3)).getDeltaMovement().z);
		player.setItemSlot(EquipmentSlot.MAINHAND, stack("bow", ModEnchantments.VOLLEY, 3));
		assertEquals(0, shoot(new Vec3(0, 0, 0)).getDeltaMovement().length());
	}
}
