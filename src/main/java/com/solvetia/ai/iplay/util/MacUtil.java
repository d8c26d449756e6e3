/*
 * Tries wlan0 first and eth0 second through NetworkInterface. It formats the first non-empty
 * hardware address as lowercase hex pairs joined by colons.
 */
package com.solvetia.ai.iplay.util;

import java.net.NetworkInterface;
import java.net.SocketException;

/**
 * The device's MAC address, read from its network interfaces.
 */
public class MacUtil {

    /**
     * The MAC of wlan0, else eth0, as "aa:bb:cc:dd:ee:ff"; "" when neither has one.
     */
    public static String getMac() {
        for (String name : new String[]{"wlan0", "eth0"}) {
            try {
                NetworkInterface networkInterface = NetworkInterface.getByName(name);
                if (networkInterface == null) {
                    // A missing interface or an empty address moves on to the next name rather
                    // than failing.
                    continue;
                }
                byte[] address = networkInterface.getHardwareAddress();
                if (address == null || address.length == 0) {
                    continue;
                }
                StringBuilder builder = new StringBuilder();
                for (byte b : address) {
                    if (builder.length() > 0) {
                        builder.append(':');
                    }
                    // Formatter prints byte arguments unsigned for %x, so a byte of -1 becomes ff
                    // rather than ffffffff.
                    builder.append(String.format("%02x", b));
                }
                return builder.toString();
            } catch (SocketException e) {
                // A SocketException is logged and the next name is tried; only when neither gives
                // an address is the empty string returned.
                Logger.getInstance().warn("getMac " + name + ": " + e);
            }
        }
        return "";
    }
}
