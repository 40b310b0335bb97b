package unnamed;

import androidx.fragment.app.Fragment;

/**
 * Placed over an existing LED receipt by its edit button. No screen for it is in the first
 * commit, so it opens empty; back returns to the receipt.
 */
public class EditLedReceiptFragment extends Fragment {
}
