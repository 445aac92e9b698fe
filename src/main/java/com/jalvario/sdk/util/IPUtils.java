package com.jalvario.sdk.util;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

public class IPUtils {
    /** The device's IPv4 address on its network (not the loopback one), or "" when it has none. */
    public static String getNetIpM() throws Exception {
        // The first non-loopback IPv4 in interface order wins. It may be a local network address
        // rather than a public one.
        for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
            for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                    return address.getHostAddress();
                }
            }
        }
        return "";
    }
}
