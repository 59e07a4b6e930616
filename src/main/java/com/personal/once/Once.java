package com.personal.once;

import android.content.Context;
import android.content.pm.PackageManager;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Date;
import java.util.concurrent.TimeUnit;

/**
 * Logic to allow you to execute an operation-once-only on an Android device.
 * <p/>
 * This class uses a tag to identify each action. For single execution actions,
 * you can use {@link #defaultKey} as the tag. The time each tag was marked is
 * kept in SharedPreferences via PersistedMap.
 * <p/>
 * Example:
 * <pre>
 * if (!Once.isShown(Once.defaultKey)) {
 *   ...
 *   Once.markShown(Once.defaultKey);
 * }
 * </pre>
 */
public class Once {
  /** Persistent storage of the last time each tag was marked. */
  private static PersistedMap store;
  /** Last update time of the installed package. */
  private static long lastUpdateTime = -1;
  /** The default key to use with the once class. */
  public static String defaultKey = "showAppTour1";
  /**
   * Has the logic been shown ever.
   *
   * @see #SCOPE_SINCE_UPDATE
   */
  public static final int SCOPE_EVER = 0;
  /**
   * Has the logic been shown since the last update was installed.
   *
   * @see #SCOPE_EVER
   */
  public static final int SCOPE_SINCE_UPDATE = 1;
  /**
   * SOURCE retention only documents which ints scope should take; isShownInScope treats any value
   * other than SCOPE_EVER as SCOPE_SINCE_UPDATE.
   */
  @Retention(RetentionPolicy.SOURCE)
  public @interface Scope {}

  private Once() {}

  /**
   * Inits this class. This should be done at application startup, and is
   * safe to call multiple times.
   *
   * @param context to use for backing classes internally. Package info like the update time is read
   * from here, no reference is kept past init.
   */
  public static void init(Context context) {
    // The store is built on the first call only; later calls keep it and ignore the new context,
    // but still refresh lastUpdateTime below.
    if (store == null) {
      store = new PersistedMap(context, "TagLastSeenMap");
    }

    PackageManager packageManager = context.getPackageManager();
    try {
      // Until this succeeds lastUpdateTime stays -1, so any stored mark counts as shown since the
      // update.
      lastUpdateTime = packageManager.getPackageInfo(context.getPackageName(), 0).lastUpdateTime;
    } catch (PackageManager.NameNotFoundException e) {
      // Keep the previous update time.
    }
  }

  /**
   * Has the logic for this tag ever been shown?
   *
   * @param tag the logic that should only execute once.
   * @return If the logic has ever been marked as shown.
   */
  public static boolean isShown(String tag) {
    return isShownInScope(SCOPE_EVER, tag);
  }

  /**
   * Has the logic for this tag been shown since the last app update?
   *
   * @param tag the logic that should only execute once, per update.
   * @return if the logic has previously been executed in this version.
   * @see #isShown(String)
   */
  public static boolean isShownSinceUpdate(String tag) {
    return isShownInScope(SCOPE_SINCE_UPDATE, tag);
  }

  /**
   * See if the logic defined by the tag has been shown within the provided
   * scope.
   *
   * @param scope in which to look for successful shows.
   * @param tag the logic that should only run in the provided scope.
   * @return if the logic has been shown in the scope.
   * @see #isShown(String)
   */
  public static boolean isShownInScope(@Scope int scope, String tag) {
    // store is null until init runs, so every query, mark or reset before init throws
    // NullPointerException.
    Long lastSeen = store.getValue(tag);
    if (lastSeen != null) {
      if (scope == SCOPE_EVER) {
        return true;
      } else { // All other scopes imply time.
        // Strictly greater: a mark taken in the same millisecond as the update counts as not
        // shown.
        return (lastSeen > lastUpdateTime);
      }
    } else {
      return false;
    }
  }

  /**
   * See if the logic defined by the tag has been shown successfully within
   * given time period.
   *
   * @param unit of time for use with time.
   * @param time duration in unit in which to look for successful shows.
   * @param tag the logic that should only run within the provided duration.
   * @return If the was shown within the given time frame.
   * @see #isShown(String)
   */
  public static boolean isShownWithin(TimeUnit unit, long time, String tag) {
    // On overflow, toMillis saturates at Long.MAX_VALUE or Long.MIN_VALUE instead of wrapping.
    long ms = unit.toMillis(time);
    return isShownWithinMillis(ms, tag);
  }

  /**
   * See if the logic defined by the tag has been shown successfully within
   * given time period.
   *
   * @param ms The time period to look for success.
   * @param tag the logic that should only run within the provided duration.
   * @return The task was shown in the time window.
   * @see #isShown(String)
   */
  public static boolean isShownWithinMillis(long ms, String tag) {
    Long lastShown = store.getValue(tag);
    if (lastShown == null) return false;
    // Example: ms = 60000 and now = 1000000 give cutoff 940000, so a mark at 950000 counts and one
    // at 940000 does not. A negative ms puts the cutoff in the future.
    long cutoff = new Date().getTime() - ms;
    return (lastShown > cutoff);
  }

  /**
   * Mark the logic for the specified tag as having successfully executed.
   *
   * @param tag logic that has just executed.
   * @see #isShown(String)
   */
  public static void markShown(String tag) {
    // Overwrites any earlier mark for the tag, which restarts every time window for it.
    store.putValue(tag, new Date().getTime());
  }

  /**
   * Reset the task associated with tag so that it will return false in the
   * {@link #isShown(String)} methods.
   *
   * @param tag the logic that you want to reset.
   */
  public static void reset(String tag) {
    store.removeKey(tag);
  }

  /**
   * Clear the internal state for this class.
   */
  public static void resetAll() {
    store.clearAll();
  }
}
