/*
 * Mod entry point: the constructor hooks the loot condition and data attachment deferred registers
 * onto the mod event bus, so their entries are registered when that bus fires, then logs one debug
 * line.
 */
package com.dorlerex.moremagic;

import com.mojang.logging.LogUtils;
import com.dorlerex.moremagic.registry.ModAttachments;
import com.dorlerex.moremagic.registry.ModLootConditions;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;

import org.slf4j.Logger;

@Mod(MoreMagic.MODID)
public class MoreMagic {
    public static final String MODID = "moremagic";
    public static final Logger LOGGER = LogUtils.getLogger();

    public MoreMagic(IEventBus modEventBus, ModContainer modContainer) {
        // Deferred registers.
        ModLootConditions.LOOT_CONDITION_TYPES.register(modEventBus);
        ModAttachments.ATTACHMENT_TYPES.register(modEventBus);

        LOGGER.debug("Extra Enchantments loaded");
    }
}
