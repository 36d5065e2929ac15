// Stand-in: Minecraft's Registry.
package net.minecraft.core;

import java.util.*;
import java.util.stream.Stream;
import net.minecraft.resources.ResourceKey;

public final class Registry<T> {
	private final Map<ResourceKey<T>, Holder.Reference<T>> holders = new LinkedHashMap<>();

	public Optional<Holder.Reference<T>> get(ResourceKey<T> key) { return Optional.ofNullable(holders.get(key)); }
	public Holder.Reference<T> getOrThrow(ResourceKey<T> key) { return get(key).orElseThrow(() -> new IllegalStateException("Missing key in registry: " + key)); }
	public Stream<Holder.Reference<T>> listElements() { return holders.values().stream(); }

	/**
	 * A duplicate key silently replaces the entry here, unlike Minecraft's registry, which throws.
	 */
	public void register(ResourceKey<T> key, T value) { holders.put(key, new Holder.Reference<>(key, value)); }
}
