package com.personal.once;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A string-to-long map persisted in SharedPreferences, with an in-memory
 * cache loaded at construction.
 */
class PersistedMap {
  /** Default returned for keys without a stored value. */
  private static final long MISSING_VALUE = -1;
  /** Where to store things. */
  private final SharedPreferences prefs;
  /** In memory cache for string-long persistence. */
  private Map<String, Long> cache = new ConcurrentHashMap<String, Long>();

  /**
   * Creates a PersistedMap instance and loads the stored values.
   *
   * @param context for SharedPreferences access.
   * @param postfix for bucket naming.
   */
  public PersistedMap(Context context, String postfix) {
    // The preference file name is this class's simple name plus postfix, e.g.
    // "PersistedMapTagLastSeenMap" for Once.
    String key = PersistedMap.class.getSimpleName() + postfix;
    prefs = context.getSharedPreferences(key, Context.MODE_PRIVATE);
    Set<String> allKeys = prefs.getAll().keySet();
    for (String thisKey : allKeys) {
      // A stored -1 looks the same as a missing value and is skipped. An entry that is not a long
      // makes getLong throw ClassCastException.
      long value = prefs.getLong(thisKey, MISSING_VALUE);
      if (value != MISSING_VALUE) {
        cache.put(thisKey, value);
      }
    }
  }

  /**
   * Get the value associated with a key.
   *
   * @param key to look up.
   * @return the value set by putValue or null.
   */
  public Long getValue(String key) {
    return cache.get(key);
  }

  /**
   * Set the value for the provided key.
   *
   * @param key to associate the value with.
   * @param value to set.
   */
  public void putValue(String key, long value) {
    // Reads come only from the cache, so they see the new value at once. apply() writes to disk
    // asynchronously.
    cache.put(key, value);
    SharedPreferences.Editor editor = prefs.edit();
    editor.putLong(key, value);
    editor.apply();
  }

  /**
   * Removes that key/value pair from the map.
   *
   * @param key to remove.
   */
  public void removeKey(String key) {
    cache.remove(key);
    SharedPreferences.Editor editor = prefs.edit();
    editor.remove(key);
    editor.apply();
  }

  /** Clears the map. */
  public void clearAll() {
    cache.clear();
    SharedPreferences.Editor editor = prefs.edit();
    editor.clear();
    editor.apply();
  }
}
