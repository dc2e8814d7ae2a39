/*
 * Inflates activity_main and holds the views that MainActivity and its listeners use. inflate is
 * the only way to build one: it casts the inflated root to DrawerLayout, and the constructor finds
 * the toolbar and both navigation views under it once.
 */
package app.work;

import android.view.LayoutInflater;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;

import app.resources2.LayoutIds;
import resources2.IdResources;

/** The views of activity_main that MainActivity and its listeners use. */
public final class ActivityBinding {
    public final DrawerLayout root;
    public final DrawerLayout drawerLayout;
    public final Toolbar toolbar;
    public final BottomNavigationView navView;
    public final NavigationView navViewDrawer;

    private ActivityBinding(DrawerLayout root) {
        this.root = root;
        // The layout's root is the drawer, so root and drawerLayout are one view.
        this.drawerLayout = root;
        this.toolbar = root.findViewById(IdResources.toolbar);
        this.navView = root.findViewById(IdResources.nav_view);
        this.navViewDrawer = root.findViewById(IdResources.nav_view_drawer);
    }

    public static ActivityBinding inflate(LayoutInflater inflater) {
        return new ActivityBinding((DrawerLayout) inflater.inflate(LayoutIds.activity_main, null, false));
    }
}
