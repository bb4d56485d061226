// Stand-in for the Meiqia chat SDK (not served by any registry): TextMessage, a text message sent in the conversation.
package b.c.a.m;

public class o {
    public final String content;

    public o(String content) {
        this.content = content;
    }
}
