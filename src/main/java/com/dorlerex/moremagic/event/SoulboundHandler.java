/*
 * Keeps soulbound items through death. onLivingDrops pulls them out of a dying player's drops and
 * stores them in a data attachment on the player. onRespawn takes that stash, clears it and hands
 * the items back. Each restored item goes to its equipment slot when that slot is empty, otherwise
 * into the inventory, and whatever does not fit is dropped at the player.
 */
package com.dorlerex.moremagic.event;

import com.dorlerex.moremagic.MoreMagic;
import com.dorlerex.moremagic.registry.ModAttachments;
import com.dorlerex.moremagic.registry.ModEnchantments;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.equipment.Equippable;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingDropsEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

@EventBusSubscriber(modid = MoreMagic.MODID)
public final class SoulboundHandler {
    /** Largest count stored in a single stashed stack; bigger stacks are split. */
    private static final int MAX_SERIALIZABLE_COUNT = 99;

    private SoulboundHandler() {}

    /**
     * Removes soulbound items from the player's death drops and stashes them on the player.
     */
    @SubscribeEvent
    public static void onLivingDrops(LivingDropsEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;

        List<ItemStack> kept = new ArrayList<>();
        for (Iterator<ItemEntity> it = event.getDrops().iterator(); it.hasNext(); ) {
            ItemEntity drop = it.next();
            ItemStack stack = drop.getItem();
            if (stack.isEmpty()) continue;
            if (ModEnchantments.levelOf(player.level(), ModEnchantments.SOULBOUND, stack) <= 0) {
                continue;
            }
            // Split rather than store one oversized stack.
            addSplit(kept, stack);
            // Removing through the iterator takes the item out of the death drops while the loop
            // still walks them.
            it.remove();
        }

        if (!kept.isEmpty()) {
            // The stash replaces any earlier value rather than adding to it; a death without
            // soulbound drops leaves an earlier stash in place.
            player.setData(ModAttachments.SOULBOUND_STASH, List.copyOf(kept));
        }
    }

    /**
     * Gives the stashed items back on respawn. Returning from the End is skipped.
     */
    @SubscribeEvent
    public static void onRespawn(PlayerEvent.PlayerRespawnEvent event) {
        // After leaving the End the stash is kept, so it is only handed back on a later respawn
        // that is not from the End.
        if (event.isEndConquered()) return;
        if (!(event.getEntity() instanceof ServerPlayer player)) return;

        List<ItemStack> stash = player.getExistingDataOrNull(ModAttachments.SOULBOUND_STASH);
        if (stash == null || stash.isEmpty()) return;
        // The attachment is removed before restoring, so the same items are not handed back a
        // second time.
        player.removeData(ModAttachments.SOULBOUND_STASH);

        for (ItemStack stack : stash) {
            if (stack.isEmpty()) continue;
            // Each stack is copied, so changes made while placing it leave the stashed list
            // untouched.
            restore(player, stack.copy());
        }
    }

    private static void restore(ServerPlayer player, ItemStack stack) {
        Equippable equippable = stack.get(DataComponents.EQUIPPABLE);
        if (equippable != null) {
            EquipmentSlot slot = equippable.slot();
            if (player.getItemBySlot(slot).isEmpty()) {
                player.setItemSlot(slot, stack);
                return;
            }
        }
        // add shrinks the stack by what fit, so anything still in it is what did not fit.
        player.getInventory().add(stack);
        if (!stack.isEmpty()) {
            giveOverflow(player, stack);
        }
    }

    private static void addSplit(List<ItemStack> out, ItemStack stack) {
        ItemStack remaining = stack.copy();
        // Example: 250 items become stacks of 99, 99 and 52; split takes from remaining, so the
        // loop ends once 99 or fewer are left.
        while (remaining.getCount() > MAX_SERIALIZABLE_COUNT) {
            out.add(remaining.split(MAX_SERIALIZABLE_COUNT));
        }
        if (!remaining.isEmpty()) {
            out.add(remaining);
        }
    }

    private static void giveOverflow(ServerPlayer player, ItemStack stack) {
        // Whatever did not fit into the inventory is dropped at the player's position.
        ItemEntity entity =
                new ItemEntity(player.level(), player.getX(), player.getY(), player.getZ(), stack);
        // The dropped item has no pickup delay and its target is set to the player's UUID.
        entity.setPickUpDelay(0);
        entity.setTarget(player.getUUID());
        player.level().addFreshEntity(entity);
    }
}
