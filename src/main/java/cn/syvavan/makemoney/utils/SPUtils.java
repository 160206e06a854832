package cn.syvavan.makemoney.utils;

import android.content.Context;
import android.content.SharedPreferences;

import cn.syvavan.makemoney.App;
import cn.syvavan.makemoney.mvp.ConfigModel;
import cn.syvavan.makemoney.mvp.model.TabModel;
import cn.syvavan.makemoney.mvp.model.dt.TaskTypeModel;
import cn.syvavan.makemoney.mvp.model.home.PostTaskModel;
import cn.syvavan.makemoney.mvp.model.login.BaseUserModel;
import cn.syvavan.makemoney.mvp.model.mine.TaskConfig;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

/**
 * The app's stored values, in one SharedPreferences file. Plain values are read back with the
 * type of the default given; the models are kept as JSON (Gson, the same field names the server
 * uses). clear() wipes everything, models included.
 */
public class SPUtils {
    private static final String FILE_NAME = "make_money";

    private static final String KEY_USER = "user_model";
    private static final String KEY_CONFIG = "config";
    private static final String KEY_TASK_CONFIG = "task_config";
    private static final String KEY_TASK_TYPE = "task_type";
    private static final String KEY_TAB = "tab";
    private static final String KEY_POST_TASK = "post_task_draft";
    /** SearchActivity's clear button removes this key directly. */
    private static final String KEY_SEARCH_WORD = "search_word";

    private static final Gson gson = new Gson();

    private static SharedPreferences sp() {
        return App.getInstance().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Stores a String, Integer, Boolean, Float or Long as that type; anything else as its
     * toString(). A null value removes the key.
     */
    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = sp().edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            editor.putString(key, value.toString());
        }
        editor.apply();
    }

    /**
     * Reads the value under key with the type of defaultValue (String, Integer, Boolean, Float,
     * Long), or defaultValue when the key is absent.
     */
    public static Object get(String key, Object defaultValue) {
        SharedPreferences sp = sp();
        if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        }
        return sp.getString(key, defaultValue == null ? null : defaultValue.toString());
    }

    public static void remove(String key) {
        sp().edit().remove(key).apply();
    }

    public static void clear() {
        sp().edit().clear().apply();
    }

    private static void putJson(String key, Object model) {
        put(key, model == null ? null : gson.toJson(model));
    }

    private static <T> T getJson(String key, Type type) {
        String json = sp().getString(key, null);
        if (StringUtil.isEmpty(json)) {
            return null;
        }
        return gson.fromJson(json, type);
    }

    /** The logged-in user, or null when nobody is logged in. */
    public static BaseUserModel getUserModel() {
        return getJson(KEY_USER, BaseUserModel.class);
    }

    public static void setUserModel(BaseUserModel model) {
        putJson(KEY_USER, model);
    }

    /** The app config loaded at start; a default ConfigModel (all off) until one is stored. */
    public static ConfigModel getConfig() {
        ConfigModel config = getJson(KEY_CONFIG, ConfigModel.class);
        return config == null ? new ConfigModel() : config;
    }

    public static void setConfig(ConfigModel config) {
        putJson(KEY_CONFIG, config);
    }

    /** Task settings (pin-to-top price), or null until loaded. */
    public static TaskConfig getTaskConfig() {
        return getJson(KEY_TASK_CONFIG, TaskConfig.class);
    }

    public static void setTaskConfig(TaskConfig taskConfig) {
        putJson(KEY_TASK_CONFIG, taskConfig);
    }

    /** The task types for the hall's type filter, or null until loaded. */
    public static List<TaskTypeModel> getTaskType() {
        return getJson(KEY_TASK_TYPE, new TypeToken<List<TaskTypeModel>>() {
        }.getType());
    }

    public static void setTaskType(List<TaskTypeModel> list) {
        putJson(KEY_TASK_TYPE, list);
    }

    /** Keeps the tabs loaded at start. */
    public static void setTab(List<TabModel> list) {
        putJson(KEY_TAB, list);
    }

    /** The draft of a new task, or null when none was saved. */
    public static PostTaskModel getPostTaskModel() {
        return getJson(KEY_POST_TASK, PostTaskModel.class);
    }

    public static void setPostTaskModel(PostTaskModel model) {
        putJson(KEY_POST_TASK, model);
    }

    /** Search history, newest first, or null when none was saved. */
    public static List<String> getSearchWords() {
        return getJson(KEY_SEARCH_WORD, new TypeToken<List<String>>() {
        }.getType());
    }

    public static void setSearchWords(List<String> words) {
        putJson(KEY_SEARCH_WORD, words);
    }
}
