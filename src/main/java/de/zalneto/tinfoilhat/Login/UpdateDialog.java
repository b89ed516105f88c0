/*
 * Builds the update card from FragmentUpdateBinding and fills its heading and text from string
 * resources. Its main button calls TinFoilHatDate.rateApp, which the tests show opening the store
 * page, and its close button only dismisses the fragment.
 */
package de.zalneto.tinfoilhat.Login;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import de.zalneto.tinfoilhat.R;
import de.zalneto.tinfoilhat.TinFoilHatDate;
import de.zalneto.tinfoilhat.databinding.FragmentUpdateBinding;

/**
 * The update card shown after login when the server calls the app's version old; its button opens
 * the app's store page.
 */
public class UpdateDialog extends DialogFragment {

    /**
     * Takes no arguments, so the fragment carries no arguments bundle, and a recreated instance
     * needs none.
     */
    public static UpdateDialog newInstance() {
        return new UpdateDialog();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the DialogFragment places the returned view into its own
        // dialog window.
        FragmentUpdateBinding binding = FragmentUpdateBinding.inflate(inflater, container, false);
        binding.head.setText(R.string.new_version);
        binding.content1.setText(R.string.update);
        binding.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TinFoilHatDate.rateApp();
            }
        });
        binding.close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // The root returned here becomes the dialog's content, so the listeners set above live as
        // long as that view.
        return binding.getRoot();
    }
}
