/*
 * Drives the mod through the host the way the game would, then checks the state it leaves behind.
 * A static block loads the mod once for the class, filling the static RegistryAccess.HOST
 * registries that every test shares. Each test instance gets its own new ServerLevel with a
 * ServerPlayer in it, and nested classes build their scene on that pair in their constructors.
 * Tests act only through host entry points such as destroyBlock, level ticks, die and respawn,
 * hurtServer, addFreshEntity and events posted on NeoForge.EVENT_BUS. They then read the results
 * from level entities, inventories, attachments, event outputs, and the particles and sounds that
 * ServerLevel.sent records.
 */
package com.dorlerex.moremagic;

import static org.junit.jupiter.api.Assertions.*;

import com.dorlerex.moremagic.enchantment.BelowHealthFraction;
import com.dorlerex.moremagic.registry.*;
import com.google.gson.JsonParser;
import java.util.*;
import java.util.function.Consumer;
import net.minecraft.ChatFormatting;
import net.minecraft.core.*;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.*;
import net.minecraft.server.level.*;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.damagesource.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.projectile.arrow.AbstractArrow;
import net.minecraft.world.item.*;
import net.minecraft.world.item.component.Tool;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.equipment.Equippable;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.AnvilUpdateEvent;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;
import net.neoforged.neoforge.event.level.block.BreakBlockEvent;
import org.junit.jupiter.api.*;

/** The mod loaded into the stand-in host and driven as the game drives it, with a fresh level and player per test. */
class MoreMagicTest {
	static {
		// Runs once, when the class is initialised and before any test instance exists; the
		// entries it registers sit in the static HOST, so nested classes and later tests all see
		// the same ones.
		ModLoader.load(MoreMagic.class);
	}

	static final Block STONE = new Block(Identifier.withDefaultNamespace("stone"), 1.5f, true);
	static final Block ORE = new Block(Identifier.withDefaultNamespace("diamond_ore"), 3f, true);
	/**
	 * JUnit makes a new test instance for every test, nested ones too, so each test begins with an
	 * empty level and a new player.
	 */
	final ServerLevel level = new ServerLevel();
	final ServerPlayer player = new ServerPlayer(level);

	/**
	 * The player must be in the level's entity list, since ServerLevel.tick posts
	 * PlayerTickEvent.Post only for ServerPlayers found there.
	 */
	MoreMagicTest() {
		level.addFreshEntity(player);
	}

	static <T> Holder<T> holder(ResourceKey<Registry<T>> registry, ResourceKey<T> key) {
		return RegistryAccess.HOST.lookupOrThrow(registry).getOrThrow(key);
	}

	static ItemStack stack(String id, ResourceKey<Enchantment> key, int enchantLevel) {
		ItemStack stack = new ItemStack(new Item(Identifier.withDefaultNamespace(id)), 1);
		if (key != null) stack.enchant(holder(Registries.ENCHANTMENT, key), enchantLevel);
		return stack;
	}

	ItemStack hold(String id, ResourceKey<Enchantment> key, int enchantLevel) {
		player.setItemSlot(EquipmentSlot.MAINHAND, stack(id, key, enchantLevel));
		return player.getMainHandItem();
	}

	void place(BlockPos pos, Block block) {
		level.setBlockAndUpdate(pos, block.defaultBlockState());
	}

	List<ItemEntity> drops() {
		return level.getAllEntities().stream().filter(ItemEntity.class::isInstance).map(ItemEntity.class::cast).toList();
	}

	@Test
	void loadingFillsTheRegistriesAndReadsEveryEnchantmentFromData() {
		assertSame(BelowHealthFraction.CODEC, ModLootConditions.BELOW_HEALTH_FRACTION.get());
		// copyOnDeath is what makes ServerPlayer.respawn(false) hand the stash to the new player.
		assertTrue(ModAttachments.SOULBOUND_STASH.get().copyOnDeath());
		for (ResourceKey<Enchantment> key : List.of(ModEnchantments.EXCAVATION, ModEnchantments.PROSPECTOR,
				ModEnchantments.TELEKINESIS, ModEnchantments.SOULBOUND, ModEnchantments.THUNDERCLAP, ModEnchantments.VOLLEY)) {
			assertEquals(2, ModEnchantments.levelOf(level, key, stack("stick", key, 2)));
		}
	}

