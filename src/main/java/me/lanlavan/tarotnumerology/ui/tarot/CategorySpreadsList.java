/*
 * Lists the spreads of one category for one cartomancy type. It inflates a data-binding layout and
 * reads the category and cartomancy ids from the arguments. It then sets up the shared
 * CategorySpreadsContent with them and fills a FastAdapter list with one SpreadItem per
 * SpreadFormat. A click event hook is added to the adapter, and the binding's root becomes the
 * fragment's view.
 */
package me.lanlavan.tarotnumerology.ui.tarot;

import app.tarot.adapter.SpreadItem;
import com.mikepenz.fastadapter.FastAdapter;
import com.mikepenz.fastadapter.adapters.ItemAdapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import me.lanlavan.tarotnumerology.DataBinderMapperImpl;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import bindings.CategorySpreadsListBinding;

import me.lanlavan.tarotnumerology.constants.TarotDeckCartomancyType;

import kotlin.jvm.internal.Intrinsics;

import bindingsupport.BinderRegistry;
import databinding.ViewDataBinding;

import bralaria.ItemClickListener;


import me.lanlavan.tarotnumerology.constants.TarotDeckCartomancyType;
import me.lanlavan.tarotnumerology.tarot.CategorySpreadsContent;
import me.lanlavan.tarotnumerology.tarot.SpreadFormat;

import app.resources2.LayoutIds;

import tarotviews.SpreadListener;

public final class CategorySpreadsList extends Fragment {
    /**
     * Assigned in onCreateView; every later read checks it and throws
     * UninitializedPropertyAccessException while it is null.
     */
    public CategorySpreadsListBinding binding;
    public SpreadListener spreadListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        
        int flags = CategorySpreadsListBinding.flags;
        DataBinderMapperImpl mapper = BinderRegistry.mapper;
        // attachToParent is false; the container is used only to build layout params, so the
        // fragment manager adds the view itself.
        CategorySpreadsListBinding inflated = (CategorySpreadsListBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.fragment_category_spreads_list, container, false, null);
        Intrinsics.checkNotNullExpressionValue(inflated, "inflate(...)");
        this.binding = inflated;
        
        Bundle args = this.getArguments();
        // With no arguments or a missing key, both values are 0, and that 0 is passed to
        // TarotDeckCartomancyType.fromId unchanged.
        int spreadCategory = args != null ? args.getInt("catID") : 0;

        Bundle cartomancyArgs = this.getArguments();
        int cartomancy = cartomancyArgs != null ? cartomancyArgs.getInt("cartomancy") : 0;
        
        // Converts the numeric argument into the enum that CategorySpreadsContent expects.
        TarotDeckCartomancyType cartomancyType = TarotDeckCartomancyType.fromId(cartomancy);
        cartomancyType.name();
        CategorySpreadsContent spreadContent = CategorySpreadsContent.INSTANCE;
        Context context = this.requireContext();
        Intrinsics.checkNotNullExpressionValue(context, "requireContext(...)");
        // The shared content object is set up for this type and category here, and its spreads are
        // read from it further down, after this call.
        spreadContent.initialize(context, cartomancyType, spreadCategory);

        ItemAdapter spreadListModel = new ItemAdapter();
        
        FastAdapter spreadAdapter = FastAdapter.Companion.with(spreadListModel);
        
        CategorySpreadsListBinding layoutBinding = this.binding;
        if (layoutBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }

        Context layoutContext = this.getContext();
        // Orientation 1 is LinearLayoutManager.VERTICAL, and the list is not reversed.
        LinearLayoutManager layoutManager = new LinearLayoutManager(layoutContext, 1, false);
        layoutBinding.spreadsList.setLayoutManager(layoutManager);
        
        CategorySpreadsListBinding adapterBinding = this.binding;
        if (adapterBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // The adapter is attached before items are added; additions to the ItemAdapter update the
        // attached list.
        adapterBinding.spreadsList.setAdapter(spreadAdapter);

        // Each element is cast to SpreadFormat, so any other element type throws
        // ClassCastException.
        for (Object spreadObj : (Iterable<?>) spreadContent.getCategorySpreads()) {
            spreadListModel.add(new SpreadItem[]{new SpreadItem((SpreadFormat) spreadObj, true)});
        }

        // Clicks on list items are routed through this event hook, which is given this fragment.
        spreadAdapter.addEventHook(new ItemClickListener(this, 2));
        
        ViewDataBinding rootBinding = this.binding;
        if (rootBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }

        // The binding's root is returned as the fragment's view.
        View root = rootBinding.root;
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        return root;
    }

}
