/*
 * Acts on the picked option by comparing its text with SpreadEditor's localized strings. Edit
 * opens editCardLabel for index, delete removes the label from spreadCanvas and labelViews, rotate
 * turns it a quarter turn either way, and cancel dismisses the dialog. A string matching none of
 * these does nothing.
 */
package app.spread;

import android.content.DialogInterface;
import android.view.ViewGroup;

import app.resources2.StringResources;
import kotlin.jvm.internal.Intrinsics;
import me.lanlavan.tarotnumerology.ui.tarot.SpreadEditor;
import me.lanlavan.tarotnumerology.ui.utility.LabelDraggable;

/**
 * Handles the choice made in a label's options dialog of the spread editor.
 */
public final class SpreadEditorOptionsListener implements DialogInterface.OnClickListener {

    /**
     * Must be in the same order as the dialog's items, since which indexes this array directly.
     */
    public final String[] options;
    public final SpreadEditor editor;
    public final int index;
    public final LabelDraggable label;

    public SpreadEditorOptionsListener(String[] options, SpreadEditor editor, int index, LabelDraggable label) {
        this.options = options;
        this.editor = editor;
        this.index = index;
        this.label = label;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        final String[] $this$options = options;
        Intrinsics.checkNotNullParameter($this$options, "$options");
        final SpreadEditor this$0 = editor;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        final LabelDraggable $label = label;
        Intrinsics.checkNotNullParameter($label, "$label");
        String str = $this$options[which];
        // Matching is by text, so the options must be built from these same getString resources;
        // any other wording falls through to no action.
        if (Intrinsics.areEqual(str, this$0.getString(StringResources.edit_label))) {
            this$0.editCardLabel(index);
        } else if (Intrinsics.areEqual(str, this$0.getString(StringResources.delete_label))) {
            ViewGroup viewGroup = this$0.spreadCanvas;
            if (viewGroup == null) {
                Intrinsics.throwUninitializedPropertyAccessException("spreadCanvas");
                throw null;
            }
            viewGroup.removeView($label);
            this$0.labelViews.remove($label);
        } else if (Intrinsics.areEqual(str, this$0.getString(StringResources.rotate_right))) {
            // Rotation accumulates without wrapping: a label at 90 goes to 180, and one at 0
            // rotated left becomes -90.
            $label.setRotation($label.getRotation() + 90.0f);
        } else if (Intrinsics.areEqual(str, this$0.getString(StringResources.rotate_left))) {
            $label.setRotation($label.getRotation() - 90.0f);
        } else if (Intrinsics.areEqual(str, this$0.getString(StringResources.cancel))) {
            dialog.dismiss();
        }
    }
}