	/** The player stands before a 3x3 stone wall and looks at its middle. */
	@Nested
	class BlockBreaking {
		final Block obsidian = new Block(Identifier.withDefaultNamespace("obsidian"), 50f, true);
		final BlockPos middle = new BlockPos(0, 1, 0);
		final ItemStack pickaxe = pickaxe(ModEnchantments.EXCAVATION);
		/**
		 * Corners (-1,0,0) and (1,2,0) give nine positions, x from -1 to 1 and y from 0 to 2, all
		 * at z 0, with middle at their centre.
		 */
		final Iterable<BlockPos> wall = BlockPos.betweenClosed(new BlockPos(-1, 0, 0), new BlockPos(1, 2, 0));

		BlockBreaking() {
			for (BlockPos pos : wall) place(pos, STONE);
			player.setPos(0.5, 0, -2);
		}

		/**
		 * Puts a new pickaxe into the main hand, so a test that calls this with another
		 * enchantment no longer holds the Excavation pickaxe of the field.
		 */
		ItemStack pickaxe(ResourceKey<Enchantment> enchantment) {
			ItemStack pickaxe = hold("diamond_pickaxe", enchantment, 1);
			pickaxe.set(DataComponents.MAX_DAMAGE, 100);
			pickaxe.set(DataComponents.TOOL, new Tool(Set.of(STONE, obsidian), 1));
			return pickaxe;
		}

		/**
		 * Counts every block of the wall that is not air, obsidian included.
		 */
		int stoneLeft() {
			int left = 0;
			for (BlockPos pos : wall) if (!level.getBlockState(pos).isAir()) left++;
			return left;
		}

		@Test
		void excavationBreaksThePlaneAroundTheBlock() {
			player.gameMode.destroyBlock(middle);
			assertEquals(0, stoneLeft());
			assertEquals(9, drops().size());
			assertEquals(9, pickaxe.getDamageValue());
		}

		@Test
		void sneakingOrLookingAtAnotherBlockBreaksOnlyTheBlock() {
			player.setShiftKeyDown(true);
			player.gameMode.destroyBlock(middle);
			// Sneaking ends before the second break, so (1,2,0) goes alone because it is not the
			// block looked at: 9 - 1 - 1 = 7 remain.
			player.setShiftKeyDown(false);
			player.gameMode.destroyBlock(new BlockPos(1, 2, 0));
			assertEquals(7, stoneLeft());
		}

		@Test
		void tooHardOrCancelledNeighboursAreKept() {
			BlockPos hard = new BlockPos(-1, 0, 0), guarded = new BlockPos(1, 2, 0);
			place(hard, obsidian);
			Consumer<BreakBlockEvent> guard = event -> event.setCanceled(event.getPos().equals(guarded));
			NeoForge.EVENT_BUS.addListener(guard);
			try {
				player.gameMode.destroyBlock(middle);
			} finally {
				NeoForge.EVENT_BUS.unregister(guard);
			}
			assertEquals(2, stoneLeft(), "the obsidian and the guarded stone");
		}

		@Test
		void expansionStopsBeforeTheToolWouldHaveNoDurabilityLeft() {
			// Set on the held pickaxe after setup; with 6, the middle block and five of its eight
			// neighbours break, leaving three.
			pickaxe.set(DataComponents.MAX_DAMAGE, 6);
			player.gameMode.destroyBlock(middle);
			assertEquals(8 - 5, stoneLeft());
		}

		@Test
		void telekinesisPutsTheDropsIntoTheInventory() {
			pickaxe(ModEnchantments.TELEKINESIS);
			player.gameMode.destroyBlock(middle);
			assertEquals(0, drops().size());
			assertEquals(1, player.getInventory().countItem(new Item(STONE.id())));
		}

		@Test
		void telekinesisTakesTheExcavatedDropsToo() {
			pickaxe(ModEnchantments.TELEKINESIS).enchant(holder(Registries.ENCHANTMENT, ModEnchantments.EXCAVATION), 1);
			player.gameMode.destroyBlock(middle);
			assertEquals(0, drops().size());
			assertEquals(9, player.getInventory().countItem(new Item(STONE.id())));
		}

		@Test
		void telekinesisLeavesADropThatDoesNotFitInTheWorld() {
			pickaxe(ModEnchantments.TELEKINESIS);
			// Thirty-six stacks of 64 dirt fill the 36 main slots, so Inventory.add cannot place
			// the stone and TelekinesisHandler leaves it in the drop list.
			for (int i = 0; i < 36; i++) player.getInventory().add(new ItemStack(new Item(Identifier.withDefaultNamespace("dirt")), 64));
			player.gameMode.destroyBlock(middle);
			assertEquals(1, drops().size());
		}
	}

