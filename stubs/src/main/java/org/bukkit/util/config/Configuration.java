// Stand-in for Bukkit's util.config.Configuration (not the real API): a YAML file read and written
// with SnakeYAML, where a dotted path such as server.name is a nested key.
package org.bukkit.util.config;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class Configuration {
    private final File file;
    private Map<String, Object> root = new LinkedHashMap<String, Object>();

    public Configuration(File file) {
        this.file = file;
    }

    /** A missing or empty file gives an empty configuration. */
    public void load() {
        root = new LinkedHashMap<String, Object>();
        try (Reader in = new FileReader(file)) {
            Map<String, Object> loaded = new Yaml().load(in);
            if (loaded != null) {
                root = loaded;
            }
        } catch (IOException e) {
            // Nothing to read yet.
        }
    }

    public boolean save() {
        file.getParentFile().mkdirs();
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        try (Writer out = new FileWriter(file)) {
            new Yaml(options).dump(root, out);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * A missing path returns def without storing it; Bukkit's getString with a default also sets
     * def at that path.
     */
    public String getString(String path, String def) {
        Object node = root;
        for (String key : path.split("\\.")) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
        }
        return node == null ? def : node.toString();
    }

    @SuppressWarnings("unchecked")
    public void setProperty(String path, Object value) {
        Map<String, Object> node = root;
        String[] keys = path.split("\\.");
        for (int i = 0; i < keys.length - 1; i++) {
            if (!(node.get(keys[i]) instanceof Map)) {
                node.put(keys[i], new LinkedHashMap<String, Object>());
            }
            node = (Map<String, Object>) node.get(keys[i]);
        }
        node.put(keys[keys.length - 1], value);
    }
}
