// Stand-in for Fabric Loader's Knot class loader (child-first for game and mod classes, which load with access widener and Mixin applied).
package net.fabricmc.loader.impl.launch.knot;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.security.CodeSource;
import java.security.ProtectionDomain;
import java.security.SecureClassLoader;
import java.security.cert.Certificate;
import java.util.HashMap;
import java.util.Map;

public final class KnotClassLoader extends SecureClassLoader {
    static {
        registerAsParallelCapable();
    }

    /** Packages always taken from the parent: the JDK, the launcher itself and the libraries the launcher shares. */
    private static final String[] PARENT_FIRST = {
        "java.", "javax.", "jdk.", "sun.", "com.sun.", "org.w3c.", "org.xml.",
        "net.fabricmc.loader.", "net.fabricmc.api.",
        "org.spongepowered.", "org.objectweb.asm.",
        "com.google.gson.", "com.google.common.", "com.google.thirdparty.", "com.google.errorprone.", "com.google.j2objc.",
        "org.slf4j.", "org.lwjgl.",
        "org.junit.", "junit.", "org.opentest4j.", "org.apiguardian.", "org.jspecify."
    };

    private final Knot knot;
    private final Map<String, ProtectionDomain> domains = new HashMap<>();

    KnotClassLoader(ClassLoader parent, Knot knot) {
        super("knot", parent);
        this.knot = knot;
    }

    static boolean isParentFirst(String name) {
        for (String prefix : PARENT_FIRST) {
            if (name.startsWith(prefix)) return true;
        }
        return false;
    }

    public boolean isClassLoaded(String name) {
        synchronized (getClassLoadingLock(name)) {
            return findLoadedClass(name) != null;
        }
    }

    /** Where a class file lies on the class path, looked up without defining anything. */
    URL getRawResource(String internalName) {
        // Class files come only from the parent's resources here. Fabric Loader's Knot loader
        // keeps its own URL class path of game and mod jars.
        return getParent().getResource(internalName + ".class");
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        synchronized (getClassLoadingLock(name)) {
            Class<?> c = findLoadedClass(name);
            if (c == null && !isParentFirst(name)) c = defineOwn(name);
            if (c == null) c = getParent().loadClass(name);
            if (resolve) resolveClass(c);
            return c;
        }
    }

    @Override
    protected Class<?> findClass(String name) throws ClassNotFoundException {
        Class<?> c = isParentFirst(name) ? null : defineOwn(name);
        if (c == null) throw new ClassNotFoundException(name);
        return c;
    }

    private Class<?> defineOwn(String name) throws ClassNotFoundException {
        String internal = name.replace('.', '/');
        URL url = getRawResource(internal);
        byte[] bytes;
        if (url != null) {
            try (InputStream in = url.openStream()) {
                bytes = in.readAllBytes();
            } catch (IOException e) {
                throw new ClassNotFoundException(name, e);
            }
        } else {
            bytes = null;
        }
        bytes = knot.transform(name, bytes);
        if (bytes == null) return null;
        int dot = name.lastIndexOf('.');
        if (dot > 0) {
            String pkg = name.substring(0, dot);
            if (getDefinedPackage(pkg) == null) {
                try {
                    definePackage(pkg, null, null, null, null, null, null, null);
                } catch (IllegalArgumentException alreadyDefined) {
                    // defined concurrently
                }
            }
        }
        return defineClass(name, bytes, 0, bytes.length, domainFor(url, internal));
    }

    private ProtectionDomain domainFor(URL url, String internal) {
        if (url == null) return null;
        String text = url.toString();
        String root;
        int bang = text.indexOf("!/");
        if (text.startsWith("jar:") && bang > 0) root = text.substring(4, bang);
        else if (text.endsWith(internal + ".class")) root = text.substring(0, text.length() - internal.length() - ".class".length());
        else root = text;
        synchronized (domains) {
            return domains.computeIfAbsent(root, r -> {
                try {
                    return new ProtectionDomain(new CodeSource(new URL(r), (Certificate[]) null), null, this, null);
                } catch (IOException e) {
                    return null;
                }
            });
        }
    }
}
