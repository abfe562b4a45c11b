package standin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norrolio.zhuimeng.ui.StartActivity;
import com.norrolio.zhuimeng.ui.main.MainActivity;
import com.norrolio.zhuimeng.ui.main.MapFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.io.PrintStream;
import java.time.Duration;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host launcher (README: Start): runs the app under Robolectric, its host here. Starts the stand-in
 * backend on 127.0.0.1, points the app at it, puts the GPS at the bike fleet, launches StartActivity as a new
 * install does (nobody signed in) and prints what each screen it reaches shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @Test
    public void launch() throws Exception {
        // The app logs every failed request with its stack trace (RxHelper); those go to the log file.
        System.setErr(new PrintStream(new FileOutputStream("launcher.log")));
        System.out.println("(app log: launcher.log)");
        BikeServer server = new BikeServer(0);
        System.setProperty("zhuimeng.api", server.url());
        RxJavaHooks.setOnIOScheduler(s -> Schedulers.immediate());
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);

        Activity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        show(start);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(start).getNextStartedActivity();
        System.out.println("StartActivity finished: " + start.isFinishing() + ", opens "
                + next.getComponent().getShortClassName());

        Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(BikeServer.LAT);
        fix.setLongitude(BikeServer.LNG);
        fix.setTime(System.currentTimeMillis());
        shadowOf(lm).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        show(main);
        MapFragment map = (MapFragment) ((MainActivity) main).getSupportFragmentManager().findFragmentByTag("map");
        System.out.println("   map at " + map.getMap().getCameraPosition().target + ": "
                + map.getMap().getMapScreenMarkers().size() + " markers (bikes and you)");
        server.stop();
    }

    private static void show(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName() + " shows:");
        print(activity.getWindow().getDecorView());
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("   toast: " + ShadowToast.getTextOfLatestToast());
        }
    }

    private static void print(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        } else if (view.getContentDescription() != null) {
            System.out.println("   [" + view.getContentDescription() + "]");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
