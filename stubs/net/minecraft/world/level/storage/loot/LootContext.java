// Stand-in for Minecraft's LootContext.
package net.minecraft.world.level.storage.loot;

import com.mojang.serialization.Codec;
import java.util.*;
import net.minecraft.util.context.ContextKey;
import net.minecraft.world.entity.Entity;

public class LootContext {
	private final Map<ContextKey<?>, Object> params;

	public LootContext(Map<ContextKey<?>, Object> params) { this.params = params; }

	@SuppressWarnings("unchecked")
	public <T> T getOptionalParameter(ContextKey<T> key) { return (T) params.get(key); }

	public enum EntityTarget {
		THIS("this_entity"), ATTACKER("attacking_entity"), DIRECT_ATTACKER("direct_attacking_entity"), ATTACKING_PLAYER("last_damage_player");

		public static final Codec<EntityTarget> CODEC = json -> {
			for (EntityTarget target : values()) if (target.name().toLowerCase(Locale.ROOT).equals(json.getAsString())) return target;
			throw new IllegalArgumentException("Unknown entity target " + json);
		};
		private final ContextKey<Entity> param;

		EntityTarget(String param) { this.param = new ContextKey<>(param); }

		public ContextKey<Entity> contextParam() { return param; }
	}
}
