package apiserver;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start (README): runs the app under Robolectric against the API server stand-in. The
 * manifest's Application starts, the launcher activity is created from the manifest's launch
 * intent, and each screen that comes up is printed: its class and the texts it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppMain {

    @Test
    public void start() throws Exception {
        ApiServer server = ApiServer.start();
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        for (int screen = 0; intent != null && screen < 3; screen++) {
            Class<? extends Activity> clazz = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(clazz, intent).setup().get();
            // the screen's first request goes to the server on another thread
            for (int wait = 0; wait < 200 && server.requests().isEmpty(); wait++) {
                Thread.sleep(10);
            }
            Thread.sleep(200);
            shadowOf(android.os.Looper.getMainLooper()).idle();
            System.out.println("== " + clazz.getSimpleName() + (activity.isFinishing() ? " (closed)" : ""));
            print(activity.getWindow().getDecorView());
            server.reset();
            intent = shadowOf(app).getNextStartedActivity();
        }
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
