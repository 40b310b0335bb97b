/*
 * Encodes a Map.Entry by adding its key and then its value to the encoder context, under the key
 * and value descriptors. One shared INSTANCE serves every call.
 */
package unnamed;

import java.io.IOException;
import java.util.Map;

public final class MapEntryEncoder implements ObjectEncoder {
    public static final ObjectEncoder INSTANCE = new MapEntryEncoder();

    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        Map.Entry entry = (Map.Entry) obj;
        ObjectEncoderContext context = (ObjectEncoderContext) obj2;
        context.add(MapEntryDescriptors.keyDescriptor, entry.getKey());
        context.add(MapEntryDescriptors.valueDescriptor, entry.getValue());
    }
}
