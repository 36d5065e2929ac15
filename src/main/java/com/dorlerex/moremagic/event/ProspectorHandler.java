/*
 * For a player whose helmet has the prospector enchantment, scans a cube around them every 40
 * ticks for blocks in a reveal tag and shows particles only to that player. onPlayerTick staggers
 * the scans by UUID and collects up to 96 matches within radius 5 plus the level. It then sorts
 * them by distance from the eyes. markExposedVeins marks up to 24 of the nearest that have an open
 * face, and emitProximityPulse draws a ring whose particle count grows with the number found.
 */
package com.dorlerex.moremagic.event;

import com.dorlerex.moremagic.MoreMagic;
import com.dorlerex.moremagic.registry.ModEnchantments;
import com.dorlerex.moremagic.registry.ModTags;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

@EventBusSubscriber(modid = MoreMagic.MODID)
public final class ProspectorHandler {
    /** Ticks between two scans for the same player. */
    private static final int SCAN_INTERVAL_TICKS = 40;

    /** Scan radius before the enchantment level is added. */
    private static final int BASE_RADIUS = 5;

    /** Maximum number of matching blocks collected per scan. */
    private static final int MAX_SCANNED = 96;

    /** Maximum number of vein markers per scan. */
    private static final int MAX_MARKERS = 24;

    /** Maximum number of particles in the proximity pulse. */
    private static final int MAX_PULSE = 8;

    private ProspectorHandler() {}

    @SubscribeEvent
    public static void onPlayerTick(PlayerTickEvent.Post event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        if (!(player.level() instanceof ServerLevel level)) return;

        // Stagger the scans of different players across the interval by UUID hash.
        int offset = Math.floorMod(player.getUUID().hashCode(), SCAN_INTERVAL_TICKS);
        if (level.getGameTime() % SCAN_INTERVAL_TICKS != offset) return;

        int enchantLevel = ModEnchantments.levelOf(
                level, ModEnchantments.PROSPECTOR, player.getItemBySlot(EquipmentSlot.HEAD));
        if (enchantLevel <= 0) return;

        // Level 2 gives radius 7, a 15-block cube of up to 3375 positions checked per scan.
        int radius = BASE_RADIUS + enchantLevel;
        BlockPos centre = player.blockPosition();
        List<BlockPos> found = new ArrayList<>();

        for (BlockPos pos : BlockPos.betweenClosed(
                centre.offset(-radius, -radius, -radius),
                centre.offset(radius, radius, radius))) {
            // The cap is reached in the cube's iteration order, not nearest first, so in a dense
            // area some nearer blocks can be left out before the sort.
            if (found.size() >= MAX_SCANNED) break;
            // Positions outside loaded chunks are skipped, so the scan never reads block states
            // there.
            if (level.isLoaded(pos) && level.getBlockState(pos).is(ModTags.Blocks.PROSPECTOR_REVEALS)) {
                // betweenClosed reuses one mutable position, so each match is copied with
                // immutable before it is stored.
                found.add(pos.immutable());
            }
        }
        if (found.isEmpty()) return;

        Vec3Source origin = new Vec3Source(player.getX(), player.getEyeY(), player.getZ());
        // Sorts by squared distance from each block's centre to the eye position, nearest first.
        found.sort(Comparator.comparingDouble(origin::distanceSqTo));

        // Markers go only on ores with an exposed face, nearest first.
        markExposedVeins(level, player, found);
        emitProximityPulse(level, player, found.size());
    }

    /**
     * Marks exposed ores with particles sent only to the wearer.
     */
    private static void markExposedVeins(ServerLevel level, ServerPlayer player, List<BlockPos> found) {
        int marked = 0;
        for (BlockPos pos : found) {
            // Once 24 markers are placed the loop ends, even if more exposed blocks remain.
            if (marked >= MAX_MARKERS) return;
            if (!isExposed(level, pos)) continue;
            level.sendParticles(
                    player,
                    ParticleTypes.HAPPY_VILLAGER,
                    true,
                    true,
                    pos.getX() + 0.5,
                    pos.getY() + 0.5,
                    pos.getZ() + 0.5,
                    1,
                    0.25,
                    0.25,
                    0.25,
                    0.0);
            marked++;
        }
    }

    private static boolean isExposed(ServerLevel level, BlockPos pos) {
        for (Direction direction : Direction.values()) {
            BlockPos neighbour = pos.relative(direction);
            // Unloaded neighbours do not count as exposing the block.
            if (level.isLoaded(neighbour) && !level.getBlockState(neighbour).isSolidRender()) {
                return true;
            }
        }
        return false;
    }

    /**
     * A ring of particles around the wearer that grows with the number of ores found.
     */
    private static void emitProximityPulse(ServerLevel level, ServerPlayer player, int oreCount) {
        // Example: 10 ores give 1 + 10 / 4 = 3 particles; integer division means 0 to 3 ores give
        // 1, and 28 or more reach the cap of 8.
        int strength = Math.min(MAX_PULSE, 1 + oreCount / 4);
        for (int i = 0; i < strength; i++) {
            // Particles are spaced evenly on a circle of radius 0.8 around the player, 0.2 above
            // their feet.
            double angle = (Math.PI * 2 / strength) * i;
            level.sendParticles(
                    player,
                    ParticleTypes.GLOW,
                    true,
                    true,
                    player.getX() + Math.cos(angle) * 0.8,
                    player.getY() + 0.2,
                    player.getZ() + Math.sin(angle) * 0.8,
                    1,
                    0.0,
                    0.02,
                    0.0,
                    0.0);
        }
    }

    /**
     * Holds the eye position for the sort comparator; squared distance keeps the same order
     * without a square root.
     */
    private record Vec3Source(double x, double y, double z) {
        double distanceSqTo(BlockPos pos) {
            double dx = pos.getX() + 0.5 - x;
            double dy = pos.getY() + 0.5 - y;
            double dz = pos.getZ() + 0.5 - z;
            return dx * dx + dy * dy + dz * dz;
        }
    }
}
