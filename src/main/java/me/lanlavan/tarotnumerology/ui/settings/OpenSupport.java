/*
 * Shows the open-support-case screen. It inflates its layout and sets the toolbar title when the
 * host has a support action bar. It then attaches a SupportClickListener, holding this fragment
 * and index 0, to the single open-case button, which is the only interaction the screen sets up.
 */
package me.lanlavan.tarotnumerology.ui.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import androidx.appcompat.app.AppCompatActivity;

import androidx.appcompat.app.ActionBar;

import app.resources2.LayoutIds;
import resources2.IdResources;
import app.resources2.StringResources;

import kotlin.jvm.internal.Intrinsics;

public final class OpenSupport extends Fragment {
    public OpenSupport() {
    }

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View inflate = inflater.inflate(LayoutIds.fragment_open_support, container, false);

        FragmentActivity activity = getActivity();
        AppCompatActivity toolbarHost = activity instanceof AppCompatActivity ? (AppCompatActivity) activity : null;
        ActionBar actionBarHelper = toolbarHost != null ? toolbarHost.getSupportActionBar() : null;
        if (actionBarHelper != null) {
            actionBarHelper.setTitle(getString(StringResources.open_support_case));
        }

        ((Button) inflate.findViewById(IdResources.open_support_case_button)).setOnClickListener(new SupportClickListener(this,  0));
        // The returned view already has its button listener attached, so nothing remains to wire
        // in later lifecycle callbacks.
        return inflate;
    }
}
