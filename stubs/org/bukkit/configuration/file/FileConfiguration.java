// Stand-in for Bukkit's FileConfiguration: the top-level keys of YAML files.
package org.bukkit.configuration.file;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {

	private final Map<String, Object> values = new HashMap<String, Object>();

	public void load(InputStream in) {
		Map<String, Object> loaded = new Yaml().load(in);
		values.putAll(loaded);
	}

	/**
	 * Dotted paths find nothing here; Bukkit resolves them through nested sections.
	 */
	public String getString(String path) {
		Object value = values.get(path);
		return value == null ? null : value.toString();
	}

	public double getDouble(String path) {
		Object value = values.get(path);
		return value instanceof Number ? ((Number) value).doubleValue() : 0;
	}

	public int getInt(String path) {
		Object value = values.get(path);
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}
}
