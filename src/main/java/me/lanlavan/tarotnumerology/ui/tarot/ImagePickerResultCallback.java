/*
 * Receives the result of an image pick and applies it according to type, casting owner to the
 * fragment class that branch expects. The two single-image branches turn the returned URI into a
 * File. One hands that file to a naming dialog through CardBackNameHandler. The other shows the
 * image as the table cloth background and then asks for a name or a font color. The remaining
 * branch takes a multi-select whose count must equal the suit's cards and starts an upload job on
 * the suit editor. Failures and wrong counts are reported with toasts.
 */
package me.lanlavan.tarotnumerology.ui.tarot;

import com.github.dhaval2404.imagepicker.ImagePicker;
import android.app.Activity;
import app.core.DialogHelper;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwnerKt;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;

import app.resources2.StringResources;

import androidx.activity.result.ActivityResultCallback;

import me.lanlavan.tarotnumerology.tarot.DeckManager;
import me.lanlavan.tarotnumerology.tarot.Suit;
import me.lanlavan.tarotnumerology.tarot.TableCloth;

/**
 * Handles picked images for the card back editor (0), the table cloth picker (1)
 * and the suit editor (any other type).
 */
public final class ImagePickerResultCallback implements ActivityResultCallback<ActivityResult> {
    /**
     * Selects the branch in onActivityResult and must match the owner's class, or the cast there
     * throws ClassCastException.
     */
    public final int type;
    /**
     * The fragment that receives the result; each branch reads and updates its fields directly.
     */
    public final Fragment owner;

    public ImagePickerResultCallback(Fragment fragment, int type) {
        this.type = type;
        this.owner = fragment;
    }

