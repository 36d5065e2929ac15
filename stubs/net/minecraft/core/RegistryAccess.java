// Stand-in: Minecraft's RegistryAccess; HOST holds every registry.
package net.minecraft.core;

import java.util.*;
import net.minecraft.resources.ResourceKey;

public final class RegistryAccess {
	public static final RegistryAccess HOST = new RegistryAccess();
	private final Map<ResourceKey<?>, Registry<?>> registries = new HashMap<>();

	/**
	 * Minecraft has no add; this creates an empty registry.
	 */
	public <T> ResourceKey<Registry<T>> add(ResourceKey<Registry<T>> key) {
		registries.put(key, new Registry<T>());
		return key;
	}

	public <T> Registry<T> lookupOrThrow(ResourceKey<Registry<T>> key) {
		Registry<?> registry = registries.get(key);
		if (registry == null) throw new IllegalStateException("Missing registry: " + key);
		return (Registry<T>) registry;
	}
}
