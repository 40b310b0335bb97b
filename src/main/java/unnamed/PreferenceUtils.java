package unnamed;

import java.security.GeneralSecurityException;

/**
 * Stored settings that the server hands out encrypted. The key to them is not part of this build,
 * so nothing is decrypted: an empty value stays empty and any other value fails.
 */
public class PreferenceUtils {

    /**
     * A null value also comes back unchanged. key only appears in the exception message.
     */
    public static String decrypt(String key, String value) throws GeneralSecurityException {
        if (value == null || value.isEmpty()) {
            return value;
        }
        throw new GeneralSecurityException("No key to decrypt " + key + " in this build");
    }
}
