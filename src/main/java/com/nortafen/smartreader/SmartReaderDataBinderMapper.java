/*
 * Data-binding mapper for this module's five layouts. getDataBinder turns a layout resource id
 * into a local constant from 1 to 5 and checks that the root view's tag equals "layout/<name>_0".
 * It then constructs the matching generated binding. Layouts it does not know get null, so the
 * mappers returned by collectDependencies can handle them. getLayoutId maps those tags back to
 * resource ids, and convertBrIdToString maps binding-variable ids to their names.
 */
package com.nortafen.smartreader;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.baseAdapters.DataBinderMapperImpl;

import app.databinding.AppDataBinderMapper;

import com.nortafen.bluekey.R;
import com.nortafen.smartreader.binding.PermissionsBindingImpl;
import com.nortafen.smartreader.binding.ReaderListItemBindingImpl;
import com.nortafen.smartreader.binding.SwipeRefreshListBindingImpl;
import com.nortafen.smartreader.binding.UpgradeReaderBindingImpl;
import com.nortafen.smartreader.binding.ViewPagerBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SmartReaderDataBinderMapper extends DataBinderMapper {
  /**
   * Local ids start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 means the
   * layout is not one of these.
   */
  private static final int LAYOUT_ACTIVITYREADEROPERATION = 1;

  private static final int LAYOUT_ACTIVITYSWIPEREFRESHLIST = 2;

  private static final int LAYOUT_READERLISTITEM = 3;

  private static final int LAYOUT_SWIPEREFRESHLIST = 4;

  private static final int LAYOUT_UPGRADEREADERACTIVITY = 5;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(5);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_reader_operation, LAYOUT_ACTIVITYREADEROPERATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_swipe_refresh_list, LAYOUT_ACTIVITYSWIPEREFRESHLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.reader_list_item, LAYOUT_READERLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.swipe_refresh_list, LAYOUT_SWIPEREFRESHLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.upgrade_reader_activity, LAYOUT_UPGRADEREADERACTIVITY);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: R.layout.reader_list_item maps to 3, the tag must be "layout/reader_list_item_0",
    // and a ReaderListItemBindingImpl is returned.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        // A tagged root is required; without it the variant cannot be chosen.
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        // The binding class here is chosen by the case, not by the layout name: this layout gets
        // ViewPagerBindingImpl.
        case  LAYOUT_ACTIVITYREADEROPERATION: {
          if ("layout/activity_reader_operation_0".equals(tag)) {
            return new ViewPagerBindingImpl(component, view);
          }
          // A known layout with a different tag is rejected rather than passed to another mapper.
          throw new IllegalArgumentException("The tag for activity_reader_operation is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSWIPEREFRESHLIST: {
          if ("layout/activity_swipe_refresh_list_0".equals(tag)) {
            // This layout is bound with PermissionsBindingImpl.
            return new PermissionsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_swipe_refresh_list is invalid. Received: " + tag);
        }
        case  LAYOUT_READERLISTITEM: {
          if ("layout/reader_list_item_0".equals(tag)) {
            return new ReaderListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for reader_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_SWIPEREFRESHLIST: {
          if ("layout/swipe_refresh_list_0".equals(tag)) {
            return new SwipeRefreshListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for swipe_refresh_list is invalid. Received: " + tag);
        }
        case  LAYOUT_UPGRADEREADERACTIVITY: {
          if ("layout/upgrade_reader_activity_0".equals(tag)) {
            return new UpgradeReaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for upgrade_reader_activity is invalid. Received: " + tag);
        }
      }
    }
    // Null tells the caller that this mapper does not handle the layout.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // No views means nothing to bind, so this returns null before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // For these layouts the tag is still checked, but every path returns null, so inflation with
    // several root views gets no binding from this mapper.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Unknown and null tags both give 0, matching the missing-key convention above.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Returns null for any id outside 0 to 5, because SparseArray.get returns null for missing
    // keys.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The framework also consults these two mappers, which lets layouts from the base adapters and
    // the app module resolve.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new DataBinderMapperImpl());
    result.add(new AppDataBinderMapper());
    return result;
  }

  private static class InnerBrLookup {
    /**
     * Binding-variable names indexed by id; id 0 is "_all".
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(6);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "estimatedTimeRemaining");
      sKeys.put(2, "progressPercentage");
      sKeys.put(3, "readerRebootPercentage");
      sKeys.put(4, "remainingTimeOrCalculatingText");
      sKeys.put(5, "viewModel");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * Reverse of INTERNAL_LAYOUT_ID_LOOKUP, keyed by the root-view tag strings that getDataBinder
     * checks.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(5);

    static {
      sKeys.put("layout/activity_reader_operation_0", R.layout.activity_reader_operation);
      sKeys.put("layout/activity_swipe_refresh_list_0", R.layout.activity_swipe_refresh_list);
      sKeys.put("layout/reader_list_item_0", R.layout.reader_list_item);
      sKeys.put("layout/swipe_refresh_list_0", R.layout.swipe_refresh_list);
      sKeys.put("layout/upgrade_reader_activity_0", R.layout.upgrade_reader_activity);
    }
  }
}
