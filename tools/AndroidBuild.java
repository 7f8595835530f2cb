/*
 * Build step for the Maven build (run by exec-maven-plugin as `java tools/AndroidBuild.java ...`).
 * It does what the Android Gradle plugin would do for this app, with JDK code only:
 *   unpack <aar dir> <classes out> <aar res out>
 *       puts each aar's classes.jar and libs/*.jar into the classes folder (the kotlin_module files
 *       renamed so that none overwrites another) and its res/, assets/, R.txt and manifest into
 *       <aar res out>/<aar name>/.
 *   resources <manifest> <app res> <app assets> <aar res out> <work dir> <R source out> <framework-res.apk>
 *       rewrites each aar's res so that Debian's aapt1 accepts it, runs aapt over the app's res and
 *       theirs (the app's first), writes <work dir>/resources.ap_ and the app's R, and one R class per
 *       aar package holding that aar's symbols with the ids of the app's R.txt.
 */

import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

public class AndroidBuild {

    /**
     * The first argument picks the step and the rest are that step's paths in order; with no
     * arguments, args[0] throws before any work is done.
     */
    public static void main(String[] args) throws Exception {
        switch (args[0]) {
            case "unpack" -> unpack(Path.of(args[1]), Path.of(args[2]), Path.of(args[3]));
            case "resources" -> resources(Path.of(args[1]), Path.of(args[2]), Path.of(args[3]), Path.of(args[4]),
                    Path.of(args[5]), Path.of(args[6]), Path.of(args[7]));
            default -> throw new IllegalArgumentException("unknown step " + args[0]);
        }
    }

    // ---- unpack ----

