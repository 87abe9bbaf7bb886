// Plain stand-in of the Minecraft/Forge host for this mod.
package net.minecraftforge.resource;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URI;
import java.net.URL;
import java.nio.file.FileSystemAlreadyExistsException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.stream.Stream;

import net.minecraft.server.packs.PackResources;

/** Resources under one folder (or the root of a jar). */
public class PathPackResources implements PackResources {
    private final String packId;
    private final Path source;

    /**
     * isBuiltin is ignored here, whereas Forge's class passes it on.
     */
    public PathPackResources(String packId, boolean isBuiltin, Path source) { this.packId = packId; this.source = source; }

    @Override public String packId() { return packId; }
    public Path source() { return source; }

    /** Every file under the prefix (e.g. "data/"), by its path relative to the pack root. */
    public Map<String, Path> list(String prefix) {
        // Stub-only helper; TreeMap sorts keys, and backslashes become slashes.
        Map<String, Path> found = new TreeMap<>();
        Path base = source.resolve(prefix);
        if (!Files.isDirectory(base)) return found;
        try (Stream<Path> walk = Files.walk(base)) {
            walk.filter(Files::isRegularFile).forEach(p -> found.put(source.relativize(p).toString().replace('\\', '/'), p));
        } catch (IOException e) { throw new UncheckedIOException(e); }
        return found;
    }

    /** One pack for each classpath root that holds data or assets. */
    public static List<PathPackResources> classpath() {
        // Stub-only too; the set merges a root holding both data and assets.
        Set<Path> roots = new LinkedHashSet<>();
        try {
            for (String dir : new String[]{"data", "assets"}) {
                Enumeration<URL> urls = PathPackResources.class.getClassLoader().getResources(dir);
                for (URL url : Collections.list(urls)) roots.add(path(url.toURI()).getParent());
            }
        } catch (Exception e) { throw new IllegalStateException(e); }
        return roots.stream().map(root -> new PathPackResources(root.toString(), true, root)).toList();
    }

    public static Path path(URI uri) throws IOException {
        if (!"jar".equals(uri.getScheme())) return Path.of(uri);
        try { FileSystems.newFileSystem(uri, Map.of()); } catch (FileSystemAlreadyExistsException ignored) {}
        return Path.of(uri);
    }
}
