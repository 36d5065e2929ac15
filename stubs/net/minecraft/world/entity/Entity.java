// Stand-in: Minecraft's Entity.
package net.minecraft.world.entity;

import java.util.*;
import java.util.function.Supplier;
import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.attachment.AttachmentType;

public class Entity {
	protected UUID uuid = UUID.randomUUID();
	protected final Map<AttachmentType<?>, Object> attachments = new HashMap<>();
	private final Level level;
	private final float height;
	private final RandomSource random = new RandomSource();
	private Vec3 position = new Vec3(0, 0, 0), deltaMovement = new Vec3(0, 0, 0);
	private float xRot, yRot;
	private boolean shiftKeyDown;

	public Entity(Level level, float height) { this.level = level; this.height = height; }

	public Level level() { return level; }
	public UUID getUUID() { return uuid; }
	public RandomSource getRandom() { return random; }
	public double getX() { return position.x; }
	public double getY() { return position.y; }
	public double getZ() { return position.z; }
	public void setPos(double x, double y, double z) { position = new Vec3(x, y, z); }
	public BlockPos blockPosition() { return BlockPos.containing(position); }
	public float getBbHeight() { return height; }
	/**
	 * Eye height here is fixed at nine tenths of the box height. Minecraft takes it from the
	 * entity's dimensions.
	 */
	public double getEyeY() { return getY() + height * 0.9; }
	/**
	 * The partialTick argument is ignored here. Minecraft blends the previous and current
	 * positions by it.
	 */
	public Vec3 getEyePosition(float partialTick) { return new Vec3(getX(), getEyeY(), getZ()); }
	public void setXRot(float pitch) { xRot = pitch; }
	public void setYRot(float yaw) { yRot = yaw; }

	/**
	 * The partialTick argument is ignored here. Minecraft blends the previous and current rotation
	 * by it.
	 */
	public Vec3 getViewVector(float partialTick) {
		double pitch = Math.toRadians(xRot), yaw = Math.toRadians(yRot);
		return new Vec3(-Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
	}

	public boolean isShiftKeyDown() { return shiftKeyDown; }
	public void setShiftKeyDown(boolean down) { shiftKeyDown = down; }
	public Vec3 getDeltaMovement() { return deltaMovement; }
	public void setDeltaMovement(Vec3 motion) { deltaMovement = motion; }

	public <T> T setData(Supplier<AttachmentType<T>> type, T data) { return (T) attachments.put(type.get(), data); }

	public <T> T getExistingDataOrNull(Supplier<AttachmentType<T>> type) { return (T) attachments.get(type.get()); }

	public <T> T removeData(Supplier<AttachmentType<T>> type) { return (T) attachments.remove(type.get()); }
}
