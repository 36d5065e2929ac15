// Stand-in: Minecraft's TagKey; LOADED holds the tags read from data.
package net.minecraft.tags;

import java.util.*;
import net.minecraft.core.Registry;
import net.minecraft.resources.*;

public record TagKey<T>(ResourceKey<? extends Registry<T>> registry, Identifier location) {
	public static final Map<TagKey<?>, Set<Identifier>> LOADED = new HashMap<>();

	public static <T> TagKey<T> create(ResourceKey<? extends Registry<T>> registry, Identifier location) { return new TagKey<>(registry, location); }
	/**
	 * Minecraft's TagKey has no contains; membership lives in registries.
	 */
	public boolean contains(Identifier id) { return LOADED.getOrDefault(this, Set.of()).contains(id); }
}
