package unnamed;

import android.content.Context;

import java.io.File;

import javax.annotation.processing.Generated;
import javax.inject.Provider;

import kotlin.jvm.internal.Intrinsics;

@Generated(
    value = "dagger.internal.codegen.ComponentProcessor",
    comments = "https://google.github.io/dagger")
public final class TempDirectoryFactory implements Provider {
    public final AppControllerHolder module;

    public TempDirectoryFactory(AppControllerHolder module) {
        this.module = module;
    }

    /**
     * Returns the "temp" folder inside the app's files directory, creating it if missing.
     */
    @Override
    public Object get() {
        AppControllerHolder module = this.module;
        if (module == null) {
            throw null;
        }
        Context context = module.appController;
        if (context == null) {
            Intrinsics.checkNotNullParameter(null, "context");
            throw null;
        }
        StringBuilder builder = new StringBuilder();
        File filesDir = context.getFilesDir();
        Intrinsics.checkExpressionValueIsNotNull(filesDir, "context.filesDir");
        String path = builder.append(filesDir.getPath()).append(File.separator).append("temp").toString();
        File file = new File(path);
        if (!file.exists()) {
            file.mkdir();
        }
        CoroutineUtils.checkNotNull(file, "Cannot return null from a non-@Nullable @Provides method");
        return file;
    }

}
