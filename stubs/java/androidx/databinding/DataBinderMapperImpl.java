// Stand-in for the app-level mapper that the data-binding compiler generates into androidx.databinding (not served): the class DataBindingUtil loads.
package androidx.databinding;

/**
 * The mapper DataBindingUtil uses: the app module's mapper, and through its collectDependencies
 * the mappers of the library modules (customtabs, baseAdapters).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.belravel.nba.mobileapp.DataBinderMapperImpl());
  }
}
