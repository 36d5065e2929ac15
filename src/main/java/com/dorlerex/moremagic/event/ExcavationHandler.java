/*
 * When a player who is not sneaking breaks a block with an excavation tool in the main hand, also
 * breaks the eight surrounding blocks in one 3x3 plane. onBreakBlock finds which face of the
 * origin the player is looking at. planeAround lists the neighbours in the plane across that face,
 * and tryBreak breaks each one through the break event and the usual block destruction calls. The
 * EXPANDING flag is held around the loop so the break events fired for neighbours start no planes
 * of their own. canAffordAnotherBlock ends the loop before the tool would run out of durability.
 */
package com.dorlerex.moremagic.event;

import com.dorlerex.moremagic.MoreMagic;
import com.dorlerex.moremagic.registry.ModEnchantments;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.Tool;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.common.CommonHooks;
import net.neoforged.neoforge.event.level.block.BreakBlockEvent;

@EventBusSubscriber(modid = MoreMagic.MODID)
public final class ExcavationHandler {
    /** Neighbours harder than this multiple of the origin block's hardness are skipped. */
    private static final float HARDNESS_RATIO = 4.0f;

    /**
     * Reentrancy guard. {@link CommonHooks#fireBlockBreak} posts {@link BreakBlockEvent}
     * again, so without this every adjacent break would itself try to break its own plane.
     */
    private static final ThreadLocal<Boolean> EXPANDING = ThreadLocal.withInitial(() -> false);

    private ExcavationHandler() {}

    // Lowest priority, so cancellations by other handlers are already visible here.
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onBreakBlock(BreakBlockEvent event) {
        if (!(event.getLevel() instanceof ServerLevel level)) return;
        // Returns for the nested break events fired from tryBreak, and for breaks another handler
        // has already cancelled.
        if (EXPANDING.get() || event.isCanceled()) return;
        if (!(event.getPlayer() instanceof ServerPlayer player)) return;
        if (player.isShiftKeyDown()) return; // sneaking disables the area break

        ItemStack tool = player.getMainHandItem();
        if (ModEnchantments.levelOf(level, ModEnchantments.EXCAVATION, tool) <= 0) return;

        BlockPos origin = event.getPos();
        float originHardness = event.getState().getDestroySpeed(level, origin);
        // A negative destroy speed marks an unbreakable block; such a block never starts an area
        // break.
        if (originHardness < 0.0f) return;

        // The face decides which plane is broken; null means the view ray did not land on the
        // origin, so only the origin breaks.
        Direction face = resolveFace(level, player, origin);
        if (face == null) return;

        EXPANDING.set(true);
        try {
            for (BlockPos pos : planeAround(origin, face)) {
                // Checked before every neighbour because each break can wear the tool; returning
                // from inside the try still runs the finally that clears the flag.
                if (!canAffordAnotherBlock(tool)) return;
                tryBreak(level, player, tool, pos, originHardness);
            }
        } finally {
            EXPANDING.set(false);
        }
    }

    /**
     * Stops before a further break would leave a damageable tool with no durability left.
     */
    private static boolean canAffordAnotherBlock(ItemStack tool) {
        if (tool.isEmpty()) return false;
        if (!tool.isDamageableItem()) return true;
        // Defaults to 1 damage per block when the item has no tool component.
        int perBlock = 1;
        Tool toolComponent = tool.get(DataComponents.TOOL);
        if (toolComponent != null) perBlock = toolComponent.damagePerBlock();
        // Example: max damage 250, damage 248 and perBlock 1 give 250 - 248 - 1 = 1, so one more
        // break is allowed; at damage 249 the result is 0 and the loop stops.
        return tool.getMaxDamage() - tool.getDamageValue() - perBlock >= 1;
    }

    /**
     * Returns the face of {@code origin} the player is looking at, or {@code null} if the
     * view ray does not hit {@code origin}.
     */
    private static Direction resolveFace(ServerLevel level, ServerPlayer player, BlockPos origin) {
        double reach = player.getAttributeValue(Attributes.BLOCK_INTERACTION_RANGE);
        Vec3 eye = player.getEyePosition(1.0f);
        // The ray runs from the eyes along the view direction for the player's block reach,
        // hitting block outlines and ignoring fluids.
        Vec3 end = eye.add(player.getViewVector(1.0f).scale(reach));
        BlockHitResult hit = level.clip(new ClipContext(
                eye, end, ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, player));
        // The hit must land on the origin itself; looking at some other block yields no face.
        if (hit.getType() == HitResult.Type.MISS || !hit.getBlockPos().equals(origin)) {
            return null;
        }
        return hit.getDirection();
    }

    /**
     * Returns the eight positions around origin in the plane across the face's axis; e.g. a hit on
     * the top or bottom face (Y axis) varies X and Z, giving a flat 3x3 square without its centre.
     */
    private static List<BlockPos> planeAround(BlockPos origin, Direction face) {
        List<BlockPos> out = new ArrayList<>(8);
        for (int a = -1; a <= 1; a++) {
            for (int b = -1; b <= 1; b++) {
                if (a == 0 && b == 0) continue; // the origin is the targeted break
                BlockPos pos = switch (face.getAxis()) {
                    case X -> origin.offset(0, a, b);
                    case Y -> origin.offset(a, 0, b);
                    case Z -> origin.offset(a, b, 0);
                };
                out.add(pos);
            }
        }
        return out;
    }

    private static void tryBreak(
            ServerLevel level, ServerPlayer player, ItemStack tool, BlockPos pos, float originHardness) {
        BlockState state = level.getBlockState(pos);
        if (state.isAir()) return;

        float hardness = state.getDestroySpeed(level, pos);
        // Example: origin hardness 1.5 allows neighbours up to 6.0; harder blocks and unbreakable
        // ones are skipped.
        if (hardness < 0.0f || hardness > originHardness * HARDNESS_RATIO) return;
        // Skip blocks the player could not harvest with this tool.
        if (!state.canHarvestBlock(level, pos, player)) return;

        // Posting the break event lets other handlers cancel this one neighbour; onBreakBlock
        // ignores the event because EXPANDING is set.
        if (CommonHooks.fireBlockBreak(
                        level, player.gameMode.getGameModeForPlayer(), player, pos, state)
                .isCanceled()) {
            return;
        }

        // The block is still destroyed when drops are prevented, but drops and tool use are
        // applied only when harvesting.
        boolean willHarvest = !player.preventsBlockDrops();
        // The block entity and fluid state are read before removal, so the drops and the block
        // left behind are based on the state before the break.
        BlockEntity blockEntity = level.getBlockEntity(pos);
        FluidState fluidState = level.getFluidState(pos);
        // playerWillDestroy may return a changed state, and that state is the one removed and
        // dropped.
        BlockState adjusted = state.getBlock().playerWillDestroy(level, pos, state, player);
        if (adjusted.onDestroyedByPlayer(level, pos, player, tool, willHarvest, fluidState)) {
            adjusted.getBlock().destroy(level, pos, adjusted);
            if (willHarvest) {
                adjusted.getBlock().playerDestroy(level, player, pos, adjusted, blockEntity, tool);
                // Applies the tool's per-block use, such as durability loss, for this neighbour.
                tool.mineBlock(level, adjusted, pos, player);
            }
        }
    }
}
