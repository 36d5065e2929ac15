// Stand-in: FML's ModLoader; loads a mod into this host.
package net.neoforged.fml;

import com.google.gson.*;
import java.io.IOException;
import java.net.URL;
import java.nio.file.*;
import java.util.*;
import java.util.stream.Stream;
import net.minecraft.core.*;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.*;
import net.minecraft.tags.TagKey;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.item.enchantment.Enchantment;
import net.neoforged.bus.api.*;
import net.neoforged.fml.common.*;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.registries.RegisterEvent;

public final class ModLoader {
	private static final List<Class<?>> SUBSCRIBERS = new ArrayList<>();
	private static boolean loaded;

	public static List<Class<?>> subscribers() { return List.copyOf(SUBSCRIBERS); }

	/**
	 * Only the first call loads a mod, and later calls return at once whatever class they pass.
	 * FML discovers and loads every mod.
	 */
	public static synchronized void load(Class<?> modClass) {
		if (loaded) return;
		loaded = true;
		try {
			String modId = modClass.getAnnotation(Mod.class).value();
			IEventBus modBus = BusBuilder.builder().build();
			modClass.getConstructor(IEventBus.class, ModContainer.class).newInstance(modBus, new ModContainer(modId));
			Map<String, Path> files = new TreeMap<>();
			for (URL root : Collections.list(modClass.getClassLoader().getResources(""))) {
				if (!root.getProtocol().equals("file")) continue;
				Path dir = Path.of(root.toURI());
				try (Stream<Path> walk = Files.walk(dir)) {
					walk.filter(Files::isRegularFile).forEach(path -> files.put(dir.relativize(path).toString().replace('\\', '/'), path));
				}
			}
			String packagePath = modClass.getPackageName().replace('.', '/') + "/";
			for (String file : files.keySet()) {
				if (!file.startsWith(packagePath) || !file.endsWith(".class")) continue;
				Class<?> type = Class.forName(file.substring(0, file.length() - 6).replace('/', '.'), false, modClass.getClassLoader());
				EventBusSubscriber subscriber = type.getAnnotation(EventBusSubscriber.class);
				if (subscriber == null || !subscriber.modid().equals(modId)) continue;
				// Each matching class is registered on the game bus alone. FML also filters by the
				// annotation's dist setting.
				NeoForge.EVENT_BUS.register(type);
				SUBSCRIBERS.add(type);
			}
			// Posts a single RegisterEvent, whereas NeoForge posts one per registry.
			modBus.post(new RegisterEvent());
			for (Map.Entry<String, Path> file : files.entrySet()) {
				if (file.getKey().endsWith(".json")) loadData(file.getKey().replace(".json", "").split("/", 4), file.getValue());
			}
		} catch (Exception e) {
			throw new IllegalStateException("Cannot load " + modClass.getName(), e);
		}
	}

	/**
	 * Class-path json is read directly here: English lang, enchantments with only description and
	 * max level, damage types and tags. Minecraft loads these through resource and data packs.
	 */
	private static void loadData(String[] part, Path path) throws IOException {
		if (part.length < 4) return;
		Identifier id = Identifier.fromNamespaceAndPath(part[1], part[3]);
		String kind = part[0] + "/" + part[2];
		if (kind.equals("assets/lang") && part[3].equals("en_us")) {
			json(path).entrySet().forEach(entry -> Component.LANGUAGE.put(entry.getKey(), entry.getValue().getAsString()));
		} else if (kind.equals("data/enchantment")) {
			JsonObject json = json(path);
			Component description = Component.translatable(json.getAsJsonObject("description").get("translate").getAsString());
			register(Registries.ENCHANTMENT, id, new Enchantment(description, json.get("max_level").getAsInt()));
		} else if (kind.equals("data/damage_type")) {
			register(Registries.DAMAGE_TYPE, id, new DamageType(json(path).get("message_id").getAsString()));
		} else if (kind.equals("data/tags")) {
			String[] tag = part[3].split("/", 2);
			TagKey<Object> key = TagKey.create(ResourceKey.createRegistryKey(Identifier.withDefaultNamespace(tag[0])), Identifier.fromNamespaceAndPath(part[1], tag[1]));
			json(path).getAsJsonArray("values").forEach(value -> TagKey.LOADED.computeIfAbsent(key, k -> new HashSet<>()).add(Identifier.parse(value.getAsString())));
		}
	}

	private static <T> void register(ResourceKey<Registry<T>> registry, Identifier id, T value) {
		RegistryAccess.HOST.lookupOrThrow(registry).register(ResourceKey.create(registry, id), value);
	}

	private static JsonObject json(Path path) throws IOException { return JsonParser.parseString(Files.readString(path)).getAsJsonObject(); }
}
