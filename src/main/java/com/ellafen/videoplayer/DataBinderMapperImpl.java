/*
 * Data binding mapper that turns a layout resource id and its inflated root view into the matching
 * binding class for six layouts, and maps tags and BR ids back to names. A static SparseIntArray
 * turns resource ids into small local ids. getDataBinder switches on those ids and checks the root
 * view's tag before building a binding. Layouts from the library are resolved by the base adapters
 * mapper returned from collectDependencies.
 */
package com.ellafen.videoplayer;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

import app.ui.binding.FileInfoBinding;
import app.ui.binding.FileOptionsBinding;
import app.ui.binding.FilePropertiesBinding;
import app.ui.binding.SetAsBinding;
import app.ui.binding.SettingsBinding;
import app.ui.binding.SortBinding;

/** 将布局 id 映射到对应的数据绑定类。
 */
public class DataBinderMapperImpl extends DataBinderMapper
{
    /**
     * Local ids start at 1 because SparseIntArray.get returns 0 for a missing key, which
     * getDataBinder reads as an unknown layout.
     */
    private static final int LAYOUT_ACTIVITYSETTING = 1; // @layout/activity_setting
    private static final int LAYOUT_BOTTOMSHEETAUDIOOPTIONS = 2; // @layout/bottom_sheet_audio_options
    private static final int LAYOUT_DIALOGPROPERTIEAUDIO = 3; // @layout/dialog_propertie_audio
    private static final int LAYOUT_DIALOGPROPERTIES = 4; // @layout/dialog_properties
    private static final int LAYOUT_DIALOGSETAS = 5; // @layout/dialog_set_as
    private static final int LAYOUT_DIALOGSORTING = 6; // @layout/dialog_sorting
    /**
     * Capacity 6 matches the six entries put in the static block.
     */
    public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(6); // 布局 id 查询

    // 初始化
    static
    {
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_setting, LAYOUT_ACTIVITYSETTING); // 绑定
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottom_sheet_audio_options, LAYOUT_BOTTOMSHEETAUDIOOPTIONS); // 绑定
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_propertie_audio, LAYOUT_DIALOGPROPERTIEAUDIO); // 绑定
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_properties, LAYOUT_DIALOGPROPERTIES); // 绑定
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_set_as, LAYOUT_DIALOGSETAS); // 绑定
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_sorting, LAYOUT_DIALOGSORTING); // 绑定
    }

    @Override
    public ViewDataBinding getDataBinder(
        final DataBindingComponent bindingComponent, final View view, final int layoutId
    ) {
        // 查找布局
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if (localizedLayoutId > 0) {
            final Object tag = view.getTag();
            // A mapped layout must carry its tag, so an untagged root view throws instead of
            // returning null.
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Each case accepts only its own layout's tag, so a view inflated from one layout
            // cannot be bound with another layout's class.
            switch (localizedLayoutId) {
                case LAYOUT_ACTIVITYSETTING: {
                    // The tag must equal "layout/<layout name>_0" exactly; any other tag on a
                    // mapped layout throws IllegalArgumentException naming that layout.
                    if ("layout/activity_setting_0".equals(tag)) {
                        return new SettingsBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_setting is invalid. Received: " + tag);
                }
                case LAYOUT_BOTTOMSHEETAUDIOOPTIONS: {
                    if ("layout/bottom_sheet_audio_options_0".equals(tag)) {
                        return new FileOptionsBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for bottom_sheet_audio_options is invalid. Received: " + tag);
                }
                case LAYOUT_DIALOGPROPERTIEAUDIO: {
                    if ("layout/dialog_propertie_audio_0".equals(tag)) {
                        return new FilePropertiesBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_propertie_audio is invalid. Received: " + tag);
                }
                case LAYOUT_DIALOGPROPERTIES: {
                    if ("layout/dialog_properties_0".equals(tag)) {
                        return new FileInfoBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_properties is invalid. Received: " + tag);
                }
                case LAYOUT_DIALOGSETAS: {
                    if ("layout/dialog_set_as_0".equals(tag)) {
                        return new SetAsBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_set_as is invalid. Received: " + tag);
                }
                case LAYOUT_DIALOGSORTING: {
                    if ("layout/dialog_sorting_0".equals(tag)) {
                        return new SortBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_sorting is invalid. Received: " + tag);
                }
            }
        }

        // 其他默认值
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(
        final DataBindingComponent bindingComponent, final View[] views, final int layoutId
    ) {
        // The multi-view variant returns null in every case; it throws only when a mapped layout's
        // first view has no tag.
        if(views == null || views.length == 0) return null;
        if(INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) <= 0) return null;
        if(views[0].getTag() == null) throw new RuntimeException("view must have a tag");
        return null;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // One dependency, the library's base adapters mapper, which handles layouts this class
        // does not map.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    @Override
    public int getLayoutId(String tag) {
        // Inverse of the tag checks above: each known tag maps to its layout resource id, and a
        // null or unknown tag gives 0.
        if (tag == null) {
            return 0;
        }
        switch (tag) {
            case "layout/activity_setting_0": return R.layout.activity_setting;
            case "layout/bottom_sheet_audio_options_0": return R.layout.bottom_sheet_audio_options;
            case "layout/dialog_propertie_audio_0": return R.layout.dialog_propertie_audio;
            case "layout/dialog_properties_0": return R.layout.dialog_properties;
            case "layout/dialog_set_as_0": return R.layout.dialog_set_as;
            case "layout/dialog_sorting_0": return R.layout.dialog_sorting;
            default: return 0;
        }
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Maps the BR field ids used by these bindings to their property names; an unknown id
        // gives null.
        switch (localId) {
            case BR._all: return "_all";
            case BR.fileInfo: return "fileInfo";
            case BR.mediaFile: return "mediaFile";
            case BR.theme: return "theme";
            default: return null;
        }
    }
}
