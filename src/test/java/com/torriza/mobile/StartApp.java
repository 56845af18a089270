package com.torriza.mobile;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torriza.mobile.activity.WpkActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (see README): launches the app with the stand-in server, prints the text of
 * the splash and of the first screen it opens, and draws each into target/screens/.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp extends AppTestBase {

	@Test
	public void start() throws Exception {
		// setup runs the splash up to resumed, so its decor view has a size to draw.
		Activity splash = Robolectric.buildActivity(WpkActivity.class).setup().get();
		show(splash);
		waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
		Intent next = shadowOf(splash).getNextStartedActivity();
		// The class is read from the intent so that whichever screen the splash picks is shown,
		// built with that same intent.
		Class<? extends Activity> screen = Class.forName(next.getComponent().getClassName())
				.asSubclass(Activity.class);
		show(Robolectric.buildActivity(screen, next).setup().get());
	}

	private static void show(Activity activity) throws Exception {
		View root = activity.getWindow().getDecorView();
		StringBuilder text = new StringBuilder();
		collectText(root, text);
		System.out.println("== " + activity.getClass().getSimpleName() + ":" + text);
		// Bitmap.createBitmap throws on a zero width or height. With xhdpi at 2x, 360 by 640 dp
		// becomes 720 by 1280 pixels.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(),
				Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File file = new File("target/screens/" + activity.getClass().getSimpleName() + ".png");
		// The result of mkdirs is ignored, since it is also false when the folder already exists.
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("   drawn to " + file);
	}

	private static void collectText(View view, StringBuilder text) {
		// Only shown text views are collected, so the text of hidden views stays out of the
		// printout.
		if (view instanceof TextView && view.isShown()) {
			text.append(" [").append(((TextView) view).getText()).append(']');
		}
		// Walking the children depth first, in order, gives the text in layout order.
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collectText(((ViewGroup) view).getChildAt(i), text);
			}
		}
	}
}
