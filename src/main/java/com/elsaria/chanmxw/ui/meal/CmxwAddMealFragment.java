/*
 * Shows a screen for creating or editing one meal record: name, price, place, remarks, time, meal
 * slot, a 0 to 5 star rating and picked pictures. Routed arguments fill mealEntity, date and
 * mealType, onCreateView inflates the binding, and onLazyInit then runs bindMealData before
 * bindClickListeners. Every edit writes straight into the shared mealEntity; Save checks it for
 * completeness, gives it an id and hands it to MealStorage, while Delete removes it. Picking a
 * picture needs camera and storage permissions: the first time they are missing the system is
 * asked and its result reopens the picker, later times a dialog points to app settings. A picked
 * image is re-saved as a PNG and its path is appended to the entity's image list.
 */
package com.elsaria.chanmxw.ui.meal;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.GridLayoutManager;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.dialog.PictureCustomDialog;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.luck.picture.lib.permissions.PermissionChecker;
import com.mm.pp.vv.ui.utils.CMBaseFragment;
import com.elsaria.chanmxw.R;
import com.elsaria.chanmxw.adapter.CmxwAddMealPicAdapter;
import com.elsaria.chanmxw.datetime.DateTimeFormatHelper;
import com.elsaria.chanmxw.datetime.EventReporter;
import com.elsaria.chanmxw.datetime.MealStorage;
import com.elsaria.chanmxw.datetime.PictureImageLoader;
import com.elsaria.chanmxw.data.CmxwMealEntity;
import com.elsaria.chanmxw.databinding.CmxwAddMealFragmentBinding;
import com.elsaria.chanmxw.ui.dialog.CmxwTimeSelectedDialog;
import com.elsaria.chanmxw.ui.dialog.PermissionsTipsDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@Route(path = "/module_pure/addmeal")
@RequiresApi(api = Build.VERSION_CODES.O)
public class CmxwAddMealFragment extends CMBaseFragment {
    /**
     * Becomes true once a permission result has arrived; after that, pickImage shows the settings
     * dialog instead of asking the system again.
     */
    private boolean permissionRequested = false;
    /**
     * Tips dialog shown while the system permission prompt is open, kept here so
     * onRequestPermissionsResult can dismiss it.
     */
    private PermissionsTipsDialog permissionsTipsDialog;
    /**
     * The five star views; each view's tag is parsed as an int index, and a star is lit when that
     * index is below the entity's rating.
     */
    private List<View> ratingViews = new ArrayList<>();
    /**
     * Highlighted meal-slot view, first set in bindMealData to the view whose tag equals the
     * entity's meal, then swapped by the slot click handlers.
     */
    private View selectedMeal;
    private CmxwAddMealFragmentBinding binding;
    /**
     * Null from the route means a new meal; bindMealData then replaces it with a fresh entity,
     * which all later edits and the Save button use.
     */
    @Autowired
    public CmxwMealEntity mealEntity;
    /**
     * Used only for a new meal: date is prefixed to the current Shanghai HH:mm to form its time,
     * and mealType becomes its meal slot.
     */
    @Autowired public String date;
    @Autowired public int mealType;
    /**
     * Built on the first getPicAdapter call by PicAdapterFactory, so the grid, the remove handler
     * and the pick callback all share one adapter.
     */
    private final Lazy<CmxwAddMealPicAdapter> picAdapterLazy = LazyKt.lazy(PicAdapterFactory.INSTANCE);

    private final CmxwAddMealPicAdapter getPicAdapter() {
        return picAdapterLazy.getValue();
    }

