/*
 * Ids set on a BaseMessage through setMsgId to tell messages apart.
 */
package akra.adsdk.com.adsdk.msg;

public enum MessageTable {
    MSG_CTL_DATA_FINISH,
    MSG_CTL_DOWNLOAD_FINISH
}
