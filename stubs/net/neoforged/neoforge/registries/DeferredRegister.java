// Stand-in: NeoForge's DeferredRegister.
package net.neoforged.neoforge.registries;

import java.util.*;
import java.util.function.Supplier;
import net.minecraft.core.*;
import net.minecraft.resources.*;
import net.neoforged.bus.api.IEventBus;

public record DeferredRegister<T>(ResourceKey<Registry<T>> registry, String namespace, Map<ResourceKey<T>, Supplier<? extends T>> entries) {
	public static <T> DeferredRegister<T> create(ResourceKey<Registry<T>> registry, String namespace) { return new DeferredRegister<>(registry, namespace, new LinkedHashMap<>()); }

	public <I extends T> Supplier<I> register(String name, Supplier<? extends I> factory) {
		ResourceKey<T> key = ResourceKey.create(registry, Identifier.fromNamespaceAndPath(namespace, name));
		entries.put(key, factory);
		return () -> (I) RegistryAccess.HOST.lookupOrThrow(registry).getOrThrow(key).value();
	}

	public void register(IEventBus bus) {
		// Registers every entry on each RegisterEvent, whereas NeoForge's acts only for its own
		// registry.
		bus.addListener(RegisterEvent.class, event -> entries.forEach((key, factory) -> RegistryAccess.HOST.lookupOrThrow(registry).register(key, factory.get())));
	}
}
