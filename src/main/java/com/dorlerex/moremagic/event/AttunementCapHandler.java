/*
 * Caps enchantments tagged as capped-by-attunement at level 3 whenever the same item also carries
 * an enchantment tagged as attuned. The level query handler lowers the effective level without
 * touching the stack. The anvil handler rewrites the anvil output with capped levels. The tooltip
 * handler adds a grey note when a stored level exceeds the cap. All three first call
 * hasAttunement, so items without an attuned enchantment are left as they are.
 */
package com.dorlerex.moremagic.event;

import com.dorlerex.moremagic.MoreMagic;
import com.dorlerex.moremagic.registry.ModTags;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.AnvilUpdateEvent;
import net.neoforged.neoforge.event.enchanting.GetEnchantmentLevelEvent;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;

@EventBusSubscriber(modid = MoreMagic.MODID)
public final class AttunementCapHandler {
    /**
     * Highest level a capped enchantment keeps: a level 5 entry reads as 3 while an attuned
     * enchantment is present, and levels 1 to 3 are unchanged.
     */
    public static final int CAP = 3;

    private AttunementCapHandler() {}

    @SubscribeEvent
    public static void onGetEnchantmentLevel(GetEnchantmentLevelEvent event) {
        ItemEnchantments.Mutable enchantments = event.getEnchantments();
        if (!hasAttunement(enchantments.keySet())) return;
        // Iterate over a copy of the key set, since the loop modifies the enchantments.
        for (Holder<Enchantment> enchantment : List.copyOf(enchantments.keySet())) {
            if (!enchantment.is(ModTags.Enchantments.CAPPED_BY_ATTUNEMENT)) continue;
            // Only the enchantments this query asks about are clamped; other entries are reported
            // as they are.
            if (!event.isTargetting(enchantment)) continue;
            if (enchantments.getLevel(enchantment) > CAP) enchantments.set(enchantment, CAP);
        }
    }

    @SubscribeEvent
    public static void onAnvilUpdate(AnvilUpdateEvent event) {
        ItemStack output = event.getOutput();
        if (output.isEmpty()) return;

        ItemEnchantments initial = output.getOrDefault(DataComponents.ENCHANTMENTS, ItemEnchantments.EMPTY);
        if (initial.isEmpty() || !hasAttunement(initial.keySet())) return;

        // The mutable set is a copy of the output's enchantments; the loop reads keys from the
        // unchanged initial set while writing levels into the copy.
        ItemEnchantments.Mutable mutable = new ItemEnchantments.Mutable(initial);
        boolean changed = false;
        for (Holder<Enchantment> enchantment : initial.keySet()) {
            if (enchantment.is(ModTags.Enchantments.CAPPED_BY_ATTUNEMENT)
                    && mutable.getLevel(enchantment) > CAP) {
                mutable.set(enchantment, CAP);
                changed = true;
            }
        }
        // When nothing was over the cap, the event output is left as it was and no stack copy is
        // made.
        if (!changed) return;

        // The new levels go onto a copy, so the stack the event held before is not modified.
        ItemStack capped = output.copy();
        capped.set(DataComponents.ENCHANTMENTS, mutable.toImmutable());
        event.setOutput(capped);
    }

    @SubscribeEvent
    public static void onItemTooltip(ItemTooltipEvent event) {
        ItemStack stack = event.getItemStack();
        ItemEnchantments enchantments = stack.getOrDefault(DataComponents.ENCHANTMENTS, ItemEnchantments.EMPTY);
        if (enchantments.isEmpty() || !hasAttunement(enchantments.keySet())) return;

        // Tests the stored levels, so the note appears only when the cap really lowers at least
        // one level.
        boolean capped = enchantments.keySet().stream()
                .anyMatch(ench -> ench.is(ModTags.Enchantments.CAPPED_BY_ATTUNEMENT)
                        && enchantments.getLevel(ench) > CAP);
        if (capped) {
            event.getToolTip().add(
                    Component.translatable("moremagic.tooltip.attunement_cap")
                            .withStyle(ChatFormatting.DARK_GRAY));
        }
    }

    /**
     * Returns true when any entry is in the attuned tag; an empty set gives false.
     */
    private static boolean hasAttunement(Iterable<Holder<Enchantment>> enchantments) {
        for (Holder<Enchantment> enchantment : enchantments) {
            if (enchantment.is(ModTags.Enchantments.ATTUNED)) return true;
        }
        return false;
    }
}
