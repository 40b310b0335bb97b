package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.root.luxottica.R;

/**
 * Asks where a new document comes from: images (the image picker, after its permissions) or
 * files (the document picker).
 */
public class DocumentPickerFragment extends BottomSheetDialogFragment {

    private final DocumentAdapter.DocumentAdapterListener listener;

    public DocumentPickerFragment(DocumentAdapter.DocumentAdapterListener listener) {
        this.listener = listener;
    }

    /** Used when the screen is rebuilt with the sheet shown; without its listener the sheet closes. */
    public DocumentPickerFragment() {
        this(null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (listener == null) dismiss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.led_bottom_sheet_document_picker, container, false);
        view.findViewById(R.id.tvPickImages).setOnClickListener(v -> {
            dismiss();
            listener.requestImagePermissions();
        });
        view.findViewById(R.id.tvPickDocuments).setOnClickListener(v -> {
            dismiss();
            listener.openDocumentPicker();
        });
        return view;
    }
}
