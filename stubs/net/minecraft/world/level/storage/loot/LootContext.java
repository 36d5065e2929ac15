// Stand-in: Minecraft's LootContext.
package net.minecraft.world.level.storage.loot;

import com.mojang.serialization.Codec;
import java.util.*;
import net.minecraft.util.context.ContextKey;
import net.minecraft.world.entity.Entity;

public record LootContext(Map<ContextKey<?>, Object> params) {

	public <T> T getOptionalParameter(ContextKey<T> key) { return (T) params.get(key); }

	public enum EntityTarget {
		THIS, ATTACKER, DIRECT_ATTACKER, ATTACKING_PLAYER;

		public static final Codec<EntityTarget> CODEC = json -> {
			for (EntityTarget target : values()) if (target.name().toLowerCase(Locale.ROOT).equals(json.getAsString())) return target;
			// Throws here; Minecraft's codec returns an error result.
			throw new IllegalArgumentException("Unknown entity target " + json);
		};
		private final ContextKey<Entity> param = new ContextKey<>(name());

		public ContextKey<Entity> contextParam() { return param; }
	}
}
