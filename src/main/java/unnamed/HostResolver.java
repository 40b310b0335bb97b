/*
 * Abstracts host-name lookup so callers can swap resolvers; DEFAULT delegates to OkHttp's system
 * Dns.
 */
package unnamed;

import okhttp3.Dns;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;

public interface HostResolver {
    HostResolver DEFAULT = Dns.SYSTEM::lookup;

    List<InetAddress> resolveHost(String host) throws UnknownHostException;
}
