/*
 * Receiver contract: getMessage takes a BaseMessage, and onListenerExit marks the listener as
 * finished.
 */
package akra.adsdk.com.adsdk.msg;

public interface MessageListenerDelegate {
    public void getMessage(BaseMessage message);
    public void onListenerExit();

}
