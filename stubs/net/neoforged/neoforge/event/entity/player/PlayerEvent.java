// Stand-in: NeoForge's PlayerEvent.
package net.neoforged.neoforge.event.entity.player;

import net.minecraft.world.entity.LivingEntity;
import net.neoforged.bus.api.Event;

public final class PlayerEvent {
	public static class PlayerRespawnEvent extends Event {
		private final LivingEntity player;
		private final boolean endConquered;

		/**
		 * Holds a LivingEntity, whereas NeoForge's event holds a Player.
		 */
		public PlayerRespawnEvent(LivingEntity player, boolean endConquered) { this.player = player; this.endConquered = endConquered; }

		public LivingEntity getEntity() { return player; }
		public boolean isEndConquered() { return endConquered; }
	}
}
