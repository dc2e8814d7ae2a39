/*
 * Displays a timing guide read from a bundled Markdown asset and rendered into a TextView with
 * Markwon. It also sets the action bar title when the host has one. onAttach stores the context
 * that onCreateView later uses to open the asset, so the view can only be built after attachment.
 * Any failure while building the view, including asset I/O errors, is rethrown unchanged.
 */
package me.lanlavan.tarotnumerology.ui.forecasting;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.io.InputStream;

import io.noties.markwon.Markwon;
import kotlin.text.Charsets;

import app.resources2.LayoutIds;
import resources2.IdResources;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.ActionBar;

public final class TimingGuide extends Fragment {
    /**
     * Assigned in onAttach. onCreateView throws UninitializedPropertyAccessException if it runs
     * before that.
     */
    public Context safeContext;

    @Override
    public final void onAttach(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);
        this.safeContext = context;
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        try {
            Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
            // attachToRoot is false so the framework can attach the returned view itself.
            View inflate = layoutInflater.inflate(LayoutIds.fragment_timing_guide, viewGroup, false);
            FragmentActivity activity = getActivity();
            // The title is set only when the host activity is an AppCompatActivity with a bar. Otherwise
            // the existing title stays.
            ActionBar actionBar = (activity instanceof AppCompatActivity ? (AppCompatActivity) activity : null) != null ? ((AppCompatActivity) activity).getSupportActionBar() : null;
            if (actionBar != null) {
                actionBar.setTitle("Timing Guide");
            }
            TextView textView = (TextView) inflate.findViewById(IdResources.timing_guide_text);
            Markwon markdownRenderer = Markwon.create(requireContext());
            Context context = this.safeContext;
            if (context == null) {
                Intrinsics.throwUninitializedPropertyAccessException("safeContext");
                throw null;
            }
            // The path is relative to the app's assets folder.
            InputStream open = context.getAssets().open("markdowndocs/timing_guide.md");
            Intrinsics.checkNotNullExpressionValue(open, "open(...)");
            // The buffer is sized by available(), filled with one read call, and decoded as UTF-8.
            byte[] bArr = new byte[open.available()];
            open.read(bArr);
            open.close();
            markdownRenderer.setMarkdown(textView, new String(bArr, Charsets.UTF_8));
            return inflate;
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // Rethrows checked exceptions (asset I/O) without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Because of erasure this cast is unchecked at runtime. The original exception object is
        // thrown unchanged, with no wrapping.
        throw (T) thrown;
    }
}
