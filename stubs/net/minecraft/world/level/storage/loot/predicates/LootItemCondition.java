// Stand-in: Minecraft's LootItemCondition.
package net.minecraft.world.level.storage.loot.predicates;

import com.google.gson.JsonObject;
import com.mojang.serialization.*;
import java.util.Set;
import java.util.function.Predicate;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.*;
import net.minecraft.util.context.ContextKey;
import net.minecraft.world.level.storage.loot.LootContext;

public interface LootItemCondition extends Predicate<LootContext> {
	/**
	 * Unknown condition types throw instead of giving a decode error result.
	 */
	Codec<LootItemCondition> DIRECT_CODEC = json -> {
		JsonObject object = json.getAsJsonObject();
		Identifier type = Identifier.parse(object.get("condition").getAsString());
		return RegistryAccess.HOST.lookupOrThrow(Registries.LOOT_CONDITION_TYPE)
				.getOrThrow(ResourceKey.create(Registries.LOOT_CONDITION_TYPE, type)).value().decode(object);
	};

	Set<ContextKey<?>> getReferencedContextParams();

	MapCodec<? extends LootItemCondition> codec();
}