    /**
     * Opens a single-image gallery picker when camera and both storage permissions are held;
     * otherwise it either asks the system or, after one request round, shows the settings dialog.
     */
    private void pickImage(int requestCode) {
        if (PermissionChecker.checkSelfPermission(requireActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)
                && PermissionChecker.checkSelfPermission(requireActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                && PermissionChecker.checkSelfPermission(requireActivity(), Manifest.permission.CAMERA)) {
            PictureSelectionModel selector =  PictureSelector
                    .create(this)
                    .openGallery(PictureMimeType.ofImage());

            // One image, no camera tile, compressed and cropped; onResult decodes the compressed
            // path, which ties it to isCompress(true).
            selector.imageEngine(PictureImageLoader.Companion.createEngine());
            selector.maxSelectNum(1);
            selector.isCamera(false);
            selector.isCompress(true);
            selector.isEnableCrop(true);
            selector.forResult(requestCode, new PickResultListener(requestCode));
        } else {
            // After a permission round has finished, no second system request is made; the user is
            // sent towards app settings instead.
            if (permissionRequested) {
                showPermissionDialog("使用此功能前需要您先授相机、相册、存储权限。");
            } else {
                requestCameraPermissions(requestCode);
            }
        }
    }

    /**
     * Writes the bitmap as a PNG into the app's external Pictures directory, creating it if
     * needed; returns null when the directory is unavailable or cannot be made, when compression
     * fails or when an IOException occurs.
     */
    private File saveBitmapToFile(Bitmap bitmap) {
        File dir = requireContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir != null) {
            if (!dir.exists()) {
                if (!dir.mkdirs()) dir = null;
            }
            if (dir != null) {
                // File name carries the current millis, giving names of the form
                // photo_<millis>.png.
                File file = new File(dir, "photo_" + System.currentTimeMillis() + ".png");
                try (FileOutputStream fos = new FileOutputStream(file)) {
                    // The quality value of 100 has no effect for lossless PNG.
                    boolean saved = bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                    fos.flush();
                    return saved ? file : null;
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * Wires the back, save, delete and time buttons, all of which dereference mealEntity, so
     * bindMealData must already have ensured it exists.
     */
    private void bindClickListeners() {
        binding.btnBack.setOnClickListener(v -> {
            EventReporter.INSTANCE.reportMealBack();
            getRouter().goBack();
        });
        binding.btnSave.setOnClickListener(v -> {
            EventReporter.INSTANCE.reportMealSave();
            // Save requires all four text fields to be non-empty, at least one picture and a time;
            // otherwise a toast asks for complete input and nothing is stored.
            if(binding.editName.getText().length() > 0 &&
                binding.editPrice.getText().length() > 0 &&
                binding.editPosition.getText().length() > 0 &&
                binding.editRemarks.getText().length() > 0 &&
                mealEntity.getImages().size() > 0 &&
                mealEntity.getTime().length() > 0){
                // An id of 0 marks a meal that has never been saved; it gets the current millis,
                // while a stored meal keeps its id across edits.
                if(mealEntity.getMealId() == 0){
                    mealEntity.setMealId(System.currentTimeMillis());
                }
                mealEntity.setName(binding.editName.getText().toString());
                // The price field is parsed as a double; text that is not a number is refused.
                try {
                    mealEntity.setPrice(Double.parseDouble(binding.editPrice.getText().toString()));
                } catch (NumberFormatException e) {
                    Toast.makeText(requireContext(),"请填写正确的价格",Toast.LENGTH_SHORT).show();
                    return;
                }
                mealEntity.setPosition(binding.editPosition.getText().toString());
                mealEntity.setRemarks(binding.editRemarks.getText().toString());
                // Storage receives the entity only after every input has been copied into it.
                MealStorage.INSTANCE.saveRecipe(mealEntity);
                getRouter().goBack();
            }else{
                Toast.makeText(requireContext(),"请完整填写内容",Toast.LENGTH_SHORT).show();
            }
        });
        // Delete is visible only for a meal passed in by the route, because bindMealData hides it
        // for new ones.
        binding.btnDelete.setOnClickListener(v -> {
            EventReporter.INSTANCE.reportMealDelete();
            MealStorage.INSTANCE.removeRecipe(mealEntity);
            getRouter().goBack();
        });
        binding.btnSelectTime.setOnClickListener(v -> {
            // Default for the dialog is now in Asia/Shanghai, formatted as year, month, day then
            // HH:mm, and used only while the entity has no time yet.
            DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy年MM月dd日HH:mm");
            ZoneId zoneId = ZoneId.of("Asia/Shanghai");
            LocalDateTime time = LocalDateTime.now(zoneId);
            String initialTime = time.format(formatter);

            CmxwTimeSelectedDialog.Companion.show(
                    requireActivity(),
                    mealEntity.getTime().length() > 0 ? mealEntity.getTime() : initialTime,
                    new Function1<String, Unit>() {
                        @Override
                        public Unit invoke(String timeStr) {
                            if (mealEntity != null) {
                                mealEntity.setTime(timeStr);
                            }
                            // The label is refreshed through formatDateTime, the same formatting a
                            // new meal gets in bindMealData.
                            binding.tvTime.setText(DateTimeFormatHelper.INSTANCE.formatDateTime(mealEntity.getTime()));
                            return Unit.INSTANCE;
                        }
                    }
            );
        });

    }

    /**
     * bindMealData must run first: it creates the entity for a new meal, which every listener from
     * bindClickListeners dereferences.
     */
    @Override
    public void onLazyInit() {
        super.onLazyInit();
        bindMealData();
        bindClickListeners();
    }

    /**
     * Redraws all stars from the rating; for example, with tags 0 to 4 and a rating of 3, tags 0,
     * 1 and 2 are lit and 3 and 4 are cleared.
     */
    private void updateRatingViews() {
        for (View starView : ratingViews) {
            int index = Integer.parseInt(starView.getTag().toString());
            starView.setSelected(index < mealEntity.getRating());
        }
    }

    /**
     * Prepares the entity and fills the form (a null entity becomes a new one with delete hidden,
     * an existing one fills the inputs), then binds the meal-slot, star and picture views to it.
     */
    private void bindMealData() {
        if(mealEntity == null){
            binding.btnDelete.setVisibility(View.GONE);
            mealEntity = new CmxwMealEntity();
            if (date != null) {
                // The date string is followed directly by the current hour and minute with no
                // separator; without a routed date, no time or meal is set here.
                mealEntity.setTime(date + LocalDateTime.now(ZoneId.of("Asia/Shanghai")).format(DateTimeFormatter.ofPattern("HH:mm")));
                mealEntity.setMeal(mealType);
                binding.tvTime.setText(DateTimeFormatHelper.INSTANCE.formatDateTime(mealEntity.getTime()));
            }
        }else{
            binding.btnDelete.setVisibility(View.VISIBLE);
            binding.editName.setText(Editable.Factory.getInstance().newEditable(mealEntity.getName()));
            binding.editPrice.setText(Editable.Factory.getInstance().newEditable(String.valueOf(mealEntity.getPrice())));
            binding.editPosition.setText(Editable.Factory.getInstance().newEditable(mealEntity.getPosition()));
            binding.editRemarks.setText(Editable.Factory.getInstance().newEditable(mealEntity.getRemarks()));
            DateTimeFormatHelper helper = DateTimeFormatHelper.INSTANCE;
            // For an existing meal the label shows the stored time plus the weekday name, and
            // stays unset when the helper returns null.
            String day = helper.getWeekdayName(mealEntity.getTime());
            if(day != null){
                binding.tvTime.setText(mealEntity.getTime() + ' ' + helper.getWeekdayName(mealEntity.getTime()));
            }
        }

        TextView[] mealsViews = new TextView[]{binding.tvMeal1, binding.tvMeal2, binding.tvMeal3, binding.tvMeal4};
        // Each slot view's tag holds its int meal value; the one equal to the entity's meal is
        // preselected, and clicking another moves the selection and writes its tag into the
        // entity.
        for (TextView textView : CollectionsKt.listOf(mealsViews)) {
            int mealValue = Integer.parseInt(textView.getTag().toString());
            if (mealEntity != null && mealValue == mealEntity.getMeal()) {
                textView.setSelected(true);
                selectedMeal = textView;
            }
            textView.setOnClickListener(v -> {
                // Clicking the slot that is already selected does nothing, so exactly one slot
                // stays highlighted.
                if (!selectedMeal.equals(v)) {
                    selectedMeal.setSelected(false);
                    v.setSelected(true);
                    selectedMeal = v;
                    mealEntity.setMeal(Integer.parseInt(selectedMeal.getTag().toString()));
                }
            });
        }

        ratingViews.add(binding.ivStart1);
        ratingViews.add(binding.ivStart2);
        ratingViews.add(binding.ivStart3);
        ratingViews.add(binding.ivStart4);
        ratingViews.add(binding.ivStart5);

        // Initial lit state follows the stored rating.
        for (View ratingView : ratingViews) {
            int index = Integer.parseInt(ratingView.getTag().toString());
            if (index < mealEntity.getRating()) {
                ratingView.setSelected(true);
            }
            // Tapping any lit star lowers the rating by one and tapping any unlit star raises it
            // by one, clamped to 0..5; for example, rating 2 and a tap on the unlit fifth star
            // gives 3, not 5.
            ratingView.setOnClickListener(v -> {
                if (v.isSelected()) {
                    mealEntity.setRating(mealEntity.getRating() - 1);
                    if (mealEntity.getRating() < 0) {
                        mealEntity.setRating(0);
                    }
                } else {
                    mealEntity.setRating(mealEntity.getRating() + 1);
                    if (mealEntity.getRating() > 5) {
                        mealEntity.setRating(5);
                    }
                }
                updateRatingViews();
            });
        }

        // Pictures are laid out three per row.
        binding.rvImages.setLayoutManager(new GridLayoutManager(requireContext(), 3));
        binding.rvImages.setAdapter(getPicAdapter());
        // The adapter gets a new list copied from the entity's images, so every change to that
        // list is followed by handing it a fresh copy.
        getPicAdapter().setImages(CollectionsKt.toMutableList(mealEntity.getImages()));
        getPicAdapter().setOnItemClickListener(new Function1<Integer, Unit>() {
            @Override
            public Unit invoke(Integer pos) {
                // -1 is the "add picture" item, any other position removes that picture
                if (pos == -1) {
                    // Request code 0 goes to the picker or the permission request.
                    pickImage(0);
                } else {
                    // intValue() selects the remove(int) overload, so the picture at that position
                    // is removed rather than an element equal to the Integer.
                    mealEntity.getImages().remove(pos.intValue());
                    getPicAdapter().setImages(CollectionsKt.toMutableList(mealEntity.getImages()));
                }
                return Unit.INSTANCE;
            }
        });
    }

    /**
     * Back key presses are reported and handled here, leaving the screen as the back button does.
     */
    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        // Returning true stops super.onKeyEvent from also handling the back key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            EventReporter.INSTANCE.reportMealBack();
            getRouter().goBack();
            return true;
        }
        return super.onKeyEvent(keyCode, event);
    }

    /**
     * Returns the dialog last created by requestCameraPermissions, or null before any request.
     */
    public final PermissionsTipsDialog getPermissionsTipsDialog() {
        return permissionsTipsDialog;
    }

    /**
     * Shows a non-cancelable dialog with the given text; Cancel only closes it, and Commit closes
     * it and opens this app's system settings page where permissions can be granted. Nothing is
     * shown while the activity is finishing.
     */
    protected final void showPermissionDialog(String message) {
        if (requireActivity().isFinishing()) return;

        final PictureCustomDialog dialog = new PictureCustomDialog(
                getContext(), R.layout.cmxw_picture_wind_base_dialog);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        Button btnCancel = dialog.findViewById(R.id.btn_cancel);
        Button btnCommit = dialog.findViewById(R.id.btn_commit);
        TextView tvContent = dialog.findViewById(R.id.tv_content);
        tvContent.setText(message);

        btnCancel.setOnClickListener(v -> {
            if (!requireActivity().isFinishing()) {
                dialog.dismiss();
            }
        });

        btnCommit.setOnClickListener(v -> {
            if (!requireActivity().isFinishing()) {
                dialog.dismiss();
            }
            PermissionChecker.launchAppDetailsSettings(getContext());
        });

        dialog.show();
    }

    /**
     * Cleared through clearViewCache when the view is destroyed.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    @Override
    public void clearViewCache() {
        viewCache.clear();
    }

    /**
     * Shows the tips dialog and asks the system for camera and both storage permissions; the
     * dialog is stored for dismissal, and the same requestCode comes back in
     * onRequestPermissionsResult.
     */
    public final void requestCameraPermissions(final int requestCode) {
        final PermissionsTipsDialog dialog = new PermissionsTipsDialog(requireActivity());
        dialog.show();
        permissionsTipsDialog = dialog;
        // CAMERA must stay first in this array, because the result handler reads only index 0.
        requestPermissions(new String[]{
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
        }, requestCode);
    }

    /**
     * The binding created here is used by onLazyInit and all listeners, so they depend on this
     * view having been created.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = CmxwAddMealFragmentBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    /**
     * Ends a permission round: closes the tips dialog, marks that permissions were requested, then
     * opens the picker with the same settings as pickImage or shows a toast.
     */
    @Override
    public void onRequestPermissionsResult(final int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        try {
            Dialog tipsDialog = getPermissionsTipsDialog();
            if (tipsDialog != null) {
                tipsDialog.dismiss();
            }
        } catch (Throwable ignored) {
            // a failure while dismissing the tips dialog is ignored
        }

        // From here on, pickImage shows the settings dialog instead of requesting again.
        permissionRequested = true;
        // Only the first result is checked, which is CAMERA in the order requested.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            PictureSelectionModel selector =  PictureSelector
                    .create(this)
                    .openGallery(PictureMimeType.ofImage());
            selector.imageEngine(PictureImageLoader.Companion.createEngine());
            selector.maxSelectNum(1);
            selector.isCamera(false);
            selector.isCompress(true);
            selector.isEnableCrop(true);
            selector.forResult(requestCode, new PickResultListener(requestCode));
        } else {
            Toast.makeText(requireActivity(), "请打开权限", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Takes the picker's result: the first item's compressed file is decoded, copied into the
     * app's Pictures folder and its path appended to the entity's images, then the adapter
     * receives a fresh copy; if decoding or saving fails, the pick is dropped without a message.
     */
    private final class PickResultListener implements OnResultCallbackListener<LocalMedia> {
        public PickResultListener(int i) {
        }



        @SuppressLint("LogNotTimber")
        @Override
        public void onResult(List<LocalMedia> result) {
            if (result.size() > 0) {
                Bitmap bm = BitmapFactory.decodeFile(result.get(0).getCompressPath());
                if (bm != null) {
                    File file = saveBitmapToFile(bm);
                    if (file != null) {
                        if (mealEntity != null) {
                            ArrayList<String> imagePaths = mealEntity.getImages();
                            if (imagePaths != null) {
                                imagePaths.add(file.getPath());
                            }
                        }
                        getPicAdapter().setImages(
                                CollectionsKt.toMutableList(mealEntity.getImages())
                        );
                    }
                }
            }
        }

        /**
         * Cancelling the picker leaves the entity and the grid unchanged.
         */
        @Override public void onCancel() { }
    }

    /**
     * Zero-argument Kotlin function object that the lazy delegate calls once to build the adapter;
     * the single INSTANCE is shared.
     */
    private static final class PicAdapterFactory extends Lambda<CmxwAddMealPicAdapter> implements Function0<CmxwAddMealPicAdapter> {
        public static final PicAdapterFactory INSTANCE = new PicAdapterFactory();

        PicAdapterFactory() {
            // 0 is the arity passed to Kotlin's Lambda base class.
            super(0);
        }

        @Override
        public final CmxwAddMealPicAdapter invoke() {
            return new CmxwAddMealPicAdapter();
        }
    }
}
