package callbacks;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import me.lanlavan.tarotnumerology.ui.tarot.BrowseSpreads;

/**
 * The spread browser's tab titles: each tab shows the name of its category. The browser is the
 * only caller (kind 22).
 */
public final class MultiCallback implements TabLayoutMediator.TabConfigurationStrategy {
    private final BrowseSpreads browser;

    public MultiCallback(BrowseSpreads browser, int kind) {
        this.browser = browser;
    }

    @Override
    public void onConfigureTab(TabLayout.Tab tab, int position) {
        tab.setText(browser.spreadCategories.getCategories().get(position).getName());
    }
}
