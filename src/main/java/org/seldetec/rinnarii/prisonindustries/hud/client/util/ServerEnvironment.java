/*
 * Decides whether the HUD is restricted for the current connection: never when the config allows
 * all servers, otherwise always unless connected to the one allowed host.
 */
package org.seldetec.rinnarii.prisonindustries.hud.client.util;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ServerData;

import org.seldetec.rinnarii.prisonindustries.hud.client.config.MiscConfig;

public class ServerEnvironment {
    private static final String ALLOWED_SERVER_IP = "play.game-server.example";

    public static boolean isRestricted(Minecraft client) {
        if (MiscConfig.allowAllServers) {
            return false;
        }
        if (client.isLocalServer()) {
            return true;
        }

        ServerData serverData = client.getCurrentServer();
        if (serverData != null) {
            String serverIp = serverData.ip;
            // Matches the host case-insensitively, with or without the explicit default port
            // 25565.
            return !serverIp.equalsIgnoreCase(ALLOWED_SERVER_IP)
                    && !serverIp.equalsIgnoreCase(ALLOWED_SERVER_IP + ":25565");
        }

        return true;
    }
}
