/*
 * Checks that a RecyclerView fed by FastAdapter inflates and binds two different row types: a
 * section header and a deck shop row. The ItemAdapter is wrapped with FastAdapter.with and
 * attached before the rows are added. A forced measure and layout then makes the list create and
 * bind its children at once, so the test can read them straight away.
 */
package me.lanlavan.tarotnumerology;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mikepenz.fastadapter.FastAdapter;
import com.mikepenz.fastadapter.adapters.ItemAdapter;

import app.tarot.adapter.DeckShopItem;
import app.tarot.adapter.DeckShopViewHolder;
import listitems.ListItem;
import rows.SectionHeaderItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The app's list rows are shown by FastAdapter, each bound through its layout's data binding. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ListRowsTest {

    @Test
    public void fastAdapterShowsRowsThroughTheirBindings() {
        Application app = RuntimeEnvironment.getApplication();
        // The ItemAdapter holds the rows, and the FastAdapter wrapping it is what the list sees,
        // so rows added after setAdapter still reach the list.
        ItemAdapter<ListItem> items = new ItemAdapter<>();
        RecyclerView list = new RecyclerView(app);
        // Without a layout manager a RecyclerView lays out no children, and getChildCount would
        // stay 0.
        list.setLayoutManager(new LinearLayoutManager(app));
        list.setAdapter(FastAdapter.Companion.with(items));
        items.add(new SectionHeaderItem("Tarot"), new DeckShopItem());

        // Exact specs of 480 by 800 pixels give the list a fixed size, so the layout pass places
        // both rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);

        assertEquals(2, list.getChildCount());
        assertEquals("Tarot", ((TextView) list.getChildAt(0)).getText().toString());
        // The shop row's tag is what the deck selector's click hook reads to open the store.
        assertTrue(list.getChildViewHolder(list.getChildAt(1)) instanceof DeckShopViewHolder);
        // getTag returns an Object, so -1 is boxed and compared by equals.
        assertEquals(-1, list.getChildAt(1).getTag());
    }
}
