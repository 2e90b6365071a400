/*
 * Stand-in for NeoForge's loader: loads the hosts' content, finds the mods on the class path,
 * builds them as NeoForge does, posts the loading events, and prints what the mods left in the hosts.
 */
package net.neoforged.fml.loading;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import com.eerussianguy.firmalife.common.blocks.FLBlocks;
import com.ldtteam.structurize.placement.handlers.placement.PlacementHandlers;
import com.minecolonies.api.colony.IColonyManager;
import com.minecolonies.api.colony.jobs.ModJobs;
import com.minecolonies.api.compatibility.Compatibility;
import com.minecolonies.api.equipment.ModEquipmentTypes;

import net.dries007.tfc.common.blocks.TFCBlocks;
import net.dries007.tfc.common.entities.TFCEntities;
import net.dries007.tfc.common.items.TFCItems;
import net.minecraft.client.Minecraft;
import net.minecraft.client.User;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.event.TagsUpdatedEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class ModLoaderMain
{
    private static final Logger LOGGER = LoggerFactory.getLogger("ModLoader");
    private static final Pattern MOD_ID = Pattern.compile("^\\s*modId\\s*=\\s*\"([^\"]+)\"", Pattern.MULTILINE);
    private static final List<String> HOST_MODS = List.of("minecraft", "neoforge", "minecolonies", "tfc", "firmalife");

    private static ModLoaderMain loaded;

    public final IEventBus modBus = BusBuilder.builder().build();
    public final IEventBus gameBus = BusBuilder.builder().build();
    public final Map<String, ModContainer> containers = new LinkedHashMap<>();

    private ModLoaderMain() {}

    public static void main(final String[] args) throws Exception
    {
        final ModLoaderMain loader = start(args.length > 0 ? args[0] : "Dev");
        loader.report();
    }

    /** Starts the client once, as NeoForge does; later calls hand back the same start. */
    public static synchronized ModLoaderMain start(final String username) throws Exception
    {
        // Synchronized, so concurrent first calls still load once; username matters only on that
        // first call.
        if (loaded == null)
        {
            loaded = new ModLoaderMain();
            loaded.load(username);
        }
        return loaded;
    }

    private void load(final String username) throws Exception
    {
        // The hosts' own content and data.
        Stream.of(Blocks.class, Items.class, EntityType.class, TFCBlocks.class, TFCItems.class, TFCEntities.class, FLBlocks.class,
            ModEquipmentTypes.class, ModJobs.class).forEach(ModLoaderMain::initialise);
        new Minecraft(new User(username));

        final Map<String, List<String>> modClasses = new LinkedHashMap<>();
        final List<String> subscribers = new ArrayList<>();
        for (final URL toml : Collections.list(ClassLoader.getSystemResources("META-INF/neoforge.mods.toml")))
        {
            final String text;
            try (InputStream in = toml.openStream())
            {
                text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            // Regex over the text, not a TOML parse: every modId = "..." at a line start before
            // the first [[dependencies counts, so a toml with two mod tables gives two containers.
            final Matcher id = MOD_ID.matcher(text.split("\\[\\[dependencies")[0]);
            while (id.find())
            {
                containers.put(id.group(1), new ModContainer(id.group(1)));
            }
            scan(toml, modClasses, subscribers);
        }
        final Set<String> mods = new LinkedHashSet<>(HOST_MODS);
        mods.addAll(containers.keySet());
        // Set before any mod is built, so mod constructors can ask isLoaded; the host ids count
        // even without a toml.
        ModList.setLoadedMods(mods);
        LOGGER.info("Loading mods: {}", mods);

        for (final Map.Entry<String, List<String>> mod : modClasses.entrySet())
        {
            for (final String name : mod.getValue())
            {
                // A @Mod id with no toml entry still gets a container here.
                construct(Class.forName(name), containers.computeIfAbsent(mod.getKey(), ModContainer::new));
            }
        }
        for (final String name : subscribers)
        {
            final Class<?> subscriber = Class.forName(name);
            // Each subscriber goes on both buses, so its handlers see events posted to either.
            modBus.register(subscriber);
            gameBus.register(subscriber);
        }

        for (final Registry<?> registry : List.of(BuiltInRegistries.ITEM, BuiltInRegistries.BLOCK, BuiltInRegistries.ENTITY_TYPE,
            BuiltInRegistries.BLOCK_ENTITY_TYPE, BuiltInRegistries.LOOT_CONDITION_TYPE, ModEquipmentTypes.REGISTRY))
        {
            modBus.post(new RegisterEvent(registry));
        }
        final FMLCommonSetupEvent common = modBus.post(new FMLCommonSetupEvent());
        // The enqueued work runs right after the post on this thread, before client setup.
        common.runEnqueuedWork();
        modBus.post(new FMLClientSetupEvent());
        gameBus.post(new TagsUpdatedEvent());
        // Loads every class that a mixin targets, so that each mixin is applied now or the start fails.
        MixinEnvironment.getCurrentEnvironment().audit();
    }

    private static void initialise(final Class<?> type)
    {
        try
        {
            // Forces static initialisers to run, so the hosts' entries exist before mod code does.
            Class.forName(type.getName(), true, type.getClassLoader());
        }
        catch (final ClassNotFoundException e)
        {
            throw new IllegalStateException(e);
        }
    }

    /** Builds a mod class with what its constructor asks for, as NeoForge does. */
    private void construct(final Class<?> type, final ModContainer container) throws Exception
    {
        final Constructor<?> constructor = type.getDeclaredConstructors()[0];
        // Uses the first declared constructor; any other parameter type gets null and Dist is
        // always CLIENT, while NeoForge rejects a constructor it cannot fill.
        final Object[] args = Arrays.stream(constructor.getParameterTypes())
            .map(p -> p == IEventBus.class ? modBus : p == ModContainer.class ? container : p == Dist.class ? Dist.CLIENT : null)
            .toArray();
        constructor.setAccessible(true);
        constructor.newInstance(args);
        LOGGER.info("Constructed {} for mod {}", type.getName(), container.getModId());
    }

    /** Reads the classes beside the toml with ASM, so that none loads before its mod is built. */
    private static void scan(final URL toml, final Map<String, List<String>> modClasses, final List<String> subscribers) throws IOException
    {
        final URI uri = URI.create(toml.toString().substring(0, toml.toString().length() - "META-INF/neoforge.mods.toml".length()));
        FileSystem jar = null;
        final Path root;
        if (uri.getScheme().equals("jar"))
        {
            // For example jar:file:/m.jar!/ becomes jar:file:/m.jar, which opens the jar as a file
            // system rooted at /.
            jar = FileSystems.newFileSystem(URI.create(uri.toString().replace("!/", "")), Map.of());
            root = jar.getPath("/");
        }
        else
        {
            root = Path.of(uri);
        }
        final List<String[]> common = new ArrayList<>();
        final List<String[]> client = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root))
        {
            for (final Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator)
            {
                final Map<String, Object> found = new HashMap<>();
                new ClassReader(Files.readAllBytes(file)).accept(new ClassVisitor(Opcodes.ASM9)
                {
                    @Override
                    public AnnotationVisitor visitAnnotation(final String descriptor, final boolean visible)
                    {
                        final boolean mod = descriptor.equals("Lnet/neoforged/fml/common/Mod;");
                        if (!mod && !descriptor.equals("Lnet/neoforged/fml/common/EventBusSubscriber;"))
                        {
                            return null;
                        }
                        // Only the key's presence is read later; the stored value is a marker.
                        found.put(mod ? "mod" : "subscriber", Dist.DEDICATED_SERVER);
                        return new AnnotationVisitor(Opcodes.ASM9)
                        {
                            @Override
                            public void visit(final String name, final Object value)
                            {
                                if (mod && name.equals("value"))
                                {
                                    found.put("modid", value);
                                }
                            }

                            @Override
                            public AnnotationVisitor visitArray(final String name)
                            {
                                return new AnnotationVisitor(Opcodes.ASM9)
                                {
                                    @Override
                                    public void visitEnum(final String n, final String desc, final String value)
                                    {
                                        found.put((mod ? "mod" : "subscriber") + "-dist", value);
                                    }
                                };
                            }
                        };
                    }
                }, ClassReader.SKIP_CODE);
                // Path to binary name, e.g. com/a/B.class becomes com.a.B.
                final String name = root.relativize(file).toString().replace('/', '.').replaceAll("\\.class$", "");
                // Both kinds are loaded on this client; a class limited to the server is left out.
                if (found.containsKey("mod") && !"DEDICATED_SERVER".equals(found.get("mod-dist")))
                {
                    ("CLIENT".equals(found.get("mod-dist")) ? client : common).add(new String[] { (String) found.get("modid"), name });
                }
                if (found.containsKey("subscriber") && !"DEDICATED_SERVER".equals(found.get("subscriber-dist")))
                {
                    subscribers.add(name);
                }
            }
        }
        finally
        {
            if (jar != null)
            {
                jar.close();
            }
        }
        // Common entry classes are built before the client ones.
        Stream.concat(common.stream(), client.stream()).forEach(c -> modClasses.computeIfAbsent(c[0], k -> new ArrayList<>()).add(c[1]));
    }

    /** What the mods left in the hosts. */
    private void report()
    {
        LOGGER.info("Loot condition types: {}", keys(BuiltInRegistries.LOOT_CONDITION_TYPE));
        LOGGER.info("Equipment types: {}", keys(ModEquipmentTypes.REGISTRY));
        final Map<String, Integer> tiers = new LinkedHashMap<>();
        Compatibility.getItemLevels().forEach((item, level) -> tiers.put(BuiltInRegistries.ITEM.getKey(item).toString(), level));
        LOGGER.info("Item tiers handed to MineColonies ({}): {}", tiers.size(), tiers);
        final List<String> weapons = new ArrayList<>();
        for (final Item item : BuiltInRegistries.ITEM)
        {
            if (Compatibility.isWeapon(new ItemStack(item)))
            {
                weapons.add(BuiltInRegistries.ITEM.getKey(item).toString());
            }
        }
        LOGGER.info("Weapon recognizers: {}, recognising {}", Compatibility.getWeaponRecognizerCount(), weapons);
        final Map<String, String> links = new LinkedHashMap<>();
        IColonyManager.getInstance().getCompatibilityManager().getLeafToSaplings().forEach((leaf, sapling) ->
            links.put(BuiltInRegistries.BLOCK.getKey(leaf).toString(), BuiltInRegistries.ITEM.getKey(sapling.getItem()).toString()));
        LOGGER.info("Leaf to sapling links: {}", links);
        LOGGER.info("Placement handlers: {}", PlacementHandlers.handlers.stream().map(h -> h.getClass().getName()).toList());
        containers.values().forEach(c -> LOGGER.info("Config screen factory of {}: {}", c.getModId(),
            c.getExtensionPoint(IConfigScreenFactory.class).map(f -> f.createScreen(c, null).getClass().getName()).orElse("none")));
    }

    private static List<String> keys(final Registry<?> registry)
    {
        final List<String> keys = new ArrayList<>();
        registry.forEach(entry -> keys.add(keyOf(registry, entry)));
        return keys;
    }

    @SuppressWarnings("unchecked")
    private static <T> String keyOf(final Registry<T> registry, final Object entry)
    {
        // The cast lets a wildcard registry be asked for a key; a null key prints as null.
        return String.valueOf(registry.getKey((T) entry));
    }
}
