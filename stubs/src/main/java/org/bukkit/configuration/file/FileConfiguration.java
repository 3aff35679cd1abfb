// Stand-in for the Bukkit API, not the real one: a YAML file whose dotted paths are nested keys.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {

	public class Options {

		public void header(String value) {
			header = value;
		}

		public void copyDefaults(boolean value) {
			copyDefaults = value;
		}

		public void copyHeader(boolean value) {
			copyHeader = value;
		}
	}

	private final File file;
	private final Map<String, Object> defaults = new LinkedHashMap<String, Object>();
	private final Options options = new Options();
	private Map<String, Object> values;
	private String header;
	private boolean copyDefaults;
	private boolean copyHeader;

	public FileConfiguration(File file) {
		this.file = file;
		try {
			values = file.exists() ? new Yaml().<Map<String, Object>>load(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)) : null;
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		if (values == null)
			values = new LinkedHashMap<String, Object>();
	}

	public Options options() {
		return options;
	}

	public void addDefault(String path, Object value) {
		defaults.put(path, value);
	}

	/**
	 * A missing or non-numeric value throws here, where Bukkit gives the default or 0.
	 */
	public int getInt(String path) {
		return ((Number) get(path)).intValue();
	}

	/**
	 * A non-string value throws here, where Bukkit returns its toString().
	 */
	public String getString(String path) {
		return (String) get(path);
	}

	/**
	 * A missing or non-boolean value throws here, where Bukkit gives the default or false.
	 */
	public boolean getBoolean(String path) {
		return (Boolean) get(path);
	}

	private Object get(String path) {
		Object node = values;
		for (String key : path.split("\\."))
			node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
		return node != null ? node : defaults.get(path);
	}

	@SuppressWarnings("unchecked")
	public void save() {
		if (copyDefaults)
			for (Map.Entry<String, Object> entry : defaults.entrySet()) {
				Map<String, Object> node = values;
				String[] keys = entry.getKey().split("\\.");
				for (int i = 0; i < keys.length - 1; i++)
					node = (Map<String, Object>) node.computeIfAbsent(keys[i], key -> new LinkedHashMap<String, Object>());
				node.putIfAbsent(keys[keys.length - 1], entry.getValue());
			}
		StringBuilder text = new StringBuilder();
		if (copyHeader && header != null)
			for (String line : header.split("\r?\n"))
				text.append("# ").append(line).append('\n');
		DumperOptions dumper = new DumperOptions();
		dumper.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		text.append(new Yaml(dumper).dump(values));
		try {
			file.getParentFile().mkdirs();
			Files.write(file.toPath(), text.toString().getBytes(StandardCharsets.UTF_8));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
