package cn.com.pelrara.stubserver;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.json.JSONObject;

/**
 * Replacement server: loads an area's seed data, stubs/server/data/&lt;area&gt;.json (path relative to the project root).
 */
public final class Seed {
	private Seed() {
	}

	/** the area's seed object; empty when the area has no data file */
	public static JSONObject load(String area) {
		File f = file(area + ".json");
		try {
			return f.exists() ? new JSONObject(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8))
					: new JSONObject();
		} catch (Exception e) {
			throw new IllegalStateException("seed " + f, e);
		}
	}

	/** a file under stubs/server/data/ */
	public static File file(String name) {
		return new File(System.getProperty("user.dir"), "stubs/server/data/" + name);
	}
}
