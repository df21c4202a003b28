// Stand-in for Forge (the host's mod loader): a config's values, read from the loaded TOML data.
package net.minecraftforge.common;

import com.electronwill.nightconfig.core.CommentedConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

public class ForgeConfigSpec {
    private final List<ConfigValue<?>> values;
    private volatile CommentedConfig data;

    private ForgeConfigSpec(List<ConfigValue<?>> values) {
        this.values = values;
        values.forEach(value -> value.spec = this);
    }

    public boolean isLoaded() {
        return data != null;
    }

    public void setConfig(CommentedConfig data) {
        this.data = data;
    }

    /**
     * Only resets invalid values to their defaults here, while Forge's correct also removes keys
     * that the spec does not define.
     */
    public boolean correct(CommentedConfig config) {
        boolean corrected = false;
        for (ConfigValue<?> value : values) {
            if (!value.validator.test(config.get(value.path))) {
                config.set(value.path, value.defaultValue);
                config.setComment(value.path, value.comment);
                corrected = true;
            }
        }
        return corrected;
    }

    public static class Builder {
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private String comment;

        public Builder comment(String comment) {
            this.comment = comment;
            return this;
        }

        public BooleanValue define(String path, boolean defaultValue) {
            return add(new BooleanValue(path, defaultValue, comment));
        }

        public IntValue defineInRange(String path, int defaultValue, int min, int max) {
            return add(new IntValue(path, defaultValue, comment + "\nRange: " + min + " ~ " + max, min, max));
        }

        private <V extends ConfigValue<?>> V add(V value) {
            values.add(value);
            comment = null;
            return value;
        }

        public ForgeConfigSpec build() {
            return new ForgeConfigSpec(List.copyOf(values));
        }
    }

    public static class ConfigValue<T> {
        private final String path;
        private final T defaultValue;
        private final String comment;
        private final Predicate<Object> validator;
        private ForgeConfigSpec spec;

        ConfigValue(String path, T defaultValue, String comment, Predicate<Object> validator) {
            this.path = path;
            this.defaultValue = defaultValue;
            this.comment = comment;
            this.validator = validator;
        }

        /**
         * This stub validates the stored value on every read and falls back to the default, while
         * Forge returns the loaded, already corrected value and caches it until a reload.
         */
        @SuppressWarnings("unchecked")
        public T get() {
            CommentedConfig data = spec == null ? null : spec.data;
            if (data == null) {
                throw new IllegalStateException("Cannot get config value " + path + " before the config is loaded");
            }
            Object value = data.get(path);
            return validator.test(value) ? (T) value : defaultValue;
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(String path, boolean defaultValue, String comment) {
            super(path, defaultValue, comment, Boolean.class::isInstance);
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(String path, int defaultValue, String comment, int min, int max) {
            super(path, defaultValue, comment, value -> value instanceof Integer number && number >= min && number <= max);
        }
    }
}
