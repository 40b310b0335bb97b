package unnamed;

/**
 * String joining helpers.
 */
public class StringHelper {

    public static String concat(String first, String second) {
        // A null argument appears as "null" in the result.
        return first + second;
    }

    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }

    /**
     * Appends the parts to the builder and returns its text.
     */
    public static String appendAndBuild(StringBuilder builder, String... parts) {
        // Changes the given builder. A null part appends "null".
        for (String part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }
}
