/*
 * Shows the help and support menu. It sets the toolbar title and attaches an
 * AppSettingsClickListener to the FAQ, known-issues and open-support-case rows, with indices 0, 1
 * and 2. The host Context is stored in onAttach and the navigation controller in onViewCreated. As
 * a result, navController stays null until the view exists, and both fields hold the values from
 * the latest attach and view creation.
 */
package me.lanlavan.tarotnumerology.ui.settings;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.NavController;
import androidx.navigation.fragment.FragmentKt;

import androidx.appcompat.app.AppCompatActivity;

import androidx.appcompat.app.ActionBar;

import app.resources2.LayoutIds;
import resources2.IdResources;
import app.resources2.StringResources;

import kotlin.jvm.internal.Intrinsics;

public final class AppSettingsMain extends Fragment {
    /**
     * Assigned in onAttach, which runs before onCreateView. It is null before the fragment is
     * first attached.
     */
    public Context context;
    /**
     * Assigned only in onViewCreated, so code that reads it earlier in the lifecycle sees null.
     */
    public NavController navController;

    public AppSettingsMain() {
    }

    @Override // androidx.fragment.app.Fragment
    public void onAttach(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);
        this.context = context;
    }

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View inflate = inflater.inflate(LayoutIds.fragment_app_settings_main, container, false);

        FragmentActivity activity = getActivity();
        AppCompatActivity toolbarHost = activity instanceof AppCompatActivity ? (AppCompatActivity) activity : null;
        ActionBar actionBarHelper = toolbarHost != null ? toolbarHost.getSupportActionBar() : null;
        // As on the other settings screens, the title is applied only when the host exposes a
        // support action bar.
        if (actionBarHelper != null) {
            actionBarHelper.setTitle(getString(StringResources.help_support));
        }

        ((LinearLayout) inflate.findViewById(IdResources.help_support_item_faq)).setOnClickListener(new AppSettingsClickListener(this, 0));
        ((LinearLayout) inflate.findViewById(IdResources.help_support_item_known_issues)).setOnClickListener(new AppSettingsClickListener(this, 1));
        ((LinearLayout) inflate.findViewById(IdResources.help_support_item_open_support_case)).setOnClickListener(new AppSettingsClickListener(this, 2));
        return inflate;
    }

    @Override // androidx.fragment.app.Fragment
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        NavController nav = FragmentKt.findNavController(this);
        this.navController = nav;
    }
}
