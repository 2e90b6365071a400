/*
 * Stand-in for the part of NeoForge's loader that applies mods' mixins: a java agent that starts
 * Mixin with its own small service and transforms classes as they load.
 */
package net.neoforged.fml.loading;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.ProtectionDomain;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

public final class ModLoaderAgent
{
    private static final Pattern CONFIG = Pattern.compile("^\\s*config\\s*=\\s*\"([^\"]+)\"");

    private ModLoaderAgent() {}

    public static void premain(final String args, final Instrumentation instrumentation) throws Exception
    {
        MixinBootstrap.init();
        for (final String config : mixinConfigs())
        {
            Mixins.addConfiguration(config);
        }
        final Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        // gotoPhase is not public, hence reflection; the phases go INIT then DEFAULT before the
        // transformer is built.
        gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        final IMixinTransformer transformer = MixinService.factory().createTransformer();
        instrumentation.addTransformer(new ClassFileTransformer()
        {
            @Override
            public byte[] transform(final ClassLoader loader, final String name, final Class<?> redefined,
                final ProtectionDomain domain, final byte[] bytes)
            {
                // Null keeps the bytes as they are: bootstrap-loaded classes and the skipped
                // packages, Mixin and ASM among them, are never transformed.
                if (name == null || loader == null || skipped(name))
                {
                    return null;
                }
                try
                {
                    return transformer.transformClassBytes(name.replace('/', '.'), name.replace('/', '.'), bytes);
                }
                catch (final Throwable t)
                {
                    // The JVM would drop this and load the class unchanged; a mixin must never fail unseen.
                    System.err.println("Mixin failed on " + name);
                    t.printStackTrace();
                    Runtime.getRuntime().halt(1);
                    return null;
                }
            }
        });
    }

    private static boolean skipped(final String name)
    {
        return name.startsWith("java/") || name.startsWith("javax/") || name.startsWith("jdk/") || name.startsWith("sun/")
            || name.startsWith("com/sun/") || name.startsWith("org/spongepowered/") || name.startsWith("org/objectweb/asm/")
            || name.startsWith("net/neoforged/fml/loading/");
    }

    /** The [[mixins]] config of every neoforge.mods.toml on the class path. */
    static List<String> mixinConfigs() throws Exception
    {
        final List<String> configs = new ArrayList<>();
        for (final URL toml : Collections.list(ClassLoader.getSystemResources("META-INF/neoforge.mods.toml")))
        {
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(toml.openStream(), StandardCharsets.UTF_8)))
            {
                boolean inMixins = false;
                for (String line; (line = reader.readLine()) != null; )
                {
                    // Reads lines rather than parsing TOML: any bracketed header starts or ends a
                    // [[mixins]] table, and only a config = "..." line inside one counts.
                    if (line.trim().startsWith("["))
                    {
                        inMixins = line.trim().equals("[[mixins]]");
                        continue;
                    }
                    final Matcher matcher = CONFIG.matcher(line);
                    if (inMixins && matcher.find())
                    {
                        configs.add(matcher.group(1));
                    }
                }
            }
        }
        return configs;
    }
}
