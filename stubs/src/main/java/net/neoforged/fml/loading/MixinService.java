/*
 * Stand-in loader's Mixin service: finds classes and their bytes through the system class loader.
 */
package net.neoforged.fml.loading;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.launch.platform.container.ContainerHandleVirtual;
import org.spongepowered.asm.launch.platform.container.IContainerHandle;
import org.spongepowered.asm.mixin.transformer.IMixinTransformerFactory;
import org.spongepowered.asm.service.IClassBytecodeProvider;
import org.spongepowered.asm.service.IClassProvider;
import org.spongepowered.asm.service.IClassTracker;
import org.spongepowered.asm.service.IGlobalPropertyService;
import org.spongepowered.asm.service.IMixinAuditTrail;
import org.spongepowered.asm.service.IMixinInternal;
import org.spongepowered.asm.service.IMixinServiceBootstrap;
import org.spongepowered.asm.service.IPropertyKey;
import org.spongepowered.asm.service.ITransformerProvider;
import org.spongepowered.asm.service.MixinServiceAbstract;

public class MixinService extends MixinServiceAbstract implements IClassProvider, IClassBytecodeProvider
{
    private static IMixinTransformerFactory factory;

    static IMixinTransformerFactory factory()
    {
        return factory;
    }

    @Override
    public void offer(final IMixinInternal internal)
    {
        // Mixin offers its transformer factory here during bootstrap; ModLoaderAgent reads it
        // through factory() to build its transformer, so it stays null until then.
        if (internal instanceof IMixinTransformerFactory transformerFactory)
        {
            factory = transformerFactory;
        }
        super.offer(internal);
    }

    @Override public String getName() { return "EllaVikStandInLoader"; }
    @Override public boolean isValid() { return true; }
    @Override public IClassProvider getClassProvider() { return this; }
    @Override public IClassBytecodeProvider getBytecodeProvider() { return this; }
    @Override public ITransformerProvider getTransformerProvider() { return null; }
    @Override public IClassTracker getClassTracker() { return null; }
    @Override public IMixinAuditTrail getAuditTrail() { return null; }
    @Override public Collection<String> getPlatformAgents() { return List.of(); }
    @Override public IContainerHandle getPrimaryContainer() { return new ContainerHandleVirtual(getName()); }
    /**
     * Resources and classes come from the system class loader, not from a transforming loader of
     * its own.
     */
    @Override public InputStream getResourceAsStream(final String name) { return ClassLoader.getSystemResourceAsStream(name); }

    @Override public URL[] getClassPath() { return new URL[0]; }
    @Override public Class<?> findClass(final String name) throws ClassNotFoundException { return Class.forName(name, true, ClassLoader.getSystemClassLoader()); }
    @Override public Class<?> findClass(final String name, final boolean init) throws ClassNotFoundException { return Class.forName(name, init, ClassLoader.getSystemClassLoader()); }
    @Override public Class<?> findAgentClass(final String name, final boolean init) throws ClassNotFoundException { return findClass(name, init); }

    @Override public ClassNode getClassNode(final String name) throws ClassNotFoundException, IOException { return getClassNode(name, true, 0); }
    @Override public ClassNode getClassNode(final String name, final boolean transformers) throws ClassNotFoundException, IOException { return getClassNode(name, transformers, 0); }

    @Override
    public ClassNode getClassNode(final String name, final boolean transformers, final int flags) throws ClassNotFoundException, IOException
    {
        // Reads the class file as stored; transformers is ignored, so the node never shows another
        // transformer's changes, and a missing file throws ClassNotFoundException.
        try (InputStream in = getResourceAsStream(name.replace('.', '/') + ".class"))
        {
            if (in == null)
            {
                throw new ClassNotFoundException(name);
            }
            final ClassNode node = new ClassNode();
            new ClassReader(in.readAllBytes()).accept(node, flags);
            return node;
        }
    }

    public static class Bootstrap implements IMixinServiceBootstrap
    {
        @Override public String getName() { return "EllaVikStandInLoader"; }
        @Override public String getServiceClassName() { return MixinService.class.getName(); }
        @Override public void bootstrap() { }
    }

    public static class Properties implements IGlobalPropertyService
    {
        private record Key(String name) implements IPropertyKey { }

        private final Map<IPropertyKey, Object> values = new HashMap<>();

        @Override public IPropertyKey resolveKey(final String name) { return new Key(name); }
        @SuppressWarnings("unchecked") @Override public <T> T getProperty(final IPropertyKey key) { return (T) values.get(key); }
        @Override public void setProperty(final IPropertyKey key, final Object value) { values.put(key, value); }
        @SuppressWarnings("unchecked") @Override public <T> T getProperty(final IPropertyKey key, final T def) { return (T) values.getOrDefault(key, def); }
        @Override public String getPropertyString(final IPropertyKey key, final String def) { final Object v = values.get(key); return v == null ? def : v.toString(); }
    }
}
