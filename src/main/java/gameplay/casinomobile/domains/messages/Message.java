package gameplay.casinomobile.domains.messages;

import org.codehaus.jackson.node.JsonNodeFactory;
import org.codehaus.jackson.node.ObjectNode;

/**
 * One socket message: its type names the handler, content holds its data.
 */
public class Message {
    public String type;
    public ObjectNode content;

    public Message(String type) {
        this.type = type;
        this.content = JsonNodeFactory.instance.objectNode();
    }

    public static Message create(String type) {
        return new Message(type);
    }

    public int tableId() {
        return content.get("table").asInt();
    }
}
