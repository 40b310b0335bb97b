package unnamed;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;

public interface HostResolver {
    /**
     * The default resolver delegates to SystemHostResolver.resolve.
     */
    HostResolver DEFAULT = SystemHostResolver::resolve;

    List<InetAddress> resolveHost(String host) throws UnknownHostException;
}
