package androidx.databinding;

/**
 * The merged mapper that DataBindingUtil creates, as the data-binding compiler writes it: the
 * app's own layouts, then the library adapters' (through the app mapper's dependencies).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.ellafen.videoplayer.DataBinderMapperImpl());
    }
}
