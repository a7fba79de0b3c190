/*
 * Holds one mutable static flag, allowAllServers, which starts as false.
 */
package org.seldetec.rinnarii.prisonindustries.hud.client.config;

public class MiscConfig {
    public static boolean allowAllServers = false;
}
