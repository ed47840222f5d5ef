/*
 * Wraps one private SharedPreferences file in typed getters and setters. Every setter saves
 * through apply, so the disk write is asynchronous but later reads see the new value at once. Each
 * default lives in its getter: not premium, push time 0, sound on, click count 0, and Spanish as
 * the target.
 */
package english.grammartest.util;

import android.content.Context;
import android.content.SharedPreferences;

import english.grammartest.model.Language;

/**
 * The app's stored settings and state, in one SharedPreferences file.
 */
public class AppPreferences {
    private static final String FILE_NAME = "grammar_preferences";
    private static final String KEY_PREMIUM = "premium";
    private static final String KEY_PUSH_TIME = "push_time";
    private static final String KEY_SOUND = "sound_enabled";
    private static final String KEY_NUMBER_CLICK = "number_click";
    private static final String KEY_TARGET_LANGUAGE = "target_language";
    private static final String KEY_TARGET_NAME = "target_name";
    private static final String KEY_TARGET_CODE = "target_code";

    private final SharedPreferences preferences;

    public AppPreferences(Context context) {
        this.preferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Returns this same object, not a shared one. Each new AppPreferences still reads the same
     * file.
     */
    public AppPreferences getInstance() {
        return this;
    }

    public boolean isPremium() {
        return preferences.getBoolean(KEY_PREMIUM, false);
    }

    public void setPremium(boolean premium) {
        preferences.edit().putBoolean(KEY_PREMIUM, premium).apply();
    }

    /** Hours between reminders; 0 means off. */
    public int getPushTime() {
        return preferences.getInt(KEY_PUSH_TIME, 0);
    }

    public void setPushTime(int hours) {
        preferences.edit().putInt(KEY_PUSH_TIME, hours).apply();
    }

    /** On until turned off. */
    public boolean isSoundEnabled() {
        return preferences.getBoolean(KEY_SOUND, true);
    }

    public void setSoundEnabled(boolean enabled) {
        preferences.edit().putBoolean(KEY_SOUND, enabled).apply();
    }

    /** Counts one more click and returns the count since the last reset. */
    public int increaseNumberClick() {
        // Reads, adds one and writes back. For example, a stored 2 becomes 3 and 3 is returned;
        // BaseActivity.showAdIfDue then finds 3 % 3 == 0 and shows an ad.
        int count = preferences.getInt(KEY_NUMBER_CLICK, 0) + 1;
        preferences.edit().putInt(KEY_NUMBER_CLICK, count).apply();
        return count;
    }

    public void resetNumberClick() {
        // After this, the next increaseNumberClick returns 1.
        preferences.edit().putInt(KEY_NUMBER_CLICK, 0).apply();
    }

    /** The translate sheet's target; Spanish until another is chosen. */
    public Language getTargetLanguage() {
        // Language and code both default to "es". The three values are stored under separate keys
        // and passed back in the order saveTargetLanguage wrote them.
        return new Language(preferences.getString(KEY_TARGET_LANGUAGE, "es"),
                preferences.getString(KEY_TARGET_NAME, "Spanish"),
                preferences.getString(KEY_TARGET_CODE, "es"));
    }

    public void saveTargetLanguage(Language language) {
        // All three keys go into one edit, so they are saved together.
        preferences.edit()
                .putString(KEY_TARGET_LANGUAGE, language.getLanguage())
                .putString(KEY_TARGET_NAME, language.getName())
                .putString(KEY_TARGET_CODE, language.getCode())
                .apply();
    }
}
