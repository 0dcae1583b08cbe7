package light.applist.com.myapplication.util;

import org.androidannotations.annotations.sharedpreferences.DefaultBoolean;
import org.androidannotations.annotations.sharedpreferences.SharedPref;

// 使用应用默认的SharedPreferences
@SharedPref(SharedPref.Scope.APPLICATION_DEFAULT)
public interface LightPreference {
	// 应用本地保存 用于sound的on/off
	@DefaultBoolean(true)
	boolean isSoundOn();
}
