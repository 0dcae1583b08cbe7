/*
 * A message that carries one string payload next to the id that BaseMessage provides.
 */
package akra.adsdk.com.adsdk.msg;

public class MessageWithString extends BaseMessage {
    private String m_data;

    public String getString() {
        return m_data;
    }

    public void setString(String m_data) {
        this.m_data = m_data;
    }

}
