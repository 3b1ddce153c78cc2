/*
 * Packages a prepared demo world for release, and runs only if the recorded checks passed with a
 * save reload and the source carries a build marker for 0.2.2. It copies the world tree into a new
 * target directory, skips player and lock files, and byte-compares each copied file. It then
 * rewrites the copy's level.dat name and flags and reads the file back to confirm the change. A
 * PASS report with the copied-file count goes under docs, and a summary line is printed.
 */
package com.selsaria.phenotype.tools;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Stream;

import net.minecraft.class_2487;
import net.minecraft.class_2507;

public final class DemoReleaseExporter {

	public static void main(String[] args) throws Exception {

		// Every path below resolves against the current directory, so the tool must be launched
		// from the project root.
		Path root = Path.of("").toAbsolutePath().normalize();

		Path source = root.resolve("run-demo-chinese-0.2.2/genome-chinese-demo");

		Path target = root.resolve(
				"build/demo-release-0.2.2/基因生物_中文全功能演示_0.2.2"
		);

		String checks = Files.readString(
				root.resolve("run-demo-chinese-0.2.2/demo-checks.txt")
		);

		// All three conditions must hold, and a missing checks file or DEMO_BUILT marker makes
		// readString throw before any test is made.
		if (!(checks.startsWith("PASS")
				&& checks.contains("Save reload: true")
				&& Files.readString(source.resolve("DEMO_BUILT"))
				.contains("0.2.2"))) {

			throw new IllegalStateException("Require verified save reload");

		}

		// A rerun therefore needs the old export removed by hand; plain Files.copy would also fail
		// on an existing destination file.
		if (Files.exists(target)) {

			throw new IllegalStateException("Never overwrite a released map");

		}

		int files = 0;

		try (Stream<Path> paths = Files.walk(source)) {

			// Files.walk yields the source directory first (empty relative path, resolving to
			// target itself), then each directory before its contents, so directories exist before
			// their files are copied.
			for (Path p : paths.toList()) {

				// Files.walk does not follow links, so a link would otherwise be copied as a link
				// rather than as content.
				if (Files.isSymbolicLink(p)) {

					throw new IllegalStateException("Symlink in authoring source");

				}

				Path relative = source.relativize(p);

				// Player-specific and lock files are never shipped with the map
				if (relative.toString().equals("session.lock")
						|| relative.toString().equals("level.dat_old")
						|| relative.startsWith("playerdata")
						|| relative.startsWith("stats")
						|| relative.startsWith("advancements")) {

					// Path.startsWith compares whole name elements, so playerdata and everything
					// under it is dropped, while a name like playerdata_old is not.
					continue;

				}

				Path dest = target.resolve(relative).normalize();

				// A normalized destination outside target would mean the relative path climbed out
				// with "..".
				if (!dest.startsWith(target)) {

					throw new IllegalStateException("Escaping source path");

				}

				if (Files.isDirectory(p)) {

					Files.createDirectories(dest);

					continue;

				}

				Files.copy(p, dest);

				// mismatch returns -1 only when both files have identical bytes.
				if (Files.mismatch(p, dest) != -1L) {

					throw new AssertionError("Copy mismatch");

				}

				// Only regular files are counted; directories and skipped entries are not.
				files++;

			}

		}

		// Only the copied level.dat is edited; the authoring source stays untouched.
		class_2487 level = class_2507.method_30613(
				target.resolve("level.dat").toFile()
		);

		class_2487 data = level.method_10562("Data");

		data.method_10582(
				"LevelName",
				"基因生物 · 0.2.2 中文全功能演示"
		);

		data.method_10556("allowCommands", true);

		data.method_10569("GameType", 1);

		class_2507.method_30614(
				level,
				target.resolve("level.dat").toFile()
		);

		// Reading the file back from disk confirms that the write round-trips, rather than
		// trusting the in-memory tree.
		class_2487 loaded = class_2507.method_30613(
				target.resolve("level.dat").toFile()
		);

		if (!loaded.method_10562("Data")
				.method_10558("LevelName")
				.contains("0.2.2 中文")) {

			throw new AssertionError("Chinese save display name");

		}

		Files.createDirectories(root.resolve("docs/release-0.2.2"));

		Files.writeString(
				root.resolve("docs/release-0.2.2/demo-export-check.txt"),
				"PASS\n"
						+ files
						+ " verified author-save copies\n"
						+ "Chinese0.2.2 display name, creative and commands enabled\n"
						+ "No playerdata/stats/advancements/session.lock or old player saves included\n"
		);

		System.out.println(
				"PASS map release export: "
						+ target
						+ "; files="
						+ files
		);

	}

}