	@Nested
	class Prospector {
		Prospector() {
			player.setPos(0.5, 0, 0.5);
			player.setItemSlot(EquipmentSlot.HEAD, stack("iron_helmet", ModEnchantments.PROSPECTOR, 3));
		}

		/**
		 * Runs forty ticks, each posting PlayerTickEvent.Post for the player, and returns the
		 * sends of one type; level.sent keeps every send from every call until a test clears it.
		 */
		List<ServerLevel.Sent> scan(ParticleTypes type) {
			for (int tick = 0; tick < 40; tick++) level.tick();
			return level.sent.stream().filter(sent -> sent.type() == type).toList();
		}

		@Test
		void exposedOresAreMarkedForTheWearerOnly() {
			place(new BlockPos(3, 0, 0), ORE);
			BlockPos buried = new BlockPos(-3, 0, 0);
			place(buried, ORE);
			// Stone on all six faces hides the buried ore, so only the ore at x 3 is marked, at
			// its block centre 3 + 0.5 = 3.5.
			for (Direction side : Direction.values()) place(buried.relative(side), STONE);
			List<ServerLevel.Sent> markers = scan(ParticleTypes.HAPPY_VILLAGER);
			assertEquals(1, markers.size());
			assertSame(player, markers.get(0).player());
			assertEquals(3.5, markers.get(0).at().x);
			assertEquals(1, level.sent.stream().filter(sent -> sent.type() == ParticleTypes.GLOW && sent.player() == player).count());
		}

		@Test
		void noHelmetOrNoTaggedBlockSendsNothing() {
			place(new BlockPos(2, 0, 0), STONE);
			scan(ParticleTypes.GLOW);
			player.setItemSlot(EquipmentSlot.HEAD, stack("iron_helmet", null, 0));
			place(new BlockPos(3, 0, 0), ORE);
			scan(ParticleTypes.GLOW);
			assertTrue(level.sent.isEmpty());
		}

		@Test
		void markersGoToTheNearest24AndTheRingGrowsWithTheOresFound() {
			for (int i = 0; i < 8; i++) place(new BlockPos(2, 0, 2 * i - 7), ORE);
			assertEquals(3, scan(ParticleTypes.GLOW).size());
			level.sent.clear();
			// Twenty-two more ores at z 3: i % 6 moves x from -2 to -7 and i / 6 sets y to 0, 2, 4
			// or 6, with the last row ending at x -5; that makes thirty ores in all.
			for (int i = 0; i < 22; i++) place(new BlockPos(-2 - i % 6, 2 * (i / 6), 3), ORE);
			List<ServerLevel.Sent> markers = scan(ParticleTypes.HAPPY_VILLAGER);
			assertEquals(24, markers.size());
			// i = 17 is block (-7, 4, 3), whose marker would sit at its centre (-6.5, 4.5, 3.5).
			assertFalse(markers.stream().anyMatch(sent -> sent.at().x == -6.5 && sent.at().y == 4.5), "the farthest ore is not marked");
			assertEquals(8, level.sent.size() - markers.size());
		}
	}

	@Nested
	class Soulbound {
		final ItemStack sword = stack("iron_sword", ModEnchantments.SOULBOUND, 1);

		/**
		 * The damage type is the mod's THUNDERCLAP and the attacker is the player itself; die
		 * posts LivingDropsEvent before it adds the drops still in the list to the level.
		 */
		void die() {
			player.die(new DamageSource(holder(Registries.DAMAGE_TYPE, ModDamageTypes.THUNDERCLAP), player));
		}

		@Test
		void soulboundItemsComeBackAfterDeath() {
			player.setItemSlot(EquipmentSlot.MAINHAND, sword);
			player.getInventory().add(stack("stone", null, 0));
			die();
			assertEquals(List.of("stone"), drops().stream().map(drop -> drop.getItem().getItem().id().path()).toList());
			assertEquals(1, player.respawn(false).getInventory().countItem(sword.getItem()));
		}

