/* Empty stand-in for the support library's Fragment, which Glide 3.7.0 names; nothing here uses one. */
package android.support.v4.app;

public class Fragment {
}
