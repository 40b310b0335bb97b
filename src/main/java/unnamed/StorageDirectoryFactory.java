package unnamed;

import android.os.Environment;

import com.root.luxottica.R;

import java.io.File;

import javax.annotation.processing.Generated;
import javax.inject.Provider;

@Generated(
        value = "dagger.internal.codegen.ComponentProcessor",
        comments = "https://google.github.io/dagger"
)
public final class StorageDirectoryFactory implements Provider {
  public final AppControllerHolder module;

  public StorageDirectoryFactory(AppControllerHolder module) {
    this.module = module;
  }

  @Override
  public Object get() {
    String appName = module.appController.getString(R.string.app_name);
    String storagePath = Environment.getExternalStorageDirectory().toString();
    // app folder in external storage, created when missing
    File file = new File(storagePath + "/" + appName);
    if (!file.exists()) {
      file.mkdirs();
    }
    CoroutineUtils.checkNotNull(file, "Cannot return null from a non-@Nullable @Provides method");
    return file;
  }
}