    @Override
    public final void onActivityResult(ActivityResult output) {
        int type = this.type;
        ActivityResult result = (ActivityResult) output;
        switch (type) {
            case 0:
            {
                DeckBackEditor editor = (DeckBackEditor) this.owner;
                String string = null;
                int resultCode = result.getResultCode();
                Intent intent = result.getData();
                // Any code other than RESULT_OK is either the picker's error, which shows its
                // message, or a cancel.
                if (resultCode != Activity.RESULT_OK) {
                    if (resultCode != ImagePicker.RESULT_ERROR) {
                        Toast.makeText(editor.requireContext(), "Task Cancelled", Toast.LENGTH_SHORT).show();
                    } else {
                        Context requireContext = editor.requireContext();
                        if (intent != null) {
                            string = intent.getStringExtra(ImagePicker.EXTRA_ERROR);
                        }
                        // A missing intent or a missing extra falls back to a fixed message, so
                        // the toast never shows null text.
                        if (string == null) {
                            string = "Unknown Error!";
                        }
                        Toast.makeText(requireContext, string, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // A null intent or a null URI ends the branch without any toast.
                    Uri uri = intent != null ? intent.getData() : null;
                    try {
                        // Lets the checked exception be caught; the Kotlin callees may throw it undeclared.
                        if (false) {
                            throw (FileNotFoundException) null;
                        }
                        if (uri == null) {
                            return;
                        }
                        // The URI's path is used directly as a File path rather than being read
                        // through a content resolver.
                        String path = uri.getPath();
                        File file = new File(path);
                        Context requireContext2 = editor.requireContext();
                        String string2 = editor.getString(StringResources.back_name);
                        String string3 = editor.getString(StringResources.give_your_card_back_a_name);
                        // The dialog returns at once, and what happens with the entered name is
                        // left to CardBackNameHandler, which receives the editor and the picked
                        // file.
                        DialogHelper.showInputDialog(requireContext2, string2, string3, null,
                                new CardBackNameHandler(editor, file));
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        Toast.makeText(editor.requireContext(), "File not found", Toast.LENGTH_SHORT).show();
                    }
                    uri.toString();
                }
                return;
            }
            case 1:
            {
                DeckClothImagePicker picker = (DeckClothImagePicker) this.owner;
                String string = null;
                int resultCode = result.getResultCode();
                Intent intent = result.getData();
                if (resultCode != Activity.RESULT_OK) {
                    if (resultCode != ImagePicker.RESULT_ERROR) {
                        Toast.makeText(picker.requireContext(), "Task Cancelled", Toast.LENGTH_SHORT).show();
                    } else {
                        Context requireContext = picker.requireContext();
                        if (intent != null) {
                            string = intent.getStringExtra(ImagePicker.EXTRA_ERROR);
                        }
                        if (string == null) {
                            string = "Unknown Error!";
                        }
                        Toast.makeText(requireContext, string, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Uri uri = intent != null ? intent.getData() : null;
                    try {
                        // Lets the checked exception be caught; the Kotlin callees may throw it undeclared.
                        if (false) {
                            throw (FileNotFoundException) null;
                        }
                        if (uri == null) {
                            return;
                        }
                        String path = uri.getPath();
                        File file = new File(path);
                        TableCloth tableCloth = picker.tableCloth;
                        // The filename is stored on the table cloth before the image is decoded
                        // and shown.
                        tableCloth.setFilename(file.getName());
                        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                        Context context = picker.safeContext;
                        Resources resources = context.getResources();
                        // The drawable is built with the resources of the picker's saved context,
                        // so the bitmap is scaled for the screen density.
                        BitmapDrawable bd = new BitmapDrawable(resources, bitmap);
                        // Small images are tiled in both directions to fill the view, while large
                        // ones are left untiled.
                        if (!picker.isLargeImage()) {
                            Shader.TileMode tileMode = Shader.TileMode.REPEAT;
                            bd.setTileModeXY(tileMode, tileMode);
                        }
                        View view = picker.rootView;
                        // Setting the background on the picker's root view previews the cloth at
                        // once, before any name is entered.
                        view.setBackgroundDrawable(bd);
                        TableCloth tableCloth2 = picker.tableCloth;
                        // A table cloth whose id is not 1000000 is asked for a name first, and the
                        // font color prompt follows the name. With that id the name step is
                        // skipped, and the font color is asked for only when the cloth has no
                        // labels yet.
                        if (tableCloth2.getId() != 1000000) {
                            Context context2 = picker.safeContext;
                            String string2 = picker.getString(StringResources.name_table_cloth);
                            String string3 = picker.getString(StringResources.give_your_table_cloth_a_unique_name_to_identify_it);
                            // The lambda returns Unit because the callback is a Kotlin function
                            // type.
                            DialogHelper.showInputDialog(context2, string2, string3, null, name -> {
                                picker.tableCloth.setTitle(name);
                                picker.nameEditText.setText(name);
                                picker.promptForFontColor();
                                return kotlin.Unit.INSTANCE;
                            });
                        } else {
                            TableCloth tableCloth3 = picker.tableCloth;
                            if (tableCloth3.getLabels() == null) {
                                picker.promptForFontColor();
                            }
                        }
                    } catch (FileNotFoundException e2) {
                        e2.printStackTrace();
                        Toast.makeText(picker.requireContext(), "File not found", Toast.LENGTH_SHORT).show();
                    }
                    uri.toString();
                }
                return;
            }
            default:
            {
                DeckSuitEditor editor = (DeckSuitEditor) this.owner;
                // -1 is Activity.RESULT_OK; any other result code, or a missing intent, ends this
                // branch silently.
                if (result.getResultCode() == -1) {
                    Intent intent = result.getData();
                    if (intent != null) {
                        ClipData clipData = intent.getClipData();
                        // When no ClipData comes back, as with a single picked image, the count
                        // check cannot run and the exact-count toast is shown.
                        if (clipData != null) {
                            int itemCount = clipData.getItemCount();
                            Suit suit = editor.suitCards;
                            // The pick must match the suit size exactly: for a suit of 14 cards,
                            // picking 13 or 15 images leads to the toast asking for exactly 14.
                            if (itemCount == suit.getCards().size()) {
                                DeckManager deckManager = editor.deckManager;
                                // A null deck directory and one that does not exist both lead to
                                // the same "not available" toast.
                                if (deckManager.getDeckDirectory() != null) {
                                    DeckManager deckManager2 = editor.deckManager;
                                    File deckDirectory = deckManager2.getDeckDirectory();
                                    if (deckDirectory.exists()) {
                                        ArrayList<Uri> arrayList = new ArrayList<>();
                                        int selectedCount = clipData.getItemCount();
                                        // URIs are collected in selection order, and that order is
                                        // handed to uploadImages.
                                        for (int index = 0; index < selectedCount; index++) {
                                            Uri uri = clipData.getItemAt(index).getUri();
                                            arrayList.add(uri);
                                        }
                                        // Progress is shown before the job starts, and the job
                                        // that is returned is kept on the editor through
                                        // setUploadJob.
                                        editor.showUploadProgress(true);
                                        editor.setUploadJob(editor.uploadImages(arrayList));
                                        return;
                                    }
                                }
                                Context context = editor.safeContext;
                                Toast.makeText(context, editor.getString(StringResources.deck_directory_is_not_available), Toast.LENGTH_LONG)
                                        .show();
                                return;
                            }
                        }
                        // Reached when the clip data is absent or its count differs from the
                        // suit's card count.
                        Context context = editor.safeContext;
                        int pleaseSelectExactlyImages = StringResources.please_select_exactly_images;
                        Suit suit = editor.suitCards;
                        Toast.makeText(context,
                                editor.getString(pleaseSelectExactlyImages,
                                String.valueOf(suit.getCards().size())), Toast.LENGTH_LONG).show();
                    }
                }
                return;
            }
        }
    }
}
