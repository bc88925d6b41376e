/*
 * Gets a Maven build of an Android app ready to compile and test on the plain JVM. main reads two
 * path lists of AAR files, unpacks each one into target/aars through unpack and unzip, and copies
 * the jars it contains into a class directory. For the main AARs it also collects non-empty res
 * directories into resDirs and library package names into extraPackages. Those two collections,
 * filled in the first loop, shape the single aapt command that follows, so every AAR must be
 * unpacked and its id tags rewritten before aapt runs. The properties file is written last and
 * points at the resource package aapt produced.
 */
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

/**
 * Build step (run by Maven in generate-sources, as a single-file program):
 * unpacks each AAR dependency (classes into target/classes, or target/test-aar-classes for test-only AARs),
 * runs Debian's aapt over the app's resources and the libraries' resources (R for the app and each library,
 * and the binary resource package), and writes the test_config.properties Robolectric reads.
 * Arguments: project dir, build dir, framework-res.apk.
 */
public class PrepareAndroid {
    public static void main(String[] args) throws Exception {
        // With fewer than three arguments this throws ArrayIndexOutOfBoundsException before any
        // work is done.
        Path base = Paths.get(args[0]), target = Paths.get(args[1]);
        String frameworkRes = args[2];
        Path aarsDir = target.resolve("aars");
        List<String> resDirs = new ArrayList<>();
        // LinkedHashSet drops duplicates and keeps first-seen order, so each package appears once
        // in --extra-packages, in dependency-list order.
        Set<String> extraPackages = new LinkedHashSet<>();
        for (String aar : list(target.resolve("aars-main.txt"))) {
            Path out = unpack(Paths.get(aar), aarsDir);
            copyClasses(out, target.resolve("classes"));
            Path res = out.resolve("res");
            // A res tree holding only empty folders is skipped. On later runs the files are
            // already rewritten and the pattern no longer matches, so rewriting again changes
            // nothing.
            if (Files.isDirectory(res) && hasFiles(res)) { resDirs.add(res.toString()); rewriteIdTags(res); }
            Path rTxt = out.resolve("R.txt");
            String pkg = packageOf(out.resolve("AndroidManifest.xml"));
            // Only libraries with a manifest package attribute and a non-empty R.txt get an R
            // class of their own through --extra-packages.
            if (pkg != null && Files.exists(rTxt) && Files.size(rTxt) > 0) extraPackages.add(pkg);
        }
        for (String aar : list(target.resolve("aars-test.txt"))) {
            copyClasses(unpack(Paths.get(aar), aarsDir), target.resolve("test-aar-classes"));
        }
        // The test class directory exists afterwards even when no test AARs are listed.
        Files.createDirectories(target.resolve("test-aar-classes"));

        Path rOut = target.resolve("generated-sources/r");
        Files.createDirectories(rOut);
        Path apk = target.resolve("resources.ap_");
        Path assets = base.resolve("src/main/assets");
        // aapt's -A needs a directory, so a project without src/main/assets gets an empty one
        // under target.
        if (!Files.isDirectory(assets)) assets = Files.createDirectories(target.resolve("empty-assets"));
        // -m makes package directories under -J for the R sources, -f overwrites old output, and
        // --auto-add-overlay accepts resources that only later -S directories define. For names
        // defined more than once, aapt takes the leftmost -S, so the app's own res wins over
        // libraries.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", base.resolve("src/main/AndroidManifest.xml").toString(),
                "-I", frameworkRes, "-S", base.resolve("src/main/res").toString()));
        for (String r : resDirs) { cmd.add("-S"); cmd.add(r); }
        cmd.addAll(List.of("-A", assets.toString()));
        // A library declaring the app's package is dropped, so --extra-packages names only other
        // packages.
        extraPackages.remove("com.obvonix.avision");
        // For example, packages a.b and c.d give the argument "a.b:c.d".
        if (!extraPackages.isEmpty()) { cmd.add("--extra-packages"); cmd.add(String.join(":", extraPackages)); }
        cmd.addAll(List.of("-J", rOut.toString(), "-F", apk.toString()));
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        // aapt's output reaches the build log through inheritIO, and a nonzero exit ends main with
        // this exception.
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");

        Path config = target.resolve("android-test-config/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Files.writeString(config, "android_resource_apk=" + apk + "\n"
                + "android_merged_manifest=" + base.resolve("src/main/AndroidManifest.xml") + "\n"
                + "android_merged_assets=" + assets + "\n"
                + "android_custom_package=com.obvonix.avision\n");
    }

    /** aapt 1 does not know the newer short form <id name="x"/> of values files: write it as <item type="id">. */
    static void rewriteIdTags(Path res) throws IOException {
        try (var s = Files.walk(res)) {
            // Matching on the parent folder name covers qualified folders such as values-v21 and
            // skips layouts and drawables.
            for (Path f : (Iterable<Path>) s.filter(f -> f.getParent().getFileName().toString().startsWith("values")
                    && f.toString().endsWith(".xml"))::iterator) {
                String xml = Files.readString(f);
                // For example, <id name="title"/> becomes <item type="id" name="title"/>. Only
                // self-closing tags whose single attribute is name match.
                String fixed = xml.replaceAll("<id\\s+name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
                // The file is written only when something changed.
                if (!fixed.equals(xml)) Files.writeString(f, fixed);
            }
        }
    }

    static List<String> list(Path file) throws IOException {
        if (!Files.exists(file)) return List.of();
        String s = Files.readString(file).trim();
        if (s.isEmpty()) return List.of();
        // Entries are split on the platform path separator (':' on Unix), so "a.aar:b.aar" gives
        // two entries.
        return Arrays.asList(s.split(File.pathSeparator));
    }

    static boolean hasFiles(Path dir) throws IOException {
        try (var s = Files.walk(dir)) { return s.anyMatch(Files::isRegularFile); }
    }

    static String packageOf(Path manifest) throws IOException {
        if (!Files.exists(manifest)) return null;
        Matcher m = Pattern.compile("package\\s*=\\s*\"([^\"]+)\"").matcher(Files.readString(manifest));
        // Returns the first package="..." value found, or null when the manifest has none.
        return m.find() ? m.group(1) : null;
    }

    static Path unpack(Path aar, Path aarsDir) throws IOException {
        // The folder name is the file name without .aar, so foo-1.2.aar unpacks into aars/foo-1.2.
        Path out = aarsDir.resolve(aar.getFileName().toString().replaceAll("\\.aar$", ""));
        Path stamp = out.resolve(".unpacked");
        if (Files.exists(stamp)) return out;
        unzip(Files.newInputStream(aar), out, false);
        // The stamp is written only after the whole archive is extracted, so an interrupted unpack
        // is redone on the next run.
        Files.writeString(stamp, aar.toString());
        return out;
    }

    static void copyClasses(Path aarDir, Path dest) throws IOException {
        List<Path> jars = new ArrayList<>();
        if (Files.exists(aarDir.resolve("classes.jar"))) jars.add(aarDir.resolve("classes.jar"));
        Path libs = aarDir.resolve("libs");
        if (Files.isDirectory(libs)) {
            try (var s = Files.list(libs)) { s.filter(f -> f.toString().endsWith(".jar")).forEach(jars::add); }
        }
        for (Path jar : jars) unzip(Files.newInputStream(jar), dest, true);
    }

    static void unzip(InputStream in, Path dest, boolean skipMeta) throws IOException {
        try (ZipInputStream zip = new ZipInputStream(new BufferedInputStream(in))) {
            for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                // When copying into class directories, META-INF entries are skipped so that
                // manifests and signature files from different jars do not pile up among the
                // classes.
                if (skipMeta && e.getName().startsWith("META-INF/")) continue;
                Path f = dest.resolve(e.getName()).normalize();
                // An entry whose normalized path leaves dest, such as "../x", is skipped.
                if (!f.startsWith(dest)) continue;
                if (e.isDirectory()) { Files.createDirectories(f); continue; }
                Files.createDirectories(f.getParent());
                // Copying from the ZipInputStream reads only the current entry, because the stream
                // reports end of data where the entry ends.
                Files.copy(zip, f, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }
}
