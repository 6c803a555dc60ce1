/*
 * Shows a centered confirmation dialog, 80% of the screen wide, that names a pet and offers cancel
 * or confirm. The name comes from the "pet_name" argument in onCreate and is written into the view
 * in onViewCreated. Confirm runs the callback set through setOnConfirm and then dismisses, while
 * cancel only dismisses. The binding exists only between onCreateView and onDestroyView, and each
 * use checks it for null.
 */
package com.elsaria.chanmxw.ui.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;

import com.mm.pp.vv.ui.utils.ScreenUtils;
import com.elsaria.chanmxw.databinding.CmxwDialogDeletePetConfirmBinding;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CmxwDeletePetConfirmDialog extends DialogFragment {

    private Function0<Unit> onConfirm;
    private String petName = "";
    private CmxwDialogDeletePetConfirmBinding binding;

    /**
     * Held only in this field. If it is never set, confirm simply dismisses the dialog.
     */
    public final void setOnConfirm(Function0<Unit> onConfirm) {
        this.onConfirm = onConfirm;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // With no arguments or no "pet_name" key, the name falls back to an empty string, so
        // setText never receives null.
        String name = arguments == null ? null : arguments.getString("pet_name");
        petName = name == null ? "" : name;
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        binding = CmxwDialogDeletePetConfirmBinding.inflate(inflater, container, false);
        return binding == null ? null : binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the binding here stops the fragment from holding the destroyed view hierarchy.
        binding = null;
        clearViewCache();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.CENTER);
        // The width is 80% of the screen width, truncated by the cast. For example, 1080 px gives
        // 864 px, and 1081 px gives 864.8, which becomes 864.
        int width = (int) (ScreenUtils.INSTANCE.getScreenWidth() * 0.8);
        window.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (binding != null && binding.tvPetName != null) {
            binding.tvPetName.setText(petName);
        }
        if (binding != null && binding.tvCancel != null) {
            binding.tvCancel.setOnClickListener(v -> dismiss());
        }
        if (binding != null && binding.tvConfirm != null) {
            // The callback runs before dismiss. A null callback skips straight to dismissing.
            binding.tvConfirm.setOnClickListener(v -> {
                if (onConfirm != null) {
                    onConfirm.invoke();
                }
                dismiss();
            });
        }
    }

    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    public void clearViewCache() {
        viewCache.clear();
    }
}
