// Stand-in for the AndroidX data-binding annotations (androidx.databinding:databinding-common, not on the class path): only what this app uses.
package androidx.databinding;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a field or getter as a bindable property; its BR id is the one passed to
 * notifyPropertyChanged when it changes.
 */
@Target({ElementType.FIELD, ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface Bindable {
}
