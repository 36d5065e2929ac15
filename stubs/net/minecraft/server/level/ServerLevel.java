// Stand-in: Minecraft's ServerLevel; sent records particles and sounds (player null for all).
package net.minecraft.server.level;

import java.util.*;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.sounds.*;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

public class ServerLevel extends Level {
	public record Sent(Entity player, Object type, Vec3 at, int count) {}

	public final List<Sent> sent = new ArrayList<>();

	public boolean isClientSide() { return false; }

	public void tick() {
		gameTime++;
		for (Entity entity : List.copyOf(getAllEntities())) if (entity instanceof ServerPlayer player) NeoForge.EVENT_BUS.post(new PlayerTickEvent.Post(player));
	}

	public void sendParticles(ServerPlayer player, ParticleTypes type, boolean overrideLimiter, boolean alwaysShow, double x, double y, double z, int count, double xDist, double yDist, double zDist, double speed) {
		sent.add(new Sent(player, type, new Vec3(x, y, z), count));
	}

	public void sendParticles(ParticleTypes type, double x, double y, double z, int count, double xDist, double yDist, double zDist, double speed) {
		sendParticles(null, type, false, false, x, y, z, count, xDist, yDist, zDist, speed);
	}

	/**
	 * Records the excluded entity as player and drops source, volume and pitch; Minecraft plays
	 * the sound to nearby players except that entity.
	 */
	public void playSound(Entity except, double x, double y, double z, SoundEvents sound, SoundSource source, float volume, float pitch) {
		sent.add(new Sent(except, sound, new Vec3(x, y, z), 1));
	}
}
