package com.ss.android.framework.settings;

import android.content.Context;
import android.content.SharedPreferences;

import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState;
import com.bytedance.i18n.settings.listener.SettingsHolder;
import com.bytedance.i18n.settings.listener.SettingsListener;
import com.bytedance.i18n.settings.model.SettingsSnapshot;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * A group of settings kept in one SharedPreferences file named by getModelName(). Each setting is
 * a preference declared in the subclass with its key and default. The file remembers the model's
 * version; when it is older than getVersion(), onUpgrade gets the stored version before any read.
 * Models written in the other forms name the file by getPrefName(), getSpName(), getPrefsName(),
 * getSettingsName(), getModelKey() or settingKey(), the version by getMigrateVersion(), getSpanCount(),
 * getSettingsVersion(), getModelVersion(), getDefaultVersion(), getPriority(), getNoopValue() or
 * version(), and the upgrade by onMigrate(), onPageStateChanged(), onVersionUpgrade(),
 * onSettingsChanged() or onItemChanged().
 */
public abstract class SettingsModel {
    private static final String VERSION_KEY = "__settings_model_version__";
    private static final Gson GSON = new Gson();

    private SharedPreferences preferences;
    private static final java.util.concurrent.Executor SAVE_EXECUTOR = java.util.concurrent.Executors.newSingleThreadExecutor();

    // The application context, set when the preferences file is first opened (before onUpgrade).
    protected Context appContext;

    public String getModelName() {
        return getPrefName();
    }

    public String getPrefName() {
        return getSpName();
    }

    public String getSpName() {
        return getStoreKey();
    }

    public String getStoreKey() {
        return getPreferenceName();
    }

    public String getPreferenceName() {
        return getPrefsName();
    }

    public String getPrefsName() {
        return getSettingsName();
    }

    public String getSettingsName() {
        return getModelKey();
    }

    public String getModelKey() {
        return getName();
    }

    public String getName() {
        return settingKey();
    }

    public String settingKey() {
        throw new IllegalStateException(getClass().getName() + " names no preferences file");
    }

    public int getVersion() {
        return getMigrateVersion();
    }

    public int getMigrateVersion() {
        return getMigrationVersion();
    }

    public int getMigrationVersion() {
        return getSpanCount();
    }

    public int getSpanCount() {
        return getSettingsVersion();
    }

    public int getSettingsVersion() {
        return getModelVersion();
    }

    public int getModelVersion() {
        return getDefaultVersion();
    }

    public int getDefaultVersion() {
        return getPriority();
    }

    public int getPriority() {
        return getNoopValue();
    }

    // A model that declares no version stays at version 0.
    public int getNoopValue() {
        return version();
    }

    public int version() {
        return 0;
    }

    public void onUpgrade(int oldVersion) {
        onMigrate(oldVersion);
    }

    public void onMigrate(int oldVersion) {
        onPageStateChanged(oldVersion);
    }

    // A model that declares no upgrade keeps its stored values as they are.
    public void onPageStateChanged(int oldVersion) {
        onVersionChanged(oldVersion);
    }

    public void onVersionChanged(int oldVersion) {
        onVersionUpgrade(oldVersion);
    }

    public void onVersionUpgrade(int oldVersion) {
        onSettingsChanged(oldVersion);
    }

    public void onSettingsChanged(int oldVersion) {
        onItemChanged(oldVersion);
    }

    public void onItemChanged(int oldVersion) {
    }

    /**
     * The callback runs with each settings snapshot the app receives from now on; registering the
     * same callback again adds it once.
     */
    public void registerCallback(SettingsCallback callback) {
        SettingsHolder.INSTANCE.addListener(callback, false);
    }

    /**
     * Told the version the preferences file is stored at, once it was written there.
     */
    public void setVersion(int version) {
        setNoopValue(version);
    }

    public void setNoopValue(int version) {
        setModelVersion(version);
    }

