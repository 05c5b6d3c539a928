/*
 * Fakes DexFile under Robolectric by building its class list from the JVM class path. entries()
 * splits the class path and hands each element to collect, which walks directories, reads jars and
 * follows a jar manifest's Class-Path; addClass turns each .class path into a dotted class name.
 * The shadow keeps no fields, so every entries() call rescans the whole class path.
 */
package host;

import dalvik.system.DexFile;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.Manifest;

/**
 * The device's part under Robolectric: there is no APK dex here, so a DexFile lists the classes on the JVM's
 * class path (following a manifest-only jar's Class-Path), which lets ARouter's own route scan work.
 */
@Implements(DexFile.class)
public class ShadowDexFile {

    /**
     * Empty, so the file name is ignored and no file has to exist.
     */
    @Implementation
    protected void __constructor__(String fileName) {
    }

    @Implementation
    protected static DexFile loadDex(String sourcePathName, String outputPathName, int flags) throws IOException {
        // This constructor reaches the empty shadowed one, so the source path only names the
        // object and the output path and flags go unused.
        return new DexFile(sourcePathName);
    }

    @Implementation
    protected Enumeration<String> entries() {
        // The set drops a name seen twice, for example a class found both in a directory and in a
        // jar, and keeps first-seen order.
        Set<String> names = new LinkedHashSet<>();
        for (String path : System.getProperty("java.class.path").split(File.pathSeparator)) {
            collect(new File(path), names);
        }
        return Collections.enumeration(names);
    }

    @Implementation
    protected void close() {
    }

    private static void collect(File root, Set<String> names) {
        if (root.isDirectory()) {
            walk(root, "", names);
        } else if (root.isFile() && root.getName().endsWith(".jar")) {
            // A jar that cannot be opened or read throws IOException, which is caught below, so
            // that jar adds nothing further.
            try (JarFile jar = new JarFile(root)) {
                for (Enumeration<JarEntry> e = jar.entries(); e.hasMoreElements(); ) {
                    addClass(e.nextElement().getName(), names);
                }
                Manifest manifest = jar.getManifest();
                String classPath = manifest == null ? null : manifest.getMainAttributes().getValue("Class-Path");
                if (classPath != null) {
                    for (String url : classPath.trim().split("\\s+")) {
                        // A malformed URL throws IllegalArgumentException, which is also caught,
                        // ending this jar's remaining Class-Path entries; names already added
                        // stay.
                        collect(new File(java.net.URI.create(url).getPath()), names);
                    }
                }
            } catch (IOException | IllegalArgumentException ignored) {
            }
        }
    }

    private static void walk(File dir, String prefix, Set<String> names) {
        File[] files = dir.listFiles();
        // listFiles gives null on an I/O error, and the directory is then skipped.
        if (files == null) return;
        for (File f : files) {
            // The prefix rebuilds the package path with slashes: a file found at com/a/B.class
            // under the root becomes "com/a/B.class".
            if (f.isDirectory()) walk(f, prefix + f.getName() + "/", names);
            else addClass(prefix + f.getName(), names);
        }
    }

    private static void addClass(String entry, Set<String> names) {
        if (entry.endsWith(".class")) {
            // Drops the six characters of ".class" and turns slashes into dots, so
            // "com/a/B$C.class" gives "com.a.B$C"; entries that do not end in .class are skipped.
            names.add(entry.substring(0, entry.length() - 6).replace('/', '.'));
        }
    }
}
