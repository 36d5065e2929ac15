// Stand-in: Minecraft's Component; LANGUAGE holds the en_us texts.
package net.minecraft.network.chat;

import java.util.*;
import net.minecraft.ChatFormatting;

public record Component(String key, ChatFormatting color) {
	public static final Map<String, String> LANGUAGE = new HashMap<>();

	public static Component translatable(String key) { return new Component(key, null); }
	/**
	 * Replaces the color; Minecraft merges the new style in.
	 */
	public Component withStyle(ChatFormatting style) { return new Component(key, style); }
	public String getString() { return LANGUAGE.getOrDefault(key, key); }
}
