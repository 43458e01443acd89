// Stand-in for the old Android support library's Fragment (not served; the project uses AndroidX):
// the Facebook SDK 5.x names it in overloads (ShareDialog(Fragment), ...), so javac needs the
// class to pick the ShareDialog(Activity) constructor. Nothing in the app creates or uses one.
package android.support.v4.app;

/**
 * Empty here, unlike the support library's Fragment with its lifecycle methods.
 */
public class Fragment {
}
