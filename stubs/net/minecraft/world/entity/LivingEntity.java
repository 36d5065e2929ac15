// Stand-in: Minecraft's LivingEntity.
package net.minecraft.world.entity;

import java.util.*;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;

public abstract class LivingEntity extends Entity {
	protected final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
	private float health = getMaxHealth();

	protected LivingEntity(Level level, float height) { super(level, height); }
	public float getMaxHealth() { return 20.0f; }
	public float getHealth() { return health; }
	public void setHealth(float health) { this.health = health; }
	public boolean isAlive() { return health > 0; }

	/**
	 * This stub takes the full amount straight off health and always returns true. Minecraft first
	 * checks invulnerability and armour, and can refuse the damage.
	 */
	public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
		health -= amount;
		NeoForge.EVENT_BUS.post(new LivingDamageEvent.Post(this, source));
		return true;
	}

	public double getAttributeValue(Attributes attribute) { return attribute.defaultValue; }
	public ItemStack getItemBySlot(EquipmentSlot slot) { return equipment.getOrDefault(slot, ItemStack.EMPTY); }
	public void setItemSlot(EquipmentSlot slot, ItemStack stack) { equipment.put(slot, stack); }
	public ItemStack getMainHandItem() { return getItemBySlot(EquipmentSlot.MAINHAND); }
}
