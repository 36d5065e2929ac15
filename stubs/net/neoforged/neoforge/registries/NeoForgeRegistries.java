// Stand-in: NeoForge's NeoForgeRegistries.
package net.neoforged.neoforge.registries;

import net.minecraft.core.*;
import net.minecraft.resources.*;
import net.neoforged.neoforge.attachment.AttachmentType;

public final class NeoForgeRegistries {
	public static final class Keys {
		/**
		 * Also adds an empty registry to HOST.
		 */
		public static final ResourceKey<Registry<AttachmentType<?>>> ATTACHMENT_TYPES =
				RegistryAccess.HOST.add(ResourceKey.createRegistryKey(Identifier.fromNamespaceAndPath("neoforge", "attachment_types")));
	}
}
