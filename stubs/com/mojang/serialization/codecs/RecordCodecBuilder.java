// Stand-in: DataFixerUpper's RecordCodecBuilder.
package com.mojang.serialization.codecs;

import com.mojang.serialization.MapCodec;
import java.util.function.*;

public record RecordCodecBuilder<O, F>(MapCodec<F> field, Function<O, F> getter) {
	public static <O> MapCodec<O> mapCodec(Function<Instance<O>, MapCodec<O>> builder) { return builder.apply(new Instance<>()); }

	public static final class Instance<O> {
		public <A, B> Group2<O, A, B> group(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b) { return new Group2<>(a, b); }
	}

	public record Group2<O, A, B>(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b) {
		/**
		 * instance goes unused in this stub; DataFixerUpper combines the fields through it.
		 */
		public MapCodec<O> apply(Instance<O> instance, BiFunction<A, B, O> constructor) {
			return map -> constructor.apply(a.field.decode(map), b.field.decode(map));
		}
	}
}
