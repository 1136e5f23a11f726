// Build step, run by exec-maven-plugin in generate-sources with the JDK's single-file launcher.
// Maven resolves the AARs but puts none on a class path: this unpacks each one that
// dependency:build-classpath listed (aars-main.txt, aars-test.txt), copies its classes
// into classes/ (test-only AARs into test-classes/), then runs Debian's aapt over the
// manifest, src/main/res and the AARs' res/ to write R (for the app, the packages named in the code
// and every AAR package) and resources.ap_, which Robolectric reads.
//
// args: <basedir> <build directory> <framework-res.apk> <extra R packages, joined with ':'>

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class AarPrep {
    /**
     * Matches the first package="..." in the raw manifest text, with no XML parsing, which is
     * normally the manifest element's attribute.
     */
    private static final Pattern PACKAGE = Pattern.compile("package=\"([^\"]+)\"");

    public static void main(String[] args) throws Exception {
        Path base = Paths.get(args[0]);
        Path target = Paths.get(args[1]);
        Set<String> main = readList(target.resolve("aars-main.txt"));
        Set<String> test = readList(target.resolve("aars-test.txt"));
        // An AAR on both lists is handled only as a main AAR, so its classes go to classes/ and
        // its resources reach aapt.
        test.removeAll(main);

        List<String> resDirs = new ArrayList<>();
        // The extra R packages from the arguments come first; the LinkedHashSet keeps that order
        // and drops a package that an AAR names again.
        Set<String> packages = new LinkedHashSet<>(Arrays.asList(args[3].split(":")));
        for (String aar : main) {
            Path dir = unpack(Paths.get(aar), target.resolve("aars"));
            copyClasses(dir, target.resolve("classes"));
            Path res = dir.resolve("res");
            // Only AARs with at least one regular file under res/ add a -S folder and an R
            // package; test AARs never add resources.
            if (Files.isDirectory(res) && hasFiles(res)) {
                resDirs.add(res.toString());
                Matcher m = PACKAGE.matcher(new String(Files.readAllBytes(dir.resolve("AndroidManifest.xml")), StandardCharsets.UTF_8));
                if (m.find()) {
                    packages.add(m.group(1));
                }
            }
        }
        for (String aar : test) {
            copyClasses(unpack(Paths.get(aar), target.resolve("aars")), target.resolve("test-classes"));
        }

        Path rDir = target.resolve("generated-sources/r");
        Files.createDirectories(rDir);
        // -m makes package folders under the -J output, and --auto-add-overlay lets later -S
        // folders add resources that the app's own res/ lacks.
        List<String> cmd = new ArrayList<>(Arrays.asList("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "--no-version-vectors", "-M", base.resolve("src/main/AndroidManifest.xml").toString(),
                "-I", args[2], "-S", base.resolve("src/main/res").toString()));
        for (String res : resDirs) {
            cmd.add("-S");
            cmd.add(res);
        }
        Path assets = base.resolve("src/main/assets");
        if (Files.isDirectory(assets)) {
            cmd.add("-A");
            cmd.add(assets.toString());
        }
        // For each listed package aapt writes an R class with the same ids, so AAR classes that
        // refer to their own package's R resolve at run time.
        cmd.addAll(Arrays.asList("--extra-packages", String.join(":", packages),
                "-J", rDir.toString(), "-F", target.resolve("resources.ap_").toString()));
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        // A nonzero exit stops the build and reports the full command line; inheritIO has already
        // sent aapt's output to the build log.
        if (p.waitFor() != 0) {
            throw new IllegalStateException("aapt failed: " + String.join(" ", cmd));
        }
    }

    private static Set<String> readList(Path file) throws IOException {
        Set<String> out = new LinkedHashSet<>();
        if (Files.exists(file)) {
            // The list is split on the platform path separator, and trim drops a trailing newline;
            // a missing file gives an empty set.
            for (String s : new String(Files.readAllBytes(file), StandardCharsets.UTF_8).trim().split(java.io.File.pathSeparator)) {
                if (!s.isEmpty()) {
                    out.add(s);
                }
            }
        }
        return out;
    }

    /** Unpacks an AAR into a folder named after the last part of its groupId and its file name. */
    private static Path unpack(Path aar, Path into) throws IOException {
        // This assumes the Maven repository layout group/artifact/version/file: for
        // .../org/foo/widget/V/widget-V.aar, group is foo and the folder is foo_widget-V.
        String group = aar.getParent().getParent().getParent().getFileName().toString();
        Path dir = into.resolve(group + "_" + aar.getFileName().toString().replaceAll("\\.aar$", ""));
        // An existing folder is reused as it is, so a repeated build skips unpacking.
        if (Files.isDirectory(dir)) {
            return dir;
        }
        // The ZipInputStream in unzip closes this stream when it is done.
        unzip(Files.newInputStream(aar), dir);
        return dir;
    }

    private static void copyClasses(Path aarDir, Path classes) throws IOException {
        List<Path> jars = new ArrayList<>();
        // Files from the libs/ jars are unpacked after classes.jar and replace any files with the
        // same paths.
        jars.add(aarDir.resolve("classes.jar"));
        Path libs = aarDir.resolve("libs");
        if (Files.isDirectory(libs)) {
            try (Stream<Path> s = Files.list(libs)) {
                s.filter(f -> f.toString().endsWith(".jar")).forEach(jars::add);
            }
        }
        for (Path jar : jars) {
            // An AAR without classes.jar simply adds nothing from it.
            if (Files.exists(jar)) {
                unzip(Files.newInputStream(jar), classes);
            }
        }
    }

    private static void unzip(InputStream in, Path into) throws IOException {
        try (ZipInputStream zip = new ZipInputStream(in)) {
            ZipEntry e;
            while ((e = zip.getNextEntry()) != null) {
                Path out = into.resolve(e.getName()).normalize();
                // Entries whose normalized path lands outside into, such as ../x, are skipped, and
                // META-INF/ is dropped so the manifests of many jars do not pile up in one folder.
                if (!out.startsWith(into) || e.getName().startsWith("META-INF/")) {
                    continue;
                }
                if (e.isDirectory()) {
                    Files.createDirectories(out);
                } else {
                    // Parent folders are created here because a zip need not list its directories
                    // as entries.
                    Files.createDirectories(out.getParent());
                    // Reads only the current entry's bytes from the zip stream.
                    Files.copy(zip, out, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }

    private static boolean hasFiles(Path dir) throws IOException {
        try (Stream<Path> s = Files.walk(dir)) {
            // Searches every depth, so a res/ folder that holds only empty subfolders counts as
            // having no files.
            return s.anyMatch(Files::isRegularFile);
        }
    }
}