    public void setModelVersion(int version) {
        setPreloadCount(version);
    }

    public void setPreloadCount(int version) {
    }

    protected synchronized SharedPreferences getPreferences() {
        if (preferences == null) {
            appContext = GlobalState.application;
            SharedPreferences prefs = GlobalState.application.getSharedPreferences(getModelName(), Context.MODE_PRIVATE);
            int stored = prefs.getInt(VERSION_KEY, -1);
            if (stored != getVersion()) {
                if (stored != -1) {
                    onUpgrade(stored);
                }
                prefs.edit().putInt(VERSION_KEY, getVersion()).apply();
                setVersion(getVersion());
            }
            preferences = prefs;
        }
        return preferences;
    }

    /**
     * Lets the listener put any number of values, then writes them all in one edit.
     */
    public void bulkUpdate(BulkCallback callback) {
        updateBulk(new BulkUpdateListener(values -> {
            callback.run(values);
            return Unit.INSTANCE;
        }));
    }

    protected void updateBulk(BulkUpdateListener listener) {
        BulkContentValues values = new BulkContentValues();
        listener.onUpdate(values);
        writeBulk(values);
    }

    /**
     * Runs the block with an editor; the values it sets are written together when it ends.
     */
    public void edit(Function1<? super Editor, Unit> block) {
        Editor editor = new Editor();
        block.invoke(editor);
        writeBulk(editor);
    }

    /**
     * edit under the other name some models use.
     */
    public void runUpdate(Function1<? super Editor, Unit> block) {
        edit(block);
    }

    public void edit(EditTask action) {
        Editor editor = new Editor();
        action.run(editor);
        writeBulk(editor);
    }

    // edit under the other names some models use.
    public void applyEdit(EditTask action) {
        edit(action);
    }

    public void syncSetting(EditTask action) {
        edit(action);
    }

    /**
     * Runs the edit block later, on the models' save thread.
     */
    public void saveAsync(final EditTask action) {
        SAVE_EXECUTOR.execute(() -> edit(action));
    }

    /**
     * Runs the edit block now and again with each settings snapshot the app receives from now on,
     * for as long as this model is otherwise reachable.
     */
    public void subscribeOnWeakRef(UpdateAction action) {
        edit(action);
        final java.lang.ref.WeakReference<SettingsModel> model = new java.lang.ref.WeakReference<>(this);
        SettingsHolder.INSTANCE.addListener(new SettingsCallback() {
            @Override
            public void run(SettingsSnapshot settings) {
                SettingsModel target = model.get();
                if (target == null) {
                    SettingsHolder.INSTANCE.removeListener(this);
                } else {
                    target.edit(action);
                }
            }
        }, false);
    }

    private void writeBulk(BulkValues values) {
        SharedPreferences.Editor editor = getPreferences().edit();
        for (Map.Entry<String, Object> entry : values.values.entrySet()) {
            write(editor, entry.getKey(), entry.getValue());
        }
        editor.apply();
        for (BasePreference<?> preference : values.written) {
            preference.onWritten();
        }
    }