		@Test
		void largeStacksAreSplitAndWhatDoesNotFitIsDroppedForTheOwner() {
			ItemStack stones = stack("stone", ModEnchantments.SOULBOUND, 1);
			stones.grow(2400 - 1);
			// A copy is held, so stones stays a separate stack and is used only for its Item in
			// the counts.
			player.setItemSlot(EquipmentSlot.OFFHAND, stones.copy());
			die();
			List<ItemStack> stash = player.getExistingDataOrNull(ModAttachments.SOULBOUND_STASH);
			assertTrue(stash.stream().allMatch(piece -> piece.getCount() <= 99));
			assertEquals(2400, stash.stream().mapToInt(ItemStack::getCount).sum());
			ServerPlayer respawned = player.respawn(false);
			// The respawned inventory takes 36 * 64 = 2304 stones, and the other 2400 - 2304 = 96
			// are dropped into the world.
			assertEquals(36 * 64, respawned.getInventory().countItem(stones.getItem()));
			assertEquals(2400 - 36 * 64, drops().stream().mapToInt(drop -> drop.getItem().getCount()).sum());
			// respawn copied the UUID to the new player, so these leftovers are targeted at it and
			// can be picked up at once.
			assertTrue(drops().stream().allMatch(drop -> drop.getTarget().equals(respawned.getUUID()) && !drop.hasPickUpDelay()));
		}

		@Test
		void anEndReturnKeepsTheStashAndAHelmetGoesBackOnTheHead() {
			ItemStack helmet = stack("iron_helmet", ModEnchantments.SOULBOUND, 1);
			helmet.set(DataComponents.EQUIPPABLE, new Equippable(EquipmentSlot.HEAD));
			player.setItemSlot(EquipmentSlot.HEAD, helmet);
			die();
			// A return from the End copies every attachment, the stash included, yet leaves the
			// head slot empty on that respawn.
			ServerPlayer back = player.respawn(true);
			assertTrue(back.getItemBySlot(EquipmentSlot.HEAD).isEmpty());
			// A later ordinary respawn, with no new death, puts the helmet back in HEAD, the slot
			// its Equippable names.
			assertEquals(helmet.getItem(), back.respawn(false).getItemBySlot(EquipmentSlot.HEAD).getItem());
		}
	}

	@Nested
	class Weapons {
		final ServerPlayer victim = new ServerPlayer(level);
		final Holder<DamageType> playerAttack = holder(Registries.DAMAGE_TYPE, ResourceKey.create(Registries.DAMAGE_TYPE, Identifier.withDefaultNamespace("player_attack")));

		@Test
		void thunderclapStrikesOnceWithExtraDamage() {
			// Level XVII: 0.08 + 0.06 * 16 >= 1, so the strike always comes, dealing 3 + 2 * 16.
			hold("iron_sword", ModEnchantments.THUNDERCLAP, 17);
			victim.setHealth(100);
			victim.hurtServer(level, new DamageSource(playerAttack, player), 4);
			// The hit's own 4 plus the strike's 3 + 2 * 16 = 35 take 100 down to 61.
			assertEquals(100 - 4 - 35, victim.getHealth());
			assertEquals(List.of(ParticleTypes.ELECTRIC_SPARK, ParticleTypes.CLOUD, SoundEvents.LIGHTNING_BOLT_IMPACT), level.sent.stream().map(ServerLevel.Sent::type).toList());
			// playSound records its except entity as player, so null means no player was left out.
			assertNull(level.sent.get(2).player(), "heard by everyone");
		}

		@Test
		void arrowHitsAndPlainWeaponsNeverStrike() {
			victim.hurtServer(level, new DamageSource(playerAttack, player), 4);
			hold("iron_sword", ModEnchantments.THUNDERCLAP, 17);
			victim.hurtServer(level, new DamageSource(playerAttack, new AbstractArrow(level), player), 4);
			assertEquals(20 - 8, victim.getHealth());
			assertTrue(level.sent.isEmpty());
		}

		/**
		 * Returns the motion read after the arrow joins the level, by which point any Volley
		 * scatter has been applied.
		 */
		Vec3 shoot(Vec3 motion) {
			AbstractArrow arrow = new AbstractArrow(level);
			arrow.setOwner(player);
			arrow.setDeltaMovement(motion);
			level.addFreshEntity(arrow);
			return arrow.getDeltaMovement();
		}

		@Test
		void volleyScattersArrowsWithinTheCone() {
			hold("bow", ModEnchantments.VOLLEY, 3);
			Set<Double> directions = new HashSet<>();
			for (int i = 0; i < 200; i++) {
				Vec3 motion = shoot(new Vec3(0, 0, 3));
				assertEquals(3, motion.length(), 1e-9);
				// Because the length stays 3, acos(z / 3) is the angle from the +z axis, which
				// must be at most 15 degrees.
				assertTrue(Math.toDegrees(Math.acos(motion.z / 3)) <= 15 + 1e-9);
				directions.add(motion.x);
			}
			assertTrue(directions.size() > 1);
		}

