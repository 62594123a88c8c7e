/*
 * Shows a full-screen list of in-app products and reports the user's pick to the host activity.
 * Each product arrives as a JSON string of product details. create packs the strings into fragment
 * arguments and onCreate reads them back. The list adapter parses each string to fill a row with
 * title, description and price. A row click parses productId, calls onInappProductChosen and
 * dismisses the dialog; closing without a pick calls onInAppProductSelectionDismissed instead.
 */
package com.pelranor.pepero.inapp;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.inirudy.momoji.app.R;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import yuku.afw.V;
import yuku.afw.widget.EasyAdapter;

/**
 * Show a list of inapp products. When user chooses one, call listener.
 */
public class ChooseInappProductDialog extends DialogFragment {
    public static final String TAG = ChooseInappProductDialog.class.getSimpleName();

    /**
     * Argument key under which create stores the details list and onCreate reads it back.
     */
    private static final String EXTRA_detailsList = "detailsList";

    /**
     * onInappProductChosen fires on a successful pick, and onInAppProductSelectionDismissed fires
     * on dismissal only when no pick was made.
     */
    public interface OnInappProductChosenListener {
        void onInappProductChosen(int position, String productId);

        void onInAppProductSelectionDismissed();
    }

    OnInappProductChosenListener listener;
    LayoutInflater inflater;

    /**
     * Set just before dismiss() in the click handler, because dismiss triggers onDismiss, which
     * would otherwise also report a cancellation.
     */
    boolean productChosen;
    ArrayList<String> detailsList;

    /**
     * The list travels through arguments rather than a field, so it is restored when the framework
     * recreates the fragment, since onCreate reads it from getArguments.
     */
    public static ChooseInappProductDialog create(ArrayList<String> detailsList) {
        Bundle args = new Bundle();
        args.putStringArrayList(EXTRA_detailsList, detailsList);

        ChooseInappProductDialog res = new ChooseInappProductDialog();
        res.setArguments(args);
        return res;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if the host activity does not implement
        // OnInappProductChosenListener.
        listener = (OnInappProductChosenListener) activity;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(1, 0); // no title

        Bundle args = getArguments();
        detailsList = args.getStringArrayList(EXTRA_detailsList);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept for ProductsAdapter.newView, which inflates rows with it.
        this.inflater = inflater;
        ListView res = new ListView(getActivity());
        // -1 is MATCH_PARENT for both width and height.
        res.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));

        ProductsAdapter adapter = new ProductsAdapter();
        res.setAdapter(adapter);
        res.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String detailsJson = detailsList.get(position);
                // If the string is not valid JSON, the click is ignored: no callback fires and the
                // dialog stays open. optString yields "" when productId is absent, so the listener
                // can receive an empty id.
                try {
                    JSONObject json = new JSONObject(detailsJson);
                    String productId = json.optString("productId");

                    productChosen = true;
                    listener.onInappProductChosen(position, productId);
                    dismiss();
                } catch (JSONException e) {
                }
            }
        });

        return res;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (!productChosen) {
            listener.onInAppProductSelectionDismissed();
        }
    }

    /**
     * The row count follows detailsList, and each row is inflated from item_inapp_product and
     * filled by parsing the JSON at the same position. A row whose JSON cannot be parsed keeps
     * whatever text its view already had.
     */
    class ProductsAdapter extends EasyAdapter {
        @Override
        public int getCount() {
            return detailsList.size();
        }

        @Override
        public View newView(int position, ViewGroup parent) {
            return inflater.inflate(R.layout.item_inapp_product, parent, false);
        }

        @Override
        public void bindView(View view, int position, ViewGroup parent) {
            String detailsJson = detailsList.get(position);
            try {
                JSONObject json = new JSONObject(detailsJson);
                String price = json.optString("price");
                String title = json.optString("title");
                String description = json.optString("description");

                TextView tTitle = V.get(view, R.id.tTitle);
                TextView tDescription = V.get(view, R.id.tDescription);
                TextView tPrice = V.get(view, R.id.tPrice);

                tTitle.setText(title);
                tDescription.setText(description);
                tPrice.setText(price);

            } catch (JSONException e) {
            }
        }

    }
}
