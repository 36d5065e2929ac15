// Stand-in: DataFixerUpper's Codec.
package com.mojang.serialization;

import com.google.gson.JsonElement;
import java.util.*;

public interface Codec<A> {
	/**
	 * Failure throws IllegalArgumentException here, unlike DataFixerUpper, whose parse returns a
	 * DataResult.
	 */
	A parse(JsonElement json);

	default MapCodec<A> fieldOf(String name) {
		return map -> {
			if (!map.has(name)) throw new IllegalArgumentException("No key " + name + " in " + map);
			return parse(map.get(name));
		};
	}

	default Codec<List<A>> listOf() {
		return json -> {
			List<A> out = new ArrayList<>();
			json.getAsJsonArray().forEach(element -> out.add(parse(element)));
			return List.copyOf(out);
		};
	}

	static Codec<Float> floatRange(float min, float max) {
		return json -> {
			float value = json.getAsFloat();
			if (value < min || value > max) throw new IllegalArgumentException("Value " + value + " outside of range [" + min + ":" + max + "]");
			return value;
		};
	}
}
