/*
 * Base type for messages: it carries only a MessageTable id, and subclasses add a payload next to
 * it.
 */
package akra.adsdk.com.adsdk.msg;

public class BaseMessage {
    private MessageTable m_message_id;

    public MessageTable getMsgId() {
        return m_message_id;
    }

    public void setMsgId(MessageTable m_message_id) {
        this.m_message_id = m_message_id;
    }
}
