/*
 * Reads and writes the four preference keys in the default SharedPreferences of the given context.
 * Each getter returns a field bound to a key name and its default value. edit() returns a chained
 * editor over the same preferences, and its fields stage writes under the same key strings. Reader
 * and editor keys must stay identical, or values written through the editor will never be read
 * back.
 */
package akra.adsdk.com.adsdk.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.androidannotations.api.sharedpreferences.EditorHelper;
import org.androidannotations.api.sharedpreferences.IntPrefEditorField;
import org.androidannotations.api.sharedpreferences.IntPrefField;
import org.androidannotations.api.sharedpreferences.SharedPreferencesHelper;
import org.androidannotations.api.sharedpreferences.StringPrefEditorField;
import org.androidannotations.api.sharedpreferences.StringPrefField;

public final class AdSdkPreference_
    extends SharedPreferencesHelper
{

    public AdSdkPreference_(Context context_) {
        // Uses the default SharedPreferences, matching the APPLICATION_DEFAULT scope declared in
        // AdSdkPreference, so any code reading the default preferences sees these keys.
        super(PreferenceManager.getDefaultSharedPreferences(context_));
    }

    public AdSdkPreferenceEditor_ edit() {
        // Each call makes a new editor, and staged changes are saved only when that editor is
        // applied.
        return new AdSdkPreferenceEditor_(getSharedPreferences());
    }

    public StringPrefField mobileId() {
        return stringField("mobileId", "");
    }

    public StringPrefField showHours() {
        return stringField("showHours", "");
    }

    public StringPrefField installDate() {
        return stringField("installDate", "");
    }

    public IntPrefField installTimes() {
        return intField("installTimes", 0);
    }

    public static final class AdSdkPreferenceEditor_
        extends EditorHelper<AdSdkPreferenceEditor_>
    {

        /**
         * The package-private constructor means outside code gets an editor only through edit().
         */
        AdSdkPreferenceEditor_(SharedPreferences sharedPreferences_) {
            super(sharedPreferences_);
        }

        public StringPrefEditorField<AdSdkPreferenceEditor_> mobileId() {
            return stringField("mobileId");
        }

        public StringPrefEditorField<AdSdkPreferenceEditor_> showHours() {
            return stringField("showHours");
        }

        public StringPrefEditorField<AdSdkPreferenceEditor_> installDate() {
            return stringField("installDate");
        }

        public IntPrefEditorField<AdSdkPreferenceEditor_> installTimes() {
            return intField("installTimes");
        }

    }

}
