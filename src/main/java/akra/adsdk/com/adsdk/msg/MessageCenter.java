/*
 * A single, lazily created, process-wide hub that keeps listener lists keyed by MessageTable id.
 * registerListener appends to the list for one id, and sendMessage walks the list for the
 * message's own id in registration order.
 */
package akra.adsdk.com.adsdk.msg;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands each message to the listeners registered for its id, on the sender's thread.
 */
public class MessageCenter {

    private static MessageCenter instance;

    private final Map<MessageTable, List<MessageListenerDelegate>> mListeners =
            new ConcurrentHashMap<MessageTable, List<MessageListenerDelegate>>();

    public static synchronized MessageCenter getInstance() {
        if (instance == null) {
            instance = new MessageCenter();
        }
        return instance;
    }

    private MessageCenter() {
    }

    /**
     * Synchronized so that two first registrations for the same id cannot each build a list and
     * lose one. Adding the same listener twice makes it receive each message twice.
     */
    public synchronized void registerListener(MessageListenerDelegate listener, MessageTable msgId) {
        List<MessageListenerDelegate> list = mListeners.get(msgId);
        if (list == null) {
            list = new CopyOnWriteArrayList<MessageListenerDelegate>();
            mListeners.put(msgId, list);
        }
        list.add(listener);
    }

    public void sendMessage(BaseMessage message) {
        // No lock here: the concurrent map and copy-on-write lists let a registration happen
        // during a send, which iterates a snapshot. An id with no listeners does nothing.
        List<MessageListenerDelegate> list = mListeners.get(message.getMsgId());
        if (list != null) {
            for (MessageListenerDelegate listener : list) {
                listener.getMessage(message);
            }
        }
    }
}
