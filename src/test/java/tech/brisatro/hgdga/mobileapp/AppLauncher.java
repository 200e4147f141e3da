/*
 * Robolectric test that starts the launcher activity and prints its view tree, one line per view,
 * indented by depth. Only the window's presence is asserted; the printed tree, with TextView texts
 * and hints, is for reading rather than checked.
 */
package tech.brisatro.hgdga.mobileapp;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertNotNull;

/**
 * The app's start in its host, Robolectric: resolves the manifest's launcher activity, starts it
 * and prints what its first screen shows. Run with: mvn -B test -Dtest=AppLauncher
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void start() throws Exception {
        // The host's part that Robolectric leaves out: the manifest's content provider.
        Robolectric.setupContentProvider(PicassoProvider.class, "tech.brisatro.hgdga.mobileapp.com.squareup.picasso");
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Takes the first activity in this package that answers MAIN with LAUNCHER; if none
        // matched, get(0) would throw.
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0).get(0);
        Class<? extends Activity> screen = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
        // setup runs create, start and resume, so the layout is inflated before it is printed.
        Activity activity = Robolectric.buildActivity(screen, main).setup().get();
        System.out.println("Started " + screen.getSimpleName() + ":");
        print(activity.findViewById(android.R.id.content), "  ");
        assertNotNull(activity.getWindow().getDecorView());
    }

    private static void print(View view, String indent) {
        // TextViews, which include buttons and edit fields, add their text in quotes and, when
        // set, their hint in parentheses; other views print only their class name.
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\""
                + (((TextView) view).getHint() != null ? " (" + ((TextView) view).getHint() + ")" : "") : "";
        System.out.println(indent + view.getClass().getSimpleName() + text);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Children print two spaces deeper than their parent.
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
