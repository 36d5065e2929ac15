// Stand-in: Minecraft's Item.
package net.minecraft.world.item;

import net.minecraft.resources.Identifier;

public record Item(Identifier id) {}
