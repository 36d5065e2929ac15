// Stand-in: FML's ModContainer.
package net.neoforged.fml;

public record ModContainer(String modId) {}
