// Stand-in: NeoForge's AttachmentType; copyOnDeath carries the data to the respawned player; nothing is saved here.
package net.neoforged.neoforge.attachment;

import com.mojang.serialization.MapCodec;
import java.util.function.*;

public final class AttachmentType<T> {
	private boolean copyOnDeath;

	public static <T> Builder<T> builder(Supplier<T> defaultValue) { return new Builder<>(); }
	public boolean copyOnDeath() { return copyOnDeath; }

	public static final class Builder<T> {
		private final AttachmentType<T> type = new AttachmentType<>();

		public Builder<T> serialize(MapCodec<T> codec, Predicate<? super T> shouldSerialize) { return this; }

		public Builder<T> copyOnDeath() {
			type.copyOnDeath = true;
			return this;
		}

		public AttachmentType<T> build() { return type; }
	}
}
