/*
 * Answers data binding lookups for this module from empty tables, so it resolves no layouts of its
 * own and lists one dependency mapper.
 */
package app.databinding;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.baseAdapters.DataBinderMapperImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AppDataBinderMapper extends DataBinderMapper {
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new DataBinderMapperImpl());
    return result;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 has a name, "_all"; SparseArray.get returns null for any other id.
    return BrNames.BR_NAMES.get(localId);
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) { return 0;}
    Integer tmpVal = LayoutIds.LAYOUT_IDS.get(tag);
    // A null tag and a tag missing from the empty LAYOUT_IDS map both give 0.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // EMPTY_TAG_IDS has no entries, so get returns 0 and this check never throws; null is returned
    // for every layout id.
    if (EMPTY_TAG_IDS.get(layoutId) > 0 && view.getTag() == null) {
      throw new RuntimeException("view must have a tag");
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // The null and length checks come first so that views[0] is never read from a missing or empty
    // array.
    if (views != null && views.length != 0 && EMPTY_TAG_IDS.get(layoutId) > 0 && views[0].getTag() == null) {
      throw new RuntimeException("view must have a tag");
    }
    return null;
  }
    private static final SparseIntArray EMPTY_TAG_IDS = new SparseIntArray(0);
  private static class BrNames {
    static final SparseArray<String> BR_NAMES = new SparseArray<String>(1);

    static {
          BR_NAMES.put(0, "_all");
    }
  }
  private static class LayoutIds {
    static final HashMap<String, Integer> LAYOUT_IDS = new HashMap<String, Integer>(0);
  }
}
