// Stand-in: Minecraft's DamageSource.
package net.minecraft.world.damagesource;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;

public record DamageSource(Holder<DamageType> type, Entity directEntity, Entity causingEntity) {
	public DamageSource(Holder<DamageType> type, Entity entity) { this(type, entity, entity); }

	public boolean is(ResourceKey<DamageType> key) { return type.is(key); }
	public Entity getEntity() { return causingEntity; }
	public Entity getDirectEntity() { return directEntity; }
}
