// The start: loads moremagic into the stand-in host (stubs/) and prints what the host now holds from it.
import com.dorlerex.moremagic.MoreMagic;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public final class MoreMagicExample {
	public static void main(String[] args) {
		// Loading must come before the lookups, which list only what it has already put into HOST;
		// Registry keeps a LinkedHashMap, so each listing follows registration order.
		ModLoader.load(MoreMagic.class);
		RegistryAccess.HOST.lookupOrThrow(Registries.LOOT_CONDITION_TYPE).listElements().forEach(type -> System.out.println("loot condition type: " + type.key().location()));
		RegistryAccess.HOST.lookupOrThrow(NeoForgeRegistries.Keys.ATTACHMENT_TYPES).listElements().forEach(type -> System.out.println("attachment type: " + type.key().location()));
		// description().getString() looks the key up in Component.LANGUAGE and prints the key
		// itself when no text is there.
		RegistryAccess.HOST.lookupOrThrow(Registries.ENCHANTMENT).listElements().forEach(enchantment -> System.out.println("enchantment: "
				+ enchantment.key().location() + " (" + enchantment.value().description().getString() + ", max level " + enchantment.value().maxLevel() + ")"));
		ModLoader.subscribers().forEach(handler -> System.out.println("handler: " + handler.getName()));
	}
}
