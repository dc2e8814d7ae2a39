package databinding;

import android.view.View;

import java.util.List;

/** Stands in for androidx.databinding's DataBinderMapper: layout id to binding. */
public abstract class DataBinderMapper {
    public abstract ViewDataBinding getDataBinder(int layoutId, View[] views);

    public abstract ViewDataBinding getDataBinder(View view, int layoutId);

    public abstract List<DataBinderMapper> collectDependencies();
}
