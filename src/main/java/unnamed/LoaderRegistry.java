/*
 * Pairs a Glide MultiModelLoaderFactory with a cache that maps model classes to their lists of
 * ModelLoaders. The constructor builds the factory from the given pool of throwable lists and
 * starts the cache empty.
 */
package unnamed;

import androidx.core.util.Pools.Pool;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoaderRegistry {

    public final LoaderCache cache;
    public final MultiModelLoaderFactory multiFactory;

    public static class LoaderCache {
        /**
         * Keyed by model class; each entry holds the loaders for that model type.
         */
        public final Map<Class<?>, LoaderEntry<?>> entries = new HashMap<>();

        public static class LoaderEntry<Model> {
            public final List<ModelLoader<Model, ?>> loaders;

            public LoaderEntry(List<ModelLoader<Model, ?>> loaders) {
                this.loaders = loaders;
            }
        }
    }

    public LoaderRegistry(Pool<List<Throwable>> throwableListPool) {
        MultiModelLoaderFactory factory = new MultiModelLoaderFactory(throwableListPool);
        this.cache = new LoaderCache();
        this.multiFactory = factory;
    }

}
