// Stand-in: Minecraft's ParticleTypes.
package net.minecraft.core.particles;

public enum ParticleTypes { HAPPY_VILLAGER, GLOW, ELECTRIC_SPARK, CLOUD }
