/*
 * Wraps PackageManager queries and intents for other apps. It decides whether a package needs
 * installing by comparing version codes, and it lists every installed package name. It launches an
 * installed app and opens the system installer for an APK saved under Comment.basePath. Before any
 * intent is sent, the install path is checked to stay inside that base directory.
 */
package akra.adsdk.com.adsdk.util;

import akra.adsdk.com.adsdk.comment.Comment;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;

import java.io.File;
import java.util.List;

public class PackageUtil {
    /**
     * 判断要安装的包，是否要安装（比较版本）
     * @param ctx
     * @param packageName
     * @param versionCode
     * @return
     */
    public  static boolean checkPackageNeedInstall(Context ctx,String packageName,int versionCode){

        // A package that is not found leaves this true, so absent apps always need installing.
        boolean needInstall=true;
        PackageManager packageManager = ctx.getPackageManager();
        // GET_UNINSTALLED_PACKAGES also returns packages removed but kept with their data, so
        // those count as present.
        List<PackageInfo> pakageinfos = packageManager.getInstalledPackages(PackageManager.GET_UNINSTALLED_PACKAGES);
        for (PackageInfo pi : pakageinfos) {
            String pi_packageName = pi.packageName;
            int pi_versionCode=pi.versionCode;
            if (packageName.equals(pi_packageName)) {
                // Example: with versionCode 5 wanted, an installed 5 gives false and an installed
                // 4 gives true; the first name match ends the loop.
                if(versionCode<=pi_versionCode){
                    needInstall=false;
                }
                break;
            }
        }
        return needInstall;

    }

    /**
     * 获得所有包的包名
     * @param ctx
     * @return
     */
    public static String getPackagesString(Context ctx){
        String packageName="";
        PackageManager packageManager = ctx.getPackageManager();
        List<PackageInfo> pakageinfos = packageManager.getInstalledPackages(PackageManager.GET_UNINSTALLED_PACKAGES);

        for (PackageInfo packageInfo : pakageinfos) {
            packageName+=","+packageInfo.packageName;
        }
        // Every name gets a leading comma, so substring(1) drops the first one: "a" and "b" build
        // ",a,b" and return "a,b".
        return packageName.substring(1);
    }

    /**
     * 安装
     * @param ctx
     * @param fileName
     */
    public static void packageInstall(Context ctx,String fileName){
        try{

            // The ".apk" suffix is added here, so callers pass the bare file name.
            String path=Comment.basePath+"/"+fileName+".apk";
            String basePath=new File(Comment.basePath).getCanonicalPath();
            // Canonical paths resolve ".." and links, so a name like "../x" lands outside the base
            // and nothing is installed. Adding the separator also rejects a sibling such as
            // basePath + "2".
            if(!new File(path).getCanonicalPath().startsWith(basePath+File.separator)){
                Log.d("xxx",path);
                return;
            }
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(new File(path)),
                    "application/vnd.android.package-archive");
            // NEW_TASK is required because ctx may be a non-activity context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ctx.startActivity(intent);
            Log.d("xxx",path);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static void packageStart(Context ctx,String packageName){
        // Only packages found by checkPackage are launched, so a null or empty name does nothing.
        if(checkPackage(ctx,packageName)){
            PackageManager packageManager = ctx.getPackageManager();
            Intent intent = packageManager.getLaunchIntentForPackage(packageName);
            // A package without a launcher activity has no launch intent, so nothing is started.
            if (intent != null) {
                ctx.getApplicationContext().startActivity(intent);
            }
        }
    }

    /**
     *  判断包是否已安装
     * @param ctx
     * @param packageName
     * @return
     */
    public static boolean checkPackage(Context ctx, String packageName) {
        if (packageName == null || "".equals(packageName))
            return false;
        try {
            // Only the exception matters here; the returned info is unused, and a missing package
            // throws NameNotFoundException.
            ctx.getPackageManager().getApplicationInfo(packageName,PackageManager.GET_UNINSTALLED_PACKAGES);
            Log.v("main", "true");
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            Log.v("main", "false");
            return false;
        }
    }
}
