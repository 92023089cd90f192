package androidx.databinding;

import com.nortafen.smartreader.SmartReaderDataBinderMapper;

/**
 * The app's mapper, which DataBindingUtil creates by this name. It hands every layout to
 * SmartReaderDataBinderMapper and, through its dependencies, to the library mappers.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new SmartReaderDataBinderMapper());
  }
}
