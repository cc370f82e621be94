// Stand-in for the support library's android.support.v4.app.Fragment (served only as an AAR): the framework Fragment.
package android.support.v4.app;

/**
 * Unlike the support library's Fragment, this one extends the framework android.app.Fragment.
 */
public class Fragment extends android.app.Fragment {
}
