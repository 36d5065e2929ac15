package com.dorlerex.moremagic;

import static org.junit.jupiter.api.Assertions.*;

import com.dorlerex.moremagic.enchantment.BelowHealthFraction;
import com.dorlerex.moremagic.registry.*;
import java.util.List;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.enchantment.Enchantment;
import org.junit.jupiter.api.Test;

class LoadTest extends ModTest {
	@Test
	void loadingFillsTheRegistriesAndReadsEveryEnchantmentFromData() {
		assertSame(BelowHealthFraction.CODEC, ModLootConditions.BELOW_HEALTH_FRACTION.get());
		assertTrue(ModAttachments.SOULBOUND_STASH.get().copyOnDeath());
		for (ResourceKey<Enchantment> key : List.of(ModEnchantments.EXCAVATION, ModEnchantments.PROSPECTOR,
				ModEnchantments.TELEKINESIS, ModEnchantments.SOULBOUND, ModEnchantments.THUNDERCLAP, ModEnchantments.VOLLEY)) {
			assertEquals(2, ModEnchantments.levelOf(level, key, stack("stick", key, 2)), key.location().toString());
			assertEquals(0, ModEnchantments.levelOf(level, key, stack("stick", null, 0)));
		}
	}
}