		@Test
		void volleyLeavesPlainBowsAndMotionlessArrowsAlone() {
			hold("bow", null, 0);
			assertEquals(3, shoot(new Vec3(0, 0, 3)).z);
			hold("bow", ModEnchantments.VOLLEY, 3);
			assertEquals(0, shoot(new Vec3(0, 0, 0)).length());
		}
	}

	@Nested
	class AttunementCap {
		final Holder<Enchantment> sharpness = holder(Registries.ENCHANTMENT, ResourceKey.create(Registries.ENCHANTMENT, Identifier.withDefaultNamespace("sharpness")));

		ItemStack sword(int sharpnessLevel, boolean attuned) {
			ItemStack sword = stack("iron_sword", attuned ? ModEnchantments.THUNDERCLAP : null, 1);
			sword.enchant(sharpness, sharpnessLevel);
			return sword;
		}

		/**
		 * Reads the level held in the ENCHANTMENTS component rather than the one
		 * getEnchantmentLevel reports, so the stored and effective levels can differ.
		 */
		int stored(ItemStack stack) {
			return stack.get(DataComponents.ENCHANTMENTS).getLevel(sharpness);
		}

		@Test
		void attunedItemsCountCappedEnchantmentsAtMostThree() {
			ItemStack sword = sword(5, true);
			assertEquals(3, sword.getEnchantmentLevel(sharpness));
			assertEquals(5, stored(sword));
			assertEquals(5, sword(5, false).getEnchantmentLevel(sharpness));
		}

		@Test
		void theAnvilOutputIsACappedCopyOnlyWhenALevelIsOverTheCap() {
			ItemStack output = sword(5, true);
			AnvilUpdateEvent event = NeoForge.EVENT_BUS.post(new AnvilUpdateEvent(sword(4, true), sword(4, false), output));
			assertNotSame(output, event.getOutput());
			assertEquals(3, stored(event.getOutput()));
			// The posted output still holds 5, so the capped stack is a copy and the original is
			// not changed in place.
			assertEquals(5, stored(output));
			ItemStack withinCap = sword(3, true);
			assertSame(withinCap, NeoForge.EVENT_BUS.post(new AnvilUpdateEvent(withinCap, withinCap, withinCap)).getOutput());
		}

		@Test
		void theTooltipNotesTheCapOnlyWhenALevelIsOverIt() {
			List<Component> lines = new ArrayList<>();
			// Every post adds to the same list, so its staying empty proves that neither the
			// in-cap attuned sword nor the unattuned Sharpness V added a line.
			NeoForge.EVENT_BUS.post(new ItemTooltipEvent(sword(3, true), lines));
			NeoForge.EVENT_BUS.post(new ItemTooltipEvent(sword(5, false), lines));
			assertTrue(lines.isEmpty());
			NeoForge.EVENT_BUS.post(new ItemTooltipEvent(sword(5, true), lines));
			assertEquals("Attuned: capped enchantments count at most level III", lines.get(0).getString());
			assertEquals(ChatFormatting.DARK_GRAY, lines.get(0).color());
		}
	}

	@Nested
	class BelowHealthFractionCondition {
		static final String TYPE = "{\"condition\": \"moremagic:below_health_fraction\", ";
		final LootItemCondition quarter = decode(TYPE + "\"entity\": \"this\", \"fraction\": 0.25}");

		LootItemCondition decode(String json) {
			// parse throws IllegalArgumentException on bad data here, and the refusal test counts
			// on that.
			return LootItemCondition.DIRECT_CODEC.parse(JsonParser.parseString(json));
		}

		boolean test(Object entity) {
			// A null entity gives a context without the THIS parameter, which stands for a missing
			// entity.
			return quarter.test(new LootContext(entity == null ? Map.of() : Map.of(LootContext.EntityTarget.THIS.contextParam(), entity)));
		}

		@Test
		void passesAtOrUnderTheFractionOfMaxHealth() {
			assertInstanceOf(BelowHealthFraction.class, quarter);
			// With a max health of 20, a quarter is 5, so health 5 sits on the boundary and passes
			// while 6 fails.
			player.setHealth(5);
			assertTrue(test(player));
			player.setHealth(6);
			assertFalse(test(player));
		}

		@Test
		void badDataIsRefusedAndAMissingOrNonLivingEntityFails() {
			assertThrows(IllegalArgumentException.class, () -> decode(TYPE + "\"entity\": \"this\", \"fraction\": 1.5}"));
			assertThrows(IllegalArgumentException.class, () -> decode(TYPE + "\"fraction\": 0.5}"));
			assertFalse(test(null));
			assertFalse(test(new ItemEntity(level, 0, 0, 0, stack("stone", null, 0))));
		}
	}
}
