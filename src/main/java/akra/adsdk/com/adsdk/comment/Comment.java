package akra.adsdk.com.adsdk.comment;

import akra.adsdk.com.adsdk.util.AssetsReaderUtil;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class Comment
{
    public static String basePath = Environment.getExternalStorageDirectory() + "/adsdkData";
    private static String appid;
    private static String channelId;
    private static String pushAppId;

    private static String getVersionName(Context context)
    {
        // 获取packagemanager 的实例
        PackageManager packageManager = context.getPackageManager();
        String version = "";
        PackageInfo packInfo;
        try
        {
            packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            version = packInfo.versionName;
        }
        catch (PackageManager.NameNotFoundException e)
        {
        }

        return version;
    }

    public static String getAppid(Context context)
    {
        if(appid == null && context != null)
        {
            String appidStr = AssetsReaderUtil.getFromAssets(context, "matrix.txt");
            if(appidStr != null)
            {
                // matrix.txt: the app id is the second space-separated field
                int start = appidStr.indexOf(" ") + 1;
                int end = appidStr.indexOf(" ", start);
                appid = appidStr.substring(start, end);
            }
            else
            {
                try
                {
                    PackageManager packageManager = context.getPackageManager();
                    ApplicationInfo appInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                    appid = appInfo.metaData.getInt("SDK_APP_ID") + "";
                }
                catch (PackageManager.NameNotFoundException e)
                {
                }
            }
        }
        return appid;
    }

    public static String getChannelId(Context context)
    {
        if(channelId == null && context != null)
        {

            String appidStr = AssetsReaderUtil.getFromAssets(context, "matrix.txt");
            if(appidStr != null)
            {
                // matrix.txt: the channel id is the first space-separated field
                int end = appidStr.indexOf(" ");
                channelId = appidStr.substring(0, end);
            }
            else
            {
                try
                {
                    PackageManager packageManager = context.getPackageManager();
                    ApplicationInfo appInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                    channelId = appInfo.metaData.getInt("SDK_CHANNEL_ID") + "";
                }
                catch (PackageManager.NameNotFoundException e)
                {
                    Log.e("xx", "3333");
                }
            }
        }
        return channelId;
    }

    public static String getPushAppId(Context context)
    {
        if(pushAppId == null && context != null)
        {
            try
            {
                String appidStr = AssetsReaderUtil.getFromAssets(context, "matrix.txt");
                int start = appidStr.indexOf(" ", appidStr.indexOf(" ") + 1) + 1;
                int end = appidStr.indexOf(" ", start);
                if (end <= 0 || start <= 0)
                    return null;
                else
                    pushAppId = appidStr.substring(start, end);

            }catch (Exception e){
            }

        }
        return pushAppId;
    }

    public static Map<String, Object> getMobailMsg(Context context) {

        Map<String, Object> paramMap = new HashMap<String, Object>();

        paramMap.put("marketId", Comment.getChannelId(context));//市场id
        paramMap.put("marketAppId", Comment.getAppid(context));//市场上的应用id
        TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
        try
        { /*imsi*/
            paramMap.put("imsi", tm.getSubscriberId());
        }catch (Exception e){}

        try{ /*imei*/
            paramMap.put("imei", tm.getDeviceId());
        }catch (Exception e){}

        try
        {  /*mac*/
            WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            paramMap.put("mac", wifi.getConnectionInfo().getMacAddress());
        }catch (Exception e){}
        try
        {   /*androidId*/
            paramMap.put("androidId", Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
        }catch (Exception e){}
        try
        {  /*modelNumber*/
            paramMap.put("modelNumber", Build.MODEL);//设备型号
        }catch (Exception e){}
        try
        { /*systemVersion*/
            paramMap.put("systemVersion", Build.VERSION.SDK_INT);//系统版本
        }catch (Exception e){}

        return paramMap;
    }
}
