// Stand-in for Fabric API's ClientSendMessageEvents: fired with each command the player sends, without its slash.
package net.fabricmc.fabric.api.client.message.v1;

import net.fabricmc.fabric.api.event.Event;

public final class ClientSendMessageEvents {
    public static final Event<Command> COMMAND = new Event<>();

    private ClientSendMessageEvents() {}

    public interface Command {
        void onSendCommand(String command);
    }
}
