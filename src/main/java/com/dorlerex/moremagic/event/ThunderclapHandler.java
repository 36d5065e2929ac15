/*
 * After a player's direct hit damages a living entity, rolls a chance based on the thunderclap
 * level of the main-hand weapon. On success it deals extra damage under the mod's own damage type,
 * with spark and cloud particles and a sound. Chance and damage both rise linearly with the level.
 * The extra hit fires this handler again, but its damage type is checked first, so it never
 * triggers another strike.
 */
package com.dorlerex.moremagic.event;

import com.dorlerex.moremagic.MoreMagic;
import com.dorlerex.moremagic.registry.ModDamageTypes;
import com.dorlerex.moremagic.registry.ModEnchantments;

import net.minecraft.core.Registry;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;

@EventBusSubscriber(modid = MoreMagic.MODID)
public final class ThunderclapHandler {
    /** Proc chance at level I. */
    private static final float BASE_CHANCE = 0.08f;

    /**
     * Added to the chance for each level above I.
     */
    private static final float CHANCE_PER_EXTRA_LEVEL = 0.06f;

    private static final float BASE_DAMAGE = 3.0f;
    /**
     * Example: level III deals 3 + 2 * 2 = 7 extra damage.
     */
    private static final float DAMAGE_PER_EXTRA_LEVEL = 2.0f;

    private ThunderclapHandler() {}

    /**
     * Runs after damage has been applied, so only hits that actually dealt damage can proc.
     */
    @SubscribeEvent
    public static void onDamagePost(LivingDamageEvent.Post event) {
        LivingEntity victim = event.getEntity();
        if (!(victim.level() instanceof ServerLevel level)) return;

        DamageSource source = event.getSource();
        if (source.is(ModDamageTypes.THUNDERCLAP)) return; // strikes never chain off themselves
        if (!(source.getEntity() instanceof ServerPlayer player)) return;
        // Only direct hits by the player; projectiles and other indirect damage do not count.
        if (source.getDirectEntity() != player) return;
        // A victim killed by the triggering hit is not struck again.
        if (!victim.isAlive()) return;

        ItemStack weapon = player.getMainHandItem();
        int enchantLevel = ModEnchantments.levelOf(level, ModEnchantments.THUNDERCLAP, weapon);
        if (enchantLevel <= 0) return;

        // Example: level III gives 0.08 + 0.06 * 2 = 0.20, so a roll below 0.20 triggers the
        // strike.
        float chance = BASE_CHANCE + CHANCE_PER_EXTRA_LEVEL * (enchantLevel - 1);
        if (player.getRandom().nextFloat() >= chance) return;

        float damage = BASE_DAMAGE + DAMAGE_PER_EXTRA_LEVEL * (enchantLevel - 1);

        // Dealt under the mod's own damage type, which the check above ignores.
        Registry<DamageType> damageTypes =
                level.registryAccess().lookupOrThrow(Registries.DAMAGE_TYPE);
        // The source names the player as the attacker, so the strike is credited to them.
        victim.hurtServer(
                level,
                new DamageSource(damageTypes.getOrThrow(ModDamageTypes.THUNDERCLAP), player),
                damage);

        // Spark and cloud burst at the victim's centre.
        double x = victim.getX();
        double y = victim.getY() + victim.getBbHeight() * 0.5;
        double z = victim.getZ();
        level.sendParticles(
                ParticleTypes.ELECTRIC_SPARK, x, y, z, 32, 0.45, 0.6, 0.45, 0.35);
        level.sendParticles(ParticleTypes.CLOUD, x, y, z, 8, 0.3, 0.3, 0.3, 0.05);

        // With a null player the sound is sent to everyone nearby, including the attacker.
        level.playSound(
                null, x, y, z, SoundEvents.LIGHTNING_BOLT_IMPACT, SoundSource.PLAYERS, 0.7f, 1.6f);
    }

}
