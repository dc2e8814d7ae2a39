package bindingsupport;

import me.lanlavan.tarotnumerology.DataBinderMapperImpl;

/** The app's one data-binding mapper, as DataBindingUtil holds it. */
public final class BinderRegistry {
    public static final DataBinderMapperImpl mapper = new DataBinderMapperImpl();

    private BinderRegistry() {
    }
}
