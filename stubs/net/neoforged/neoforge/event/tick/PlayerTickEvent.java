// Stand-in: NeoForge's PlayerTickEvent.
package net.neoforged.neoforge.event.tick;

import net.minecraft.world.entity.LivingEntity;
import net.neoforged.bus.api.Event;

public final class PlayerTickEvent {
	public static class Post extends Event {
		private final LivingEntity player;

		/**
		 * NeoForge's version returns Player, not LivingEntity.
		 */
		public Post(LivingEntity player) { this.player = player; }
		public LivingEntity getEntity() { return player; }
	}
}
