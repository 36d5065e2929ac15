/*
 * Registers one attachment type under the moremagic namespace, which gives each holder a list of
 * item stacks called the soulbound stash. A holder with nothing attached reads an empty list. The
 * list is saved under an "items" field only when it holds something, and it is carried over to the
 * new holder on death.
 */
package com.dorlerex.moremagic.registry;

import com.mojang.serialization.MapCodec;

import java.util.List;
import java.util.function.Supplier;

import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

/** The soulbound item stash attachment, copied over when its holder dies. */
public final class ModAttachments {
	public static final DeferredRegister<AttachmentType<?>> ATTACHMENT_TYPES =
			DeferredRegister.create(NeoForgeRegistries.Keys.ATTACHMENT_TYPES, "moremagic");

	/**
	 * The stash saves as a map with a single "items" key that holds the encoded stacks.
	 */
	private static final MapCodec<List<ItemStack>> STASH_CODEC = ItemStack.CODEC.listOf().fieldOf("items");

	/**
	 * The default is an immutable empty list, so code must set a new list rather than add to this
	 * one. The predicate skips saving an empty stash.
	 */
	public static final Supplier<AttachmentType<List<ItemStack>>> SOULBOUND_STASH = ATTACHMENT_TYPES.register(
			"soulbound_stash",
			() -> AttachmentType.builder(() -> List.<ItemStack>of())
					.serialize(STASH_CODEC, stash -> !stash.isEmpty())
					.copyOnDeath()
					.build());

	private ModAttachments() {
	}
}
