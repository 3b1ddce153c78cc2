// Stand-in for Fabric Loader's development mappings, class names only (named/yarn -> the intermediary names this runtime uses).
package net.fabricmc.loader.impl.launch.knot;

import java.util.List;
import java.util.Map;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.mixin.transformer.ext.IExtensionRegistry;

final class NamedClasses {
    /** Named class -> runtime class, for the game classes that callers name by their named (yarn) name. */
    private static final Map<String, String> NAMED_TO_RUNTIME = Map.of(
        "net.minecraft.client.render.item.ItemRenderer", "net.minecraft.class_918",
        "net.minecraft.client.render.Camera", "net.minecraft.class_4184");

    private NamedClasses() { }

    /** The runtime name of a class given by its named or runtime name, dotted or slashed (the form is kept). */
    static String toRuntime(String name) {
        if (name == null) return null;
        boolean slashed = name.indexOf('/') >= 0;
        String runtime = NAMED_TO_RUNTIME.get(slashed ? name.replace('/', '.') : name);
        if (runtime == null) return name;
        return slashed ? runtime.replace('.', '/') : runtime;
    }

    /** The Mixin transformer as callers see it: class names given to it are mapped to runtime names first. */
    static final class Transformer implements IMixinTransformer {
        private final IMixinTransformer delegate;

        Transformer(IMixinTransformer delegate) { this.delegate = delegate; }

        @Override public void audit(MixinEnvironment environment) { delegate.audit(environment); }
        @Override public List<String> reload(String mixinClass, ClassNode classNode) { return delegate.reload(mixinClass, classNode); }
        @Override public boolean computeFramesForClass(MixinEnvironment environment, String name, ClassNode classNode) { return delegate.computeFramesForClass(environment, toRuntime(name), classNode); }
        @Override public byte[] transformClassBytes(String name, String transformedName, byte[] basicClass) { return delegate.transformClassBytes(toRuntime(name), toRuntime(transformedName), basicClass); }
        @Override public byte[] transformClass(MixinEnvironment environment, String name, byte[] classBytes) { return delegate.transformClass(environment, toRuntime(name), classBytes); }
        @Override public boolean transformClass(MixinEnvironment environment, String name, ClassNode classNode) { return delegate.transformClass(environment, toRuntime(name), classNode); }
        @Override public byte[] generateClass(MixinEnvironment environment, String name) { return delegate.generateClass(environment, toRuntime(name)); }
        @Override public boolean generateClass(MixinEnvironment environment, String name, ClassNode classNode) { return delegate.generateClass(environment, toRuntime(name), classNode); }
        @Override public IExtensionRegistry getExtensions() { return delegate.getExtensions(); }
    }
}