    static void unpack(Path aars, Path classes, Path resOut) throws IOException {
        // A missing aar folder is not an error: nothing is unpacked and no count is printed.
        if (!Files.isDirectory(aars)) return;
        List<Path> list;
        // Aars are handled in sorted name order, and copies use REPLACE_EXISTING. So when two aars
        // hold the same class path, the one later in name order wins.
        try (Stream<Path> s = Files.list(aars)) { list = s.filter(p -> p.toString().endsWith(".aar")).sorted().toList(); }
        for (Path aar : list) {
            // Only a trailing ".aar" is cut, so "core-1.2.aar" gives "core-1.2". This name is both
            // the aar's folder under resOut and the prefix for its kotlin_module files.
            String name = aar.getFileName().toString().replaceFirst("\\.aar$", "");
            Path own = resOut.resolve(name);
            try (ZipFile zip = new ZipFile(aar.toFile())) {
                for (ZipEntry e : Collections.list(zip.entries())) {
                    String n = e.getName();
                    if (e.isDirectory()) continue;
                    // Only a root classes.jar and jars under libs/ are merged into the classes
                    // folder. Entries that match neither branch, such as native libraries, are not
                    // copied.
                    if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                        try (InputStream in = zip.getInputStream(e)) { unjar(in, classes, name); }
                    } else if (n.startsWith("res/") || n.startsWith("assets/") || n.equals("R.txt") || n.equals("AndroidManifest.xml")) {
                        // Entries keep their path inside the aar: res/values/values.xml of
                        // core-1.2 lands at resOut/core-1.2/res/values/values.xml.
                        Path to = own.resolve(n);
                        Files.createDirectories(to.getParent());
                        try (InputStream in = zip.getInputStream(e)) { Files.copy(in, to, StandardCopyOption.REPLACE_EXISTING); }
                    }
                }
            }
        }
        System.out.println("unpacked " + list.size() + " aars");
    }

    /**
     * The nested jar is read straight from the aar's entry stream, with no temporary file; the
     * caller closes that stream.
     */
    static void unjar(InputStream jar, Path classes, String owner) throws IOException {
        ZipInputStream in = new ZipInputStream(jar);
        for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
            String n = e.getName();
            // Skips entries that describe a jar as a whole rather than its classes. These are the
            // manifest, module-info at any depth, and META-INF signature files, which would
            // otherwise overwrite one another in the shared folder.
            if (e.isDirectory() || n.equals("META-INF/MANIFEST.MF") || n.endsWith("module-info.class")
                    || n.matches("META-INF/[^/]+\\.(SF|RSA|DSA)")) continue;
            if (n.startsWith("META-INF/") && n.endsWith(".kotlin_module")) {
                // Only the last path segment is renamed. With owner "core-1.2",
                // META-INF/core.kotlin_module becomes META-INF/core-1.2_core.kotlin_module.
                n = n.replaceFirst("([^/]+)\\.kotlin_module$", owner + "_$1.kotlin_module");
            }
            Path to = classes.resolve(n);
            Files.createDirectories(to.getParent());
            // Files.copy reads the ZipInputStream only to the end of the current entry, so the
            // loop can go on to the next one.
            Files.copy(in, to, StandardCopyOption.REPLACE_EXISTING);
        }
    }

    // ---- resources ----

    static final Pattern API_QUALIFIER = Pattern.compile("-v(\\d+)$");

    static void resources(Path manifest, Path appRes, Path appAssets, Path aarRes, Path work, Path rOut, Path framework)
            throws Exception {
        // The framework symbols are read first, because fixRes needs them to drop references the
        // framework jar lacks.
        Set<String> frameworkNames = frameworkSymbols(framework, work);
        List<Path> libs = new ArrayList<>();
        if (Files.isDirectory(aarRes)) {
            // Libraries are sorted by folder name, which fixes both the order of their -S options
            // and the order libraryRs reads them in.
            try (Stream<Path> s = Files.list(aarRes)) { libs = s.sorted().toList(); }
        }
        // Rewritten copies go to work/aar-res-fixed/<aar name>/res, so the unpacked originals stay
        // untouched.
        Path fixedRoot = work.resolve("aar-res-fixed");
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "--no-version-vectors", "--min-sdk-version", "24", "--target-sdk-version", "35",
                "-M", manifest.toString(), "-I", framework.toString()));
        // The app's res is the first -S. aapt lets the leftmost match win, so app resources
        // override any aar's, and --auto-add-overlay lets later folders add resources the earlier
        // ones lack.
        if (Files.isDirectory(appRes)) cmd.addAll(List.of("-S", appRes.toString()));
        for (Path lib : libs) {
            Path res = lib.resolve("res");
            // An aar without res is left out of aapt, but it stays in libs, so libraryRs still
            // writes an R for it.
            if (!Files.isDirectory(res)) continue;
            Path fixed = fixedRoot.resolve(lib.getFileName()).resolve("res");
            fixRes(res, fixed, frameworkNames);
            cmd.addAll(List.of("-S", fixed.toString()));
        }
        if (Files.isDirectory(appAssets)) cmd.addAll(List.of("-A", appAssets.toString()));
        Files.createDirectories(rOut);
        // -J writes the app's R.java under rOut. --output-text-symbols writes R.txt into work, and
        // libraryRs reads that file just below for the library R classes.
        cmd.addAll(List.of("-J", rOut.toString(), "-F", work.resolve("resources.ap_").toString(),
                "--output-text-symbols", work.toString()));
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        // A non-zero aapt exit stops the step before any library R is written.
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");
        libraryRs(libs, work.resolve("R.txt"), rOut, appPackage(manifest));
    }

    /** Names such as "attr/lStar" that the framework of Debian's aapt has. */
    static Set<String> frameworkSymbols(Path framework, Path work) throws Exception {
        // This runs before anything else creates the work folder, so it makes the folder itself.
        Files.createDirectories(work);
        Path out = work.resolve("framework-symbols.txt");
        Process p = new ProcessBuilder("aapt", "dump", "resources", framework.toString())
                .redirectOutput(out.toFile()).redirectError(ProcessBuilder.Redirect.INHERIT).start();
        if (p.waitFor() != 0) throw new IllegalStateException("aapt dump failed");
        Set<String> names = new HashSet<>();
        // Each dump line of the form "spec resource 0x<hex> android:<type>/<name>:" adds
        // "<type>/<name>", the same key form that dropMissingFramework looks up.
        Matcher m = Pattern.compile("spec resource 0x[0-9a-f]+ android:([a-z-]+/[\\w.]+):").matcher(Files.readString(out));
        while (m.find()) names.add(m.group(1));
        return names;
    }

    static void fixRes(Path res, Path fixed, Set<String> framework) throws IOException {
        // First pass: macros from every values* folder of this aar (values-night too) are
        // collected. The second pass can then inline them in any file. When a name repeats, the
        // file later in sorted order wins.
        Map<String, String> macros = new HashMap<>();
        List<Path> files;
        try (Stream<Path> s = Files.walk(res)) { files = s.filter(Files::isRegularFile).sorted().toList(); }
        Pattern macro = Pattern.compile("<macro name=\"([^\"]+)\">([^<]*)</macro>");
        for (Path f : files) {
            if (!f.getParent().getFileName().toString().startsWith("values")) continue;
            Matcher m = macro.matcher(Files.readString(f));
            while (m.find()) macros.put(m.group(1), m.group(2).trim());
        }
        for (Path f : files) {
            String folder = f.getParent().getFileName().toString();
            Matcher api = API_QUALIFIER.matcher(folder);
            // Whole folders qualified -v30 or higher, such as values-v31 or layout-v30, are left
            // out. values-v29 and unqualified folders are kept.
            if (api.find() && Integer.parseInt(api.group(1)) >= 30) continue;
            Path to = fixed.resolve(res.relativize(f).toString());
            Files.createDirectories(to.getParent());
            // Non-XML files such as images are copied unchanged.
            if (!f.toString().endsWith(".xml")) {
                Files.copy(f, to, StandardCopyOption.REPLACE_EXISTING);
                continue;
            }
            String x = Files.readString(f, StandardCharsets.UTF_8);
            // Each @macro/<name> reference becomes that macro's text, and the next line then
            // deletes the macro definitions themselves.
            for (Map.Entry<String, String> e : macros.entrySet()) x = x.replace("@macro/" + e.getKey(), e.getValue());
            x = x.replaceAll("<macro name=\"[^\"]+\">[^<]*</macro>", "");
            // <id name="x"/> and an empty <id name="x"></id> are both rewritten to the generic
            // <item type="id" name="x"/> form.
            x = x.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
            x = x.replaceAll("<id name=\"([^\"]+)\"\\s*>\\s*</id>", "<item type=\"id\" name=\"$1\"/>");
            // A dimen given as a bare percentage, e.g. 50%, becomes a fraction item. The next line
            // turns a bare number such as 0.5 into a float item. Values with units, like 16dp,
            // match neither pattern and stay as they are.
            x = x.replaceAll("<dimen name=\"([^\"]+)\">\\s*([-\\d.]+%)\\s*</dimen>", "<item type=\"dimen\" name=\"$1\" format=\"fraction\">$2</item>");
            x = x.replaceAll("<dimen name=\"([^\"]+)\">\\s*([-\\d.]+)\\s*</dimen>", "<item type=\"dimen\" name=\"$1\" format=\"float\">$2</item>");
            if (folder.startsWith("values")) {
                // Font entries are removed from values files, both self-closing ones and ones with
                // text.
                x = x.replaceAll("<font [^>]*/>", "").replaceAll("<font name=\"[^\"]+\">[^<]*</font>", "");
                // A format is dropped only when it comes before the name of an android: attr. This
                // leaves the bare <attr name="android:x"/> form that dedupeStyleableAttrs
                // compares.
                x = x.replaceAll("<attr format=\"[^\"]*\" name=\"(android:[^\"]+)\"", "<attr name=\"$1\"");
                x = dedupeStyleableAttrs(x);
            } else {
                // Outside values folders, every "@id/" reference becomes "@+id/", so an id that is
                // only referenced still gets declared.
                x = x.replaceAll("\"@id/", "\"@+id/");
            }
            x = dropMissingFramework(x, framework);
            Files.writeString(to, x, StandardCharsets.UTF_8);
        }
    }

    static String dedupeStyleableAttrs(String x) {
        // Each declare-styleable block is handled on its own: (?s) lets .*? span lines, and the
        // lazy match stops at that block's first closing tag.
        Matcher m = Pattern.compile("(?s)<declare-styleable[^>]*>.*?</declare-styleable>").matcher(x);
        StringBuilder sb = new StringBuilder();
        while (m.find()) {
            Set<String> seen = new HashSet<>();
            Matcher a = Pattern.compile("\\s*<attr name=\"(android:[^\"]+)\"\\s*/>").matcher(m.group());
            StringBuilder inner = new StringBuilder();
            while (a.find()) a.appendReplacement(inner, seen.add(a.group(1)) ? Matcher.quoteReplacement(a.group()) : "");
            a.appendTail(inner);
            m.appendReplacement(sb, Matcher.quoteReplacement(inner.toString()));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    /** Drops style items, styleable attrs and xml attributes that name framework symbols API 29 lacks. */
    static String dropMissingFramework(String x, Set<String> framework) {
        // Style items, styleable attrs and XML attributes naming android:<name> are kept only if
        // "attr/<name>" is a framework symbol; otherwise the whole match is deleted.
        x = replaceMissing(x, Pattern.compile("(?s)\\s*<item name=\"android:(\\w+)\"[^>]*>.*?</item>"), "attr/", framework);
        x = replaceMissing(x, Pattern.compile("\\s*<attr name=\"android:(\\w+)\"\\s*/>"), "attr/", framework);
        x = replaceMissing(x, Pattern.compile("\\s+android:(\\w+)=\"[^\"]*\""), "attr/", framework);
        // This matches an item whose whole value is an @android: or ?android: reference, or an
        // attribute whose value is one. Group 1 or group 2 holds the type/name, depending on which
        // alternative matched.
        Matcher ref = Pattern.compile("(?s)\\s*<item [^>]*>\\s*[@?]android:(\\w+/\\w+)\\s*</item>|\\s+[\\w:]+=\"[@?]android:(\\w+/\\w+)\"").matcher(x);
        StringBuilder sb = new StringBuilder();
        while (ref.find()) {
            String sym = ref.group(1) != null ? ref.group(1) : ref.group(2);
            // Attr references are always kept. Others, e.g. @android:color/x, survive only when
            // "color/x" is in the framework set.
            if (sym.startsWith("attr/") || framework.contains(sym)) ref.appendReplacement(sb, Matcher.quoteReplacement(ref.group()));
            else ref.appendReplacement(sb, "");
        }
        ref.appendTail(sb);
        return sb.toString();
    }

    static String replaceMissing(String x, Pattern p, String type, Set<String> framework) {
        Matcher m = p.matcher(x);
        StringBuilder sb = new StringBuilder();
        while (m.find()) m.appendReplacement(sb, framework.contains(type + m.group(1)) ? Matcher.quoteReplacement(m.group()) : "");
        m.appendTail(sb);
        return sb.toString();
    }

    static String appPackage(Path manifest) throws IOException {
        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(manifest));
        // The first package="..." in the file wins, and a manifest without one gives "". libraryRs
        // skips an aar whose package is "".
        return m.find() ? m.group(1) : "";
    }

    /** One R per aar package: that aar's R.txt symbols with the values of the app's R.txt. */
    static void libraryRs(List<Path> libs, Path appRtxt, Path rOut, String appPackage) throws IOException {
        // R.txt lines look like "int id foo <value>". Splitting into 4 keeps an int[] value such
        // as "{ 0x…, 0x… }" whole in the fourth field.
        Map<String, String> values = new HashMap<>();   // "int id foo" -> line
        for (String line : Files.readAllLines(appRtxt)) {
            String[] t = line.split(" ", 4);
            if (t.length == 4) values.put(t[0] + " " + t[1] + " " + t[2], line);
        }
        Map<String, TreeSet<String>> byPackage = new TreeMap<>();
        for (Path lib : libs) {
            Path rtxt = lib.resolve("R.txt");
            Path manifest = lib.resolve("AndroidManifest.xml");
            if (!Files.exists(rtxt) || !Files.exists(manifest)) continue;
            String pkg = appPackage(manifest);
            // An aar whose package equals the app's is skipped, since aapt's own R for the app
            // already covers that package.
            if (pkg.isEmpty() || pkg.equals(appPackage)) continue;
            for (String line : Files.readAllLines(rtxt)) {
                String[] t = line.split(" ", 4);
                // Only symbols the app's R.txt also has are written, each with the app's line and
                // so the app's value, which keeps the ids in step with resources.ap_. The TreeSet
                // merges aars that share a package.
                if (t.length == 4 && values.containsKey(t[0] + " " + t[1] + " " + t[2])) {
                    byPackage.computeIfAbsent(pkg, k -> new TreeSet<>()).add(values.get(t[0] + " " + t[1] + " " + t[2]));
                }
            }
        }
        for (Map.Entry<String, TreeSet<String>> e : byPackage.entrySet()) {
            Map<String, StringBuilder> types = new TreeMap<>();
            for (String line : e.getValue()) {
                String[] t = line.split(" ", 4);
                // Symbols are grouped into nested classes by their type, and the TreeMap keeps
                // those classes sorted. An int[] value written in braces becomes "new int[]{ … }"
                // so that the line compiles.
                types.computeIfAbsent(t[1], k -> new StringBuilder()).append("    public static ").append(t[0])
                        .append(' ').append(t[2]).append(" = ").append(t[0].equals("int[]") ? "new int[]" + t[3] : t[3]).append(";\n");
            }
            StringBuilder src = new StringBuilder("package " + e.getKey() + ";\n\npublic final class R {\n");
            types.forEach((type, body) -> src.append("  public static final class ").append(type).append(" {\n").append(body).append("  }\n"));
            src.append("}\n");
            // A package such as androidx.core is written to rOut/androidx/core/R.java, next to the
            // app's R that aapt wrote there with -J.
            Path file = rOut.resolve(e.getKey().replace('.', '/')).resolve("R.java");
            Files.createDirectories(file.getParent());
            Files.writeString(file, src.toString());
        }
        System.out.println("wrote R for " + byPackage.size() + " library packages");
    }
}
