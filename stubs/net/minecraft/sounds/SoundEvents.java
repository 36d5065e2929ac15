// Stand-in: Minecraft's SoundEvents.
package net.minecraft.sounds;

public enum SoundEvents { LIGHTNING_BOLT_IMPACT }
