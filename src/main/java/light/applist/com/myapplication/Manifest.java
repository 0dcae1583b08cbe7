/*
 * Holds the app's custom push permission name as a constant.
 */
package light.applist.com.myapplication;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE="light.applist.com.myapplication.permission.JPUSH_MESSAGE";
  }
}
