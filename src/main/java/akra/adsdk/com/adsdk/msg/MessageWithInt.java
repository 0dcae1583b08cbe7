/*
 * Message whose only payload is a single int, which is 0 until set.
 */
package akra.adsdk.com.adsdk.msg;

public class MessageWithInt extends BaseMessage {
    private int m_data;

    public int getInt() {
        return m_data;
    }

    public void setInt(int m_data) {
        this.m_data = m_data;
    }

}
