/*
 * Loot condition that reads one entity from the loot context and passes when its current health
 * divided by its max health is at or below a set fraction. The codec reads the "entity" and
 * "fraction" fields, and codec() hands that same codec back for serialization.
 */
package com.dorlerex.moremagic.enchantment;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Set;

import net.minecraft.util.context.ContextKey;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;

/**
 * Passes when the targeted entity's health is at or under {@link #fraction} of its max
 * health (0.25 = a quarter of its max health or less).
 */
public record BelowHealthFraction(LootContext.EntityTarget target, float fraction) implements LootItemCondition {

    /**
     * Decoding rejects any fraction outside 0 to 1, so a value such as 1.5 fails to parse.
     */
    public static final MapCodec<BelowHealthFraction> CODEC = RecordCodecBuilder.mapCodec(inst -> inst
            .group(
                    LootContext.EntityTarget.CODEC.fieldOf("entity").forGetter(BelowHealthFraction::target),
                    Codec.floatRange(0.0f, 1.0f).fieldOf("fraction").forGetter(BelowHealthFraction::fraction))
            .apply(inst, BelowHealthFraction::new));

    @Override
    public boolean test(LootContext context) {
        Object entity = context.getOptionalParameter(target.contextParam());
        // A missing context parameter or a non-living entity fails the condition.
        if (!(entity instanceof LivingEntity living)) {
            return false;
        }
        // Max health is checked first so the division can never be by zero; e.g. 5 of 20 health
        // gives 0.25, which passes with fraction 0.25.
        return living.getMaxHealth() > 0
                && living.getHealth() / living.getMaxHealth() <= fraction;
    }

    @Override
    public Set<ContextKey<?>> getReferencedContextParams() {
        return Set.of(target.contextParam());
    }

    @Override
    public MapCodec<? extends LootItemCondition> codec() {
        return CODEC;
    }
}
