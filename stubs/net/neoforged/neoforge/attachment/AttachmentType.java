// Stand-in for NeoForge's AttachmentType: copyOnDeath carries the data to the respawned player; nothing is saved here.
package net.neoforged.neoforge.attachment;

import com.mojang.serialization.MapCodec;
import java.util.function.*;

public final class AttachmentType<T> {
	private final boolean copyOnDeath;

	private AttachmentType(boolean copyOnDeath) { this.copyOnDeath = copyOnDeath; }

	public boolean copyOnDeath() { return copyOnDeath; }

	public static <T> Builder<T> builder(Supplier<T> defaultValue) { return new Builder<>(); }

	public static final class Builder<T> {
		private boolean copyOnDeath;

		public Builder<T> serialize(MapCodec<T> codec, Predicate<? super T> shouldSerialize) { return this; }

		public Builder<T> copyOnDeath() {
			copyOnDeath = true;
			return this;
		}

		public AttachmentType<T> build() { return new AttachmentType<>(copyOnDeath); }
	}
}
