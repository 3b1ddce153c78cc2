// Stand-in for Fabric Loader's access widener (reads "accessWidener v1/v2" files and widens class, method and field access with ASM).
package net.fabricmc.loader.impl.launch.knot;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.FieldVisitor;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;

public final class AccessWidener {
    private static final int ACCESSIBLE = 1, EXTENDABLE = 2, MUTABLE = 4;

    private static final class ClassRule {
        int classAccess;
        final Map<String, Integer> methods = new HashMap<>();
        final Map<String, Integer> fields = new HashMap<>();
    }

    private final Map<String, ClassRule> rules = new HashMap<>();

    /** Reads one access widener file; the namespace must be the runtime one (intermediary). */
    public void read(InputStream in, String source) throws IOException {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            String header = reader.readLine();
            String[] head = header == null ? new String[0] : header.trim().split("\\s+");
            if (head.length != 3 || !head[0].equals("accessWidener") || !(head[1].equals("v1") || head[1].equals("v2"))) {
                throw new IOException(source + ": bad access widener header '" + header + "'");
            }
            // Only intermediary passes here. Fabric Loader instead checks the header against the
            // launcher's runtime namespace, so a development launch that runs on named mappings
            // would need named files.
            if (!head[2].equals("intermediary")) throw new IOException(source + ": namespace " + head[2] + " is not the runtime namespace intermediary");
            String line;
            int number = 1;
            while ((line = reader.readLine()) != null) {
                number++;
                int hash = line.indexOf('#');
                if (hash >= 0) line = line.substring(0, hash);
                line = line.trim();
                if (line.isEmpty()) continue;
                String[] p = line.split("\\s+");
                // The transitive- prefix is stripped in v1 files too. Fabric Loader's reader
                // rejects such lines, because transitive entries need a v2 header.
                String access = p[0].startsWith("transitive-") ? p[0].substring("transitive-".length()) : p[0];
                int flag = switch (access) {
                    case "accessible" -> ACCESSIBLE;
                    case "extendable" -> EXTENDABLE;
                    case "mutable" -> MUTABLE;
                    default -> throw new IOException(source + ":" + number + ": unknown access " + p[0]);
                };
                // Any access is accepted with any target here: mutable on a class or method, or
                // extendable on a field, is stored and later ignored by apply. Fabric Loader's
                // reader rejects those pairs.
                switch (p.length >= 3 ? p[1] : "") {
                    case "class" -> rule(p[2]).classAccess |= flag;
                    case "method" -> {
                        if (p.length != 5) throw new IOException(source + ":" + number + ": expected 'method owner name desc'");
                        rule(p[2]).methods.merge(p[3] + p[4], flag, (a, b) -> a | b);
                        rule(p[2]).classAccess |= flag & (ACCESSIBLE | EXTENDABLE);
                    }
                    case "field" -> {
                        if (p.length != 5) throw new IOException(source + ":" + number + ": expected 'field owner name desc'");
                        rule(p[2]).fields.merge(p[3] + ":" + p[4], flag, (a, b) -> a | b);
                        rule(p[2]).classAccess |= flag & ACCESSIBLE;
                    }
                    default -> throw new IOException(source + ":" + number + ": expected class, method or field");
                }
            }
        }
    }

    private ClassRule rule(String owner) { return rules.computeIfAbsent(owner, k -> new ClassRule()); }

    public boolean isEmpty() { return rules.isEmpty(); }

    public boolean targets(String internalName) { return rules.containsKey(internalName); }

    /** The class file with the widened access, or the same array if nothing names this class. */
    public byte[] apply(String internalName, byte[] bytes) {
        ClassRule rule = rules.get(internalName);
        boolean inner = false;
        for (String owner : rules.keySet()) {
            if (owner.startsWith(internalName + "$")) inner = true;
        }
        if (rule == null && !inner) return bytes;
        ClassReader reader = new ClassReader(bytes);
        ClassWriter writer = new ClassWriter(0);
        reader.accept(new ClassVisitor(Opcodes.ASM9, writer) {
            @Override
            public void visit(int version, int access, String name, String signature, String superName, String[] interfaces) {
                super.visit(version, rule == null ? access : widenClass(access, rule.classAccess), name, signature, superName, interfaces);
            }

            @Override
            public void visitInnerClass(String name, String outerName, String innerName, int access) {
                ClassRule inner = rules.get(name);
                super.visitInnerClass(name, outerName, innerName, inner == null ? access : widenClass(access, inner.classAccess));
            }

            @Override
            public MethodVisitor visitMethod(int access, String name, String descriptor, String signature, String[] exceptions) {
                Integer flag = rule == null ? null : rule.methods.get(name + descriptor);
                if (flag != null) {
                    if ((flag & ACCESSIBLE) != 0) {
                        boolean wasPrivate = (access & Opcodes.ACC_PRIVATE) != 0;
                        access = access & ~(Opcodes.ACC_PRIVATE | Opcodes.ACC_PROTECTED) | Opcodes.ACC_PUBLIC;
                        if (wasPrivate && (access & Opcodes.ACC_STATIC) == 0 && !name.equals("<init>") && (flag & EXTENDABLE) == 0) access |= Opcodes.ACC_FINAL;
                    }
                    if ((flag & EXTENDABLE) != 0) {
                        access &= ~Opcodes.ACC_FINAL;
                        if ((access & Opcodes.ACC_PRIVATE) != 0) access = access & ~Opcodes.ACC_PRIVATE | Opcodes.ACC_PROTECTED;
                    }
                }
                return super.visitMethod(access, name, descriptor, signature, exceptions);
            }

            @Override
            public FieldVisitor visitField(int access, String name, String descriptor, String signature, Object value) {
                Integer flag = rule == null ? null : rule.fields.get(name + ":" + descriptor);
                if (flag != null) {
                    if ((flag & ACCESSIBLE) != 0) access = access & ~(Opcodes.ACC_PRIVATE | Opcodes.ACC_PROTECTED) | Opcodes.ACC_PUBLIC;
                    if ((flag & MUTABLE) != 0) access &= ~Opcodes.ACC_FINAL;
                }
                return super.visitField(access, name, descriptor, signature, value);
            }
        }, 0);
        return writer.toByteArray();
    }

    private static int widenClass(int access, int flags) {
        if ((flags & ACCESSIBLE) != 0) access = access & ~(Opcodes.ACC_PRIVATE | Opcodes.ACC_PROTECTED) | Opcodes.ACC_PUBLIC;
        if ((flags & EXTENDABLE) != 0) access = access & ~Opcodes.ACC_FINAL & ~(Opcodes.ACC_PRIVATE | Opcodes.ACC_PROTECTED) | Opcodes.ACC_PUBLIC;
        return access;
    }
}
