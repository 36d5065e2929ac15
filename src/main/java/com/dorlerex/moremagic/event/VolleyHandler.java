package com.dorlerex.moremagic.event;

import com.dorlerex.moremagic.registry.ModEnchantments;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.projectile.arrow.AbstractArrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;

/** Volley: arrows shot by a player holding a bow with this are scattered within a cone. */
@EventBusSubscriber(modid = "moremagic")
public final class VolleyHandler {
	private VolleyHandler() {
	}

	// Each arrow deviates within a cone of this half-angle, which grows with the
	// enchantment level.
	private static final double BASE_HALF_ANGLE_DEGREES = 9.0D;
	private static final double HALF_ANGLE_PER_EXTRA_LEVEL = 3.0D;

	@SubscribeEvent
	public static void onArrowSpawn(EntityJoinLevelEvent event) {
		if (event.getLevel().isClientSide()) {
			return;
		}
		if (!(event.getEntity() instanceof AbstractArrow arrow)) {
			return;
		}
		if (!(arrow.getOwner() instanceof ServerPlayer player)) {
			return;
		}
		ItemStack bow = player.getMainHandItem();
		int level = ModEnchantments.levelOf(player.level(), ModEnchantments.VOLLEY, bow);
		if (level <= 0) {
			return;
		}

		Vec3 velocity = arrow.getDeltaMovement();
		double speed = velocity.length();
		// A motionless arrow has no direction to scatter, and dividing by its speed would blow up.
		if (speed < 1.0E-6D) {
			return;
		}

		// Level 1 gives a 9° half-angle and each further level adds 3°, so level 3 gives 15°.
		double halfAngle = Math.toRadians(BASE_HALF_ANGLE_DEGREES + HALF_ANGLE_PER_EXTRA_LEVEL * (level - 1));
		Vec3 dir = velocity.scale(1.0D / speed);
		// Only the direction changes; the original speed is restored.
		arrow.setDeltaMovement(scatter(dir, halfAngle, player.getRandom()).scale(speed));
	}

	/** A random ray within the cone of {@code halfAngle} about {@code direction}, biased toward the axis. */
	private static Vec3 scatter(Vec3 direction, double halfAngle, RandomSource random) {
		double r = random.nextDouble();
		double theta = halfAngle * r * r; // angle off-axis; squaring the roll favours small angles
		double phi = random.nextDouble() * Math.PI * 2.0D; // rotation around the axis

		// The helper axis must not be parallel to the direction, or the cross product collapses to
		// zero, so near-vertical shots use the x-axis instead.
		Vec3 axis = Math.abs(direction.y) < 0.99D ? new Vec3(0.0D, 1.0D, 0.0D) : new Vec3(1.0D, 0.0D, 0.0D);
		Vec3 right = direction.cross(axis).normalize();
		Vec3 up = right.cross(direction).normalize();

		Vec3 radial = right.scale(Math.cos(phi)).add(up.scale(Math.sin(phi))).scale(Math.sin(theta));
		return direction.scale(Math.cos(theta)).add(radial).normalize();
	}
}
