package com.dorlerex.moremagic.event;

import com.dorlerex.moremagic.MoreMagic;
import com.dorlerex.moremagic.registry.ModEnchantments;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.level.BlockDropsEvent;

@EventBusSubscriber(modid = MoreMagic.MODID)
public final class TelekinesisHandler {
    private TelekinesisHandler() {}

    /** Moves the drops of a block broken with a Telekinesis tool into the breaker's inventory. */
    @SubscribeEvent
    public static void onBlockDrops(BlockDropsEvent event) {
        if (!(event.getBreaker() instanceof ServerPlayer player)) return;
        if (ModEnchantments.levelOf(event.getLevel(), ModEnchantments.TELEKINESIS, event.getTool()) <= 0) return;

        // Inventory.add shrinks each stack by what fit, so a drop that did not fit, wholly or in
        // part, stays in the list and lands in the world.
        event.getDrops().removeIf(drop -> {
            player.getInventory().add(drop.getItem());
            return drop.getItem().isEmpty();
        });
    }
}