    private static void write(SharedPreferences.Editor editor, String key, Object value) {
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            editor.putString(key, value.toString());
        }
    }

    /**
     * Gives the Gson type of a stored object, generic arguments included.
     */
    public interface TypeTokenProvider {
        Object getTypeToken();
    }

    /**
     * A TypeTokenProvider that gives its token by create(), value() or getTypeToken(); an
     * implementation writes any one of them.
     */
    public interface TypeTokenFactory extends TypeTokenProvider {
        default Object create() {
            return createDefault();
        }

        default Object createDefault() {
            return value();
        }

        default Object value() {
            return getTypeToken();
        }

        @Override
        default Object getTypeToken() {
            return create();
        }
    }

    public interface SettingsCallback extends SettingsListener {
        void run(SettingsSnapshot settings);

        @Override
        default void onSettingsUpdate(SettingsSnapshot settings) {
            run(settings);
        }
    }

    public interface BulkCallback {
        void run(BulkValues values);
    }

    /**
     * The values an edit block sets, written together when the block ends.
     */
    public static class Editor extends BulkValues {
    }

    /**
     * An edit block: the values it sets on the editor are written together when it ends.
     */
    public interface EditTask {
        void run(Editor editor);
    }

    // The edit block under the other names models use.
    public interface EditAction extends EditTask {
    }

    public interface UpdateTask extends EditTask {
    }

    public interface UpdateAction extends EditTask {
    }

    public static class BulkValues {
        final Map<String, Object> values = new LinkedHashMap<>();
        final java.util.List<BasePreference<?>> written = new java.util.ArrayList<>();

        void put(BasePreference<?> preference, Object stored) {
            values.put(preference.key, stored);
            written.add(preference);
        }

        /**
         * Stages the values another editor holds, in their order.
         */
        public void putAll(BulkValues other) {
            values.putAll(other.values);
            written.addAll(other.written);
        }
    }

    /**
     * Values put for one updateBulk call, in the order they were put.
     */
    public static final class BulkContentValues extends BulkValues {
    }

    public static class BulkUpdateListener {
        private final Function1<BulkContentValues, Unit> callback;

        public BulkUpdateListener(Function1<BulkContentValues, Unit> callback) {
            this.callback = callback;
        }

        public void onUpdate(BulkContentValues values) {
            callback.invoke(values);
        }
    }

    public abstract class BasePreference<T> {
        protected final String key;
        protected final T defaultValue;

        BasePreference(String key, T defaultValue) {
            this.key = key;
            this.defaultValue = defaultValue;
        }

        public T getValue() {
            SharedPreferences prefs = getPreferences();
            return prefs.contains(key) ? read(prefs) : defaultValue;
        }

        public T get() {
            return getValue();
        }

        public void set(T value) {
            setValue(value);
        }

        /**
         * Stages the value in an edit block's editor; it is stored when the block ends.
         */
        public void setValue(T value, BulkValues editor) {
            put(value, editor);
        }

        public void set(T value, BulkValues editor) {
            setValue(value, editor);
        }

        public void update(T value, BulkValues editor) {
            setValue(value, editor);
        }

        public void save(T value, BulkValues editor) {
            setValue(value, editor);
        }

        /**
         * Stores the value read now (the default while nothing is stored), so it stays as it is.
         */
        public void commit() {
            setValue(getValue());
        }

        public void setValue(T value) {
            SharedPreferences.Editor editor = getPreferences().edit();
            write(editor, key, toStored(value));
            editor.apply();
            onWritten();
        }

        /**
         * Stages the value in bulk; it is stored when updateBulk writes the bulk.
         */
        public void put(T value, BulkValues bulk) {
            bulk.put(this, toStored(value));
        }

        abstract T read(SharedPreferences prefs);

        Object toStored(T value) {
            return value;
        }

        void onWritten() {
        }
    }

    public class BooleanPreference extends BasePreference<Boolean> {
        // when set, the default is stored on the first read, so a default worked out at that
        // moment (first run or not) stays as it was
        private final boolean keepDefault;

        public BooleanPreference(String key, Boolean defaultValue) {
            this(key, defaultValue, false);
        }

        public BooleanPreference(String key, Boolean defaultValue, boolean keepDefault) {
            super(key, defaultValue);
            this.keepDefault = keepDefault;
        }

        @Override
        public Boolean getValue() {
            if (keepDefault && !getPreferences().contains(key)) {
                setValue(defaultValue);
            }
            return super.getValue();
        }

        public Boolean isEnabled() {
            return getValue();
        }

        @Override
        Boolean read(SharedPreferences prefs) {
            return prefs.getBoolean(key, false);
        }
    }

    public class IntPreference extends BasePreference<Integer> {
        public IntPreference(String key, Integer defaultValue) {
            super(key, defaultValue);
        }

        @Override
        Integer read(SharedPreferences prefs) {
            return prefs.getInt(key, 0);
        }
    }

    public class LongPreference extends BasePreference<Long> {
        public LongPreference(String key, Long defaultValue) {
            super(key, defaultValue);
        }

        @Override
        Long read(SharedPreferences prefs) {
            return prefs.getLong(key, 0L);
        }
    }

    public class StringPreference extends BasePreference<String> {
        public StringPreference(String key, String defaultValue) {
            super(key, defaultValue);
        }

        @Override
        String read(SharedPreferences prefs) {
            return prefs.getString(key, null);
        }
    }

    // The names models written in the other form give the same preferences.
    public class Item extends BooleanPreference {
        public Item(String key, Boolean defaultValue) {
            super(key, defaultValue);
        }
    }

    public class Property extends Item {
        public Property(String key, Boolean defaultValue) {
            super(key, defaultValue);
        }
    }

    public class LongSetting extends LongPreference {
        public LongSetting(String key, Long defaultValue) {
            super(key, defaultValue);
        }
    }

    public class BooleanItem extends BooleanPreference {
        public BooleanItem(String key, Boolean defaultValue) {
            super(key, defaultValue);
        }
    }

    public class BoolPreference extends BooleanPreference {
        public BoolPreference(String key, Boolean defaultValue) {
            super(key, defaultValue);
        }
    }

    public class BoolSettingItem extends BooleanPreference {
        public BoolSettingItem(String key, Boolean defaultValue) {
            super(key, defaultValue);
        }
    }

    public class BooleanSettingItem extends BooleanPreference {
        public BooleanSettingItem(String key, Boolean defaultValue) {
            super(key, defaultValue);
        }
    }

    public class BoolSetting extends BooleanPreference {
        public BoolSetting(String key, Boolean defaultValue) {
            super(key, defaultValue);
        }
    }

    public class LongItem extends LongPreference {
        public LongItem(String key, Long defaultValue) {
            super(key, defaultValue);
        }
    }

    public class LongSettingItem extends LongPreference {
        public LongSettingItem(String key, Long defaultValue) {
            super(key, defaultValue);
        }
    }

    public class StringItem extends StringPreference {
        public StringItem(String key, String defaultValue) {
            super(key, defaultValue);
        }
    }

    /**
     * An object stored as JSON. The parsed value is kept in memory until the next write; stored
     * JSON that does not parse gives the default.
     */
    public class CachedSettingItem<T> extends BasePreference<T> {
        private final TypeTokenProvider typeTokenProvider;
        private T cached;
        private boolean loaded;

        public CachedSettingItem(String key, T defaultValue, TypeTokenProvider typeTokenProvider) {
            super(key, defaultValue);
            this.typeTokenProvider = typeTokenProvider;
        }

        @Override
        public synchronized T getValue() {
            if (!loaded) {
                cached = super.getValue();
                loaded = true;
            }
            return cached;
        }

        public T readValue() {
            return getValue();
        }

        public T value() {
            return getValue();
        }

        @Override
        T read(SharedPreferences prefs) {
            try {
                T value = GSON.fromJson(prefs.getString(key, null), getType());
                return value != null ? value : defaultValue;
            } catch (RuntimeException e) {
                return defaultValue;
            }
        }

        @Override
        Object toStored(T value) {
            return value == null ? null : GSON.toJson(value, getType());
        }

        @Override
        synchronized void onWritten() {
            loaded = false;
        }

        private java.lang.reflect.Type getType() {
            return ((TypeToken<?>) typeTokenProvider.getTypeToken()).getType();
        }
    }

    public class ObjectPreference<T> extends CachedSettingItem<T> {
        public ObjectPreference(String key, T defaultValue, TypeTokenProvider typeTokenProvider) {
            super(key, defaultValue, typeTokenProvider);
        }
    }
}
