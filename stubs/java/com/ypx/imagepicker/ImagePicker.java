// Stand-in for YImagePicker (com.ypx.imagepicker): picks images with the system picker, copies them into app cache files
// and reports them through the presenter's hooks; crop returns one image cut to a centred square.
package com.ypx.imagepicker;

import android.app.Activity;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.bean.selectconfig.BaseSelectConfig;
import com.ypx.imagepicker.data.ProgressSceneEnum;
import com.ypx.imagepicker.presenter.IPickerPresenter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class ImagePicker {
    /** Lets the user add images to {@code selected} up to maxCount in all; the listener gets the whole selection. */
    public static void pick(Activity activity, IPickerPresenter presenter, int maxCount, ArrayList<ImageItem> selected,
                            OnImagePickCompleteListener listener) {
        if (selected.size() >= maxCount) {
            presenter.overMaxCountTip(activity, maxCount);
            return;
        }
        start(activity, new PickerFragment(), presenter, maxCount, selected, false, listener);
    }

    /** Lets the user pick one image and gives it back cut to a centred square, as a new file. */
    public static void crop(Activity activity, IPickerPresenter presenter, OnImagePickCompleteListener listener) {
        start(activity, new PickerFragment(), presenter, 1, new ArrayList<>(), true, listener);
    }

    private static void start(Activity activity, PickerFragment fragment, IPickerPresenter presenter, int maxCount,
                              ArrayList<ImageItem> selected, boolean crop, OnImagePickCompleteListener listener) {
        fragment.presenter = presenter;
        fragment.config.setMaxCount(maxCount);
        fragment.selected = new ArrayList<>(selected);
        fragment.crop = crop;
        fragment.listener = listener;
        ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction().add(fragment, "ImagePicker").commitNow();
    }

    /** Headless fragment that starts the system picker and receives its result. */
    public static class PickerFragment extends Fragment {
        private static final int PICK = 1;
        IPickerPresenter presenter;
        final BaseSelectConfig config = new BaseSelectConfig();
        ArrayList<ImageItem> selected;
        boolean crop;
        OnImagePickCompleteListener listener;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (listener == null) {
                getParentFragmentManager().beginTransaction().remove(this).commit();
                return;
            }
            // This opens the system ACTION_GET_CONTENT chooser. YImagePicker instead shows its own
            // image grid, styled through the presenter's getUiConfig and drawn with displayImage,
            // and this stub calls neither.
            startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
                    .addCategory(Intent.CATEGORY_OPENABLE)
                    .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, config.getMaxCount() - selected.size() > 1), PICK);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            Activity activity = requireActivity();
            getParentFragmentManager().beginTransaction().remove(this).commit();
            if (resultCode != Activity.RESULT_OK || data == null) {
                presenter.interceptPickerCancel(activity, selected);
                return;
            }
            ArrayList<Uri> uris = new ArrayList<>();
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) uris.add(clip.getItemAt(i).getUri());
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
            DialogInterface progress = presenter.showProgressDialog(activity,
                    crop ? ProgressSceneEnum.crop : ProgressSceneEnum.loadMediaItem);
            new Thread(() -> {
                ArrayList<ImageItem> result = new ArrayList<>(selected);
                for (int i = 0; i < uris.size(); i++) {
                    ImageItem item = new ImageItem();
                    item.uri = uris.get(i).toString();
                    item.path = save(activity, uris.get(i), i);
                    if (item.path != null) result.add(item);
                }
                activity.runOnUiThread(() -> {
                    if (progress != null) progress.dismiss();
                    if (result.size() > config.getMaxCount()) {
                        presenter.overMaxCountTip(activity, config.getMaxCount());
                        result.subList(config.getMaxCount(), result.size()).clear();
                    }
                    if (!presenter.interceptPickerCompleteClick(activity, result, config)) {
                        listener.onImagePickComplete(result);
                    }
                });
            }).start();
        }

        private String save(Activity activity, Uri uri, int index) {
            File dir = new File(activity.getCacheDir(), "imagepicker");
            dir.mkdirs();
            File file = new File(dir, System.currentTimeMillis() + "_" + index + ".jpg");
            try (InputStream in = "file".equals(uri.getScheme()) ? new java.io.FileInputStream(uri.getPath())
                    : activity.getContentResolver().openInputStream(uri);
                 OutputStream out = new FileOutputStream(file)) {
                // This cuts the largest centred square and saves it as JPEG at quality 90, with no
                // crop screen. YImagePicker lets the user place the crop box. For example, a
                // 4000x3000 image gives a 3000x3000 cut starting at x=500, y=0.
                if (crop) {
                    Bitmap source = BitmapFactory.decodeStream(in);
                    int side = Math.min(source.getWidth(), source.getHeight());
                    Bitmap.createBitmap(source, (source.getWidth() - side) / 2, (source.getHeight() - side) / 2, side, side)
                            .compress(Bitmap.CompressFormat.JPEG, 90, out);
                } else {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
                }
                return file.getAbsolutePath();
            } catch (Exception e) {
                return null;
            }
        }
    }
}
