/*
 * Builds a single static class map when the class loads. It registers an encoder for this type and
 * for each auth-type class, then keeps copies of the builder's maps.
 */
package unnamed;

import java.util.HashMap;

public abstract class ClassMapHolder {
    public static final ClassMap CLASS_MAP;

    public abstract AuthType getAuthType();

    static {
        ClassMapBuilder builder = new ClassMapBuilder();
        builder.register(ClassMapHolder.class, ClassMapHolderEncoder.INSTANCE);
        builder.register(AuthType.class, AuthTypeEncoder.INSTANCE);
        builder.register(AuthTypeDetail.class, ReceiptImageItem.INSTANCE);
        // New HashMaps copy the builder's maps, so CLASS_MAP does not follow any later changes to
        // the builder.
        CLASS_MAP = new ClassMap(
                new HashMap(builder.objectEncoders),
                new HashMap(builder.valueEncoders),
                builder.fallbackEncoder);
    }
}
