// Stand-in: Minecraft's Holder.
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;

public interface Holder<T> {
	boolean is(ResourceKey<T> key);

	boolean is(TagKey<T> tag);

	record Reference<T>(ResourceKey<T> key, T value) implements Holder<T> {
		public boolean is(ResourceKey<T> other) { return key.equals(other); }
		/**
		 * Reads the static TagKey.LOADED map, not bound tags.
		 */
		public boolean is(TagKey<T> tag) { return tag.contains(key.location()); }
	}
}
