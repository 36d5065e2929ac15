// Stand-in: Minecraft's ChatFormatting.
package net.minecraft;

public enum ChatFormatting { DARK_GRAY }
