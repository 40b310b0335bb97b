/*
 * newInstance packs the code, type, card number and picture URL into arguments, so they survive
 * the fragment being recreated. onCreateView reads them back to fill the layout, hides the card
 * number row when empty, loads the picture only when a URL is given, and closes on the button.
 */
package unnamed;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.bumptech.glide.Glide;
import com.root.luxottica.R;

/**
 * Shows a redemption's code to present at the merchant: the reward's picture, the redemption
 * type, the code and, for gift cards, the card number.
 */
public class BarcodeDialogFragment extends DialogFragment {

    public static BarcodeDialogFragment newInstance(String barcode, String type, String cardNumber, String imageUrl) {
        Bundle args = new Bundle();
        args.putString("barcode", barcode);
        args.putString("type", type);
        args.putString("card_number", cardNumber);
        args.putString("image_url", imageUrl);
        BarcodeDialogFragment dialog = new BarcodeDialogFragment();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_barcode, container, false);
        // requireArguments throws if the fragment was created without newInstance.
        Bundle args = requireArguments();
        ((TextView) view.findViewById(R.id.tv_barcode_type)).setText(args.getString("type"));
        ((TextView) view.findViewById(R.id.tv_barcode)).setText(args.getString("barcode"));
        TextView cardText = view.findViewById(R.id.tv_card_number);
        String cardNumber = args.getString("card_number");
        cardText.setVisibility(TextUtils.isEmpty(cardNumber) ? View.GONE : View.VISIBLE);
        cardText.setText(getString(R.string.card_number, cardNumber));
        String imageUrl = args.getString("image_url");
        // Without a URL no load starts and the layout's own picture stays.
        if (!TextUtils.isEmpty(imageUrl)) {
            // Glide.with(this) ties the load to the fragment's lifecycle, so it stops when the
            // fragment goes.
            Glide.with(this).load(imageUrl).placeholder(R.drawable.history_icon_placeholder).into((ImageView) view.findViewById(R.id.iv_barcode_reward));
        }
        view.findViewById(R.id.btn_barcode_close).setOnClickListener(v -> dismiss());
        return view;
    }
}
