/*
 * Contract for supplying a Light instance through geetLight.
 */
package light.applist.com.myapplication.helper;

import light.applist.com.myapplication.Light;

// 提供Light实例
public interface LightInstenceDelegate {
    public Light geetLight();
}
