/*
 * Declares four values kept in the app's default shared preferences: three strings that default to
 * empty and one integer count that defaults to zero.
 */
package akra.adsdk.com.adsdk.util;

import org.androidannotations.annotations.sharedpreferences.DefaultInt;
import org.androidannotations.annotations.sharedpreferences.DefaultString;
import org.androidannotations.annotations.sharedpreferences.SharedPref;

@SharedPref(SharedPref.Scope.APPLICATION_DEFAULT)
public interface AdSdkPreference {
    @DefaultString("")
    String mobileId();

    @DefaultString("")
    String showHours();

    @DefaultString("")
    String installDate();

    @DefaultInt(0)
    int installTimes();
}
