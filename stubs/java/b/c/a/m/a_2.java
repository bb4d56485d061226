// Stand-in for the Meiqia chat SDK (not served by any registry): Agent, the service agent of a conversation.
package b.c.a.m;

public class a_2 {
}
