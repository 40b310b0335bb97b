/*
 * Appends each received file to the view model's photo list, wrapped in a FileItem inside a
 * PhotosModel whose first argument is null, and then ends the loading state.
 */
package unnamed;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class FilesListConsumer<T> implements io.reactivex.functions.Consumer<T> {
    public final SubmitViewModel viewModel;

    @Override
    public void accept(T filesList) {
        Iterable files = (List) filesList;
        // Works on a copy and sets it back as a new list; photos must already hold a list, since a
        // null value makes this copy throw.
        List<PhotosModel> photoList = new ArrayList<>(this.viewModel.photos.getValue());

        // Null files are skipped; the others join the photos listed. An empty list still clears
        // loading.
        for (File file : (Iterable<File>) files) {
            if (file != null) {
                FileItem fileItem = new FileItem(file);
                photoList.add(new PhotosModel(null, fileItem));
            }
        }

        this.viewModel.photos.setValue(photoList);
        this.viewModel.isLoading.setValue(false);
    }

    public FilesListConsumer(SubmitViewModel viewModel) {
        this.viewModel = viewModel;
    }
}
