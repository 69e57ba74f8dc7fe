/*
 * Runs the game outside the test suite, under Robolectric. main hands the nested Run class to
 * JUnit, prints each failure's trace and exits with 0 on success and 1 otherwise. Run reads the
 * default server script, starts a GameHost and a web stub, and plays the game for up to 30 seconds
 * until the main screen exists. It then prints every visible text of the top activity's window and
 * draws that window at 800x480 into a PNG.
 */
package com.pelmebex.sanguo;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelmebex.sanguo.config.ServerInfo;
import com.pelmebex.stubs.GameWebStub;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The start (not a test): runs the game under Robolectric against the stand-ins in stubs/, lets it
 * run until the first screen after login shows, then prints that screen's texts and writes
 * target/start-screen.png.
 */
public class Launcher
{
	public static void main(String[] args)
	{
		// Going through JUnitCore lets the Robolectric runner set up the Android environment that
		// Run needs.
		Result result = JUnitCore.runClasses(Run.class);
		for (Failure f : result.getFailures())
		{
			System.err.println(f.getTrace());
		}
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@RunWith(RobolectricTestRunner.class)
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public static class Run
	{
		@Test
		public void start() throws Exception
		{
			String script = new String(Files.readAllBytes(Paths.get("stubs/game-server-script.json")), StandardCharsets.UTF_8);
			// Both stubs are closed when the block ends, even if a step throws.
			try (GameHost host = new GameHost(script); GameWebStub web = new GameWebStub(Collections.emptyMap()))
			{
				ServerInfo.setting.customUrl = web.getCustomUrl();
				host.start();
				// On a time out the run goes on, and the output then names the top activity
				// instead of the main screen.
				boolean shown = host.runUntil(() -> GameMain.getInstance().getGameStage().getMainScreen() != null, 30000);
				Activity top = host.top();
				System.out.println(shown ? "First screen after login:" : "No screen after login yet; the top screen is " + top.getClass().getSimpleName() + ":");
				View root = top.getWindow().getDecorView();
				printTexts(root);
				// Measures the window at exactly 800 by 480 and lays it out before drawing, so the
				// bitmap matches the window size.
				root.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
						View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY));
				root.layout(0, 0, 800, 480);
				Bitmap bitmap = Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888);
				root.draw(new Canvas(bitmap));
				// The target directory must already exist, or FileOutputStream throws.
				File png = new File("target/start-screen.png");
				try (FileOutputStream out = new FileOutputStream(png))
				{
					bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
				}
				System.out.println("Screen written to " + png.getPath());
			}
		}

		private static void printTexts(View view)
		{
			// A hidden or gone view is skipped with its whole subtree, so only texts a player
			// could see get printed.
			if (view.getVisibility() != View.VISIBLE)
			{
				return;
			}
			if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			{
				System.out.println("  " + ((TextView) view).getText());
			}
			if (view instanceof ViewGroup)
			{
				for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				{
					printTexts(((ViewGroup) view).getChildAt(i));
				}
			}
		}
	}
}
