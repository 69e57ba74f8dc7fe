/*
 * Drives the gift centre that the floating ball's second button opens after a login, through its
 * three pages: news, gifts and the player's saved gift cards. setUp logs in and opens the gift
 * activity, and the helpers find views by resource name, either in that activity or in the root
 * view of an attached fragment. Lists are read through their adapters, which wrap the rows in a
 * header and a footer, so row counts get 2 added and row positions start at 1. Every wait goes
 * through host.runUntil with a time limit, and toasts and dialogs are read from Robolectric's
 * shadows.
 */
package com.pelmebex.sanguo;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galneza.config.AppConfig;
import com.galneza.floatPoat.MyTextView;
import com.galneza.gift.news.GiftActivity;
import com.galneza.gift.news.GiftListFragment;
import com.galneza.gift.news.GiftNewsContentActivity;
import com.galneza.gift.news.GiftNewsFragment;
import com.galneza.gift.news.GiftSaveFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static com.pelmebex.sanguo.SdkLoginTest.id;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SdkGiftCentreTest
{
	private GameHost host;
	/**
	 * The gift activity opened in setUp; the helpers look up their views and system services in
	 * it.
	 */
	private Activity gifts;

	@Before
	public void setUp() throws Exception
	{
		host = new GameHost(SdkLoginTest.SCRIPT);
		MyTextView ball = SdkFloatMenuTest.loginWithIcon(host);
		gifts = SdkFloatMenuTest.open(host, ball.button2, GiftActivity.class);
	}

	@After
	public void tearDown() throws Exception
	{
		host.close();
	}

	/**
	 * Scans the support fragments for the first one of the given class and searches only its root
	 * view. When no such fragment is attached, it throws an AssertionError carrying the class's
	 * simple name instead of returning null.
	 */
	private View in(Class<? extends Fragment> page, String name)
	{
		for (Fragment f : ((FragmentActivity) gifts).getSupportFragmentManager().getFragments())
		{
			if (page.isInstance(f))
			{
				return f.getView().findViewById(id(gifts, name));
			}
		}
		throw new AssertionError(page.getSimpleName());
	}

	/**
	 * The single host.step lets the click's page change run before the pager's current item is
	 * checked.
	 */
	private void tab(String name, int page)
	{
		gifts.findViewById(id(gifts, name)).performClick();
		host.step();
		assertEquals(page, ((ViewPager) gifts.findViewById(id(gifts, "user_center_container"))).getCurrentItem());
	}

	/** A row of the list as its adapter shows it (header and footer around the rows). */
	private View row(ListView list, int position)
	{
		return list.getAdapter().getView(position, null, list);
	}

	private static String text(View row, String name)
	{
		return ((TextView) row.findViewById(id((Activity) row.getContext(), name))).getText().toString();
	}

	/**
	 * Header and footer count too, so rows(list, 5) waits for an adapter count of 7, and the
	 * footer then sits at position 6. A null adapter keeps the wait going rather than failing.
	 */
	private boolean rows(ListView list, int rows)
	{
		return host.runUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == rows + 2, 5000);
	}

	/** The width of the bitmap an image view of the row shows (placeholders 48, the stand-in's icons 32). */
	static int iconWidth(View row, String name)
	{
		return ((BitmapDrawable) ((ImageView) row.findViewById(id((Activity) row.getContext(), name))).getDrawable()).getBitmap().getWidth();
	}

	/**
	 * Any latest toast with the same text satisfies this, including one left over from an earlier
	 * action. A test that must see a fresh toast resets the shadow first.
	 */
	private boolean toasted(String text)
	{
		return host.runUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()), 5000);
	}

	private CharSequence clipboard()
	{
		return ((ClipboardManager) gifts.getSystemService(Context.CLIPBOARD_SERVICE)).getText();
	}

	@Test
	public void tabsSwitchThePagesAndBackReturnsToTheGame()
	{
		// The tabs are driven out of order (1, 2, back to 0) so each one is shown to pick its own
		// page. A fresh login's saved-card list is expected empty.
		tab("tv_gift_interface", 1);
		tab("tv_numberbox_interface", 2);
		assertTrue(rows((ListView) in(GiftSaveFragment.class, "gift_refresh_list"), 0));
		tab("tv_news_interface", 0);
		SdkFloatMenuTest.backToGame(host);
	}

	@Test
	public void newsPageThroughRefreshAndOpenTheirPage()
	{
		ListView list = (ListView) in(GiftNewsFragment.class, "gift_refresh_list");
		// The first news page holds five rows, and the progress bar is hidden once they arrive.
		assertTrue(rows(list, 5));
		assertEquals(View.GONE, in(GiftNewsFragment.class, "myprogressbar").getVisibility());
		assertEquals("新服开启", text(row(list, 1), "news_list_title"));
		assertEquals("2026-12-01", text(row(list, 1), "news_time"));
		View footer = row(list, 6);
		// The footer loads the next page, which adds one row (5 to 6). A second click finds
		// nothing more, so it toasts and leaves the count at 6 + 2.
		footer.performClick();
		assertTrue(rows(list, 6));
		footer.performClick();
		assertTrue(toasted("亲，没有更多数据了!"));
		assertEquals(6 + 2, list.getAdapter().getCount());
		// The touch goes down at y 10 and up at y 200, with no move between them. The list handles
		// this as a pull and reloads the first page, so the 6 rows drop back to 5.
		list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 10, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 50, 200, 0));
		assertTrue("a pull reloads the first page", rows(list, 5));

		// Position 2 is the second news row, because the header takes position 0.
		list.performItemClick(row(list, 2), 2, list.getAdapter().getItemId(2));
		assertTrue(host.runUntil(() -> host.top() instanceof GiftNewsContentActivity, 3000));
		Activity page = host.top();
		WebView web = (WebView) page.findViewById(id(page, "gift_link_tv"));
		// The content page fills its WebView with loadDataWithBaseURL. The test waits until the
		// shadow records a call, then compares the data that was passed.
		assertTrue(host.runUntil(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null, 5000));
		assertEquals("周二上午维护两小时。", shadowOf(web).getLastLoadDataWithBaseURL().data);
		page.findViewById(id(page, "icon_back")).performClick();
		assertTrue(host.runUntil(() -> host.top() == gifts, 3000));

		// The toast shadow is reset first, so the failure check below cannot match an older toast.
		ShadowToast.reset();
		// The content page is started directly with a newsId of 99, without going through the
		// list. It must show its failure toast and stay on top rather than crash.
		gifts.startActivity(new Intent(gifts, GiftNewsContentActivity.class).putExtra("newsId", "99"));
		assertTrue("no news: its failure, no crash", toasted("获取失败!"));
		assertTrue(host.top() instanceof GiftNewsContentActivity);
	}

	@Test
	public void giftsShowTheirShareAndAClaimGivesACardToCopyThatMyGiftsList()
	{
		tab("tv_gift_interface", 1);
		ListView list = (ListView) in(GiftListFragment.class, "gift_refresh_list");
		assertTrue(rows(list, 1));
		View gift = row(list, 1);
		assertEquals("新手礼包", text(gift, "gift_list_name"));
		assertEquals(80, ((ProgressBar) gift.findViewById(id(gifts, "gift_ProgressBar_size"))).getProgress());
		// This reads the child the list laid out itself, not the detached view that row() builds.
		// It waits until that child's image shows the icon width of 32.
		assertTrue("the placeholder, then the gift's icon", host.runUntil(() -> iconWidth(list.getChildAt(1), "gift_list_image") == 32, 5000));

		// The uid is blanked so the claim button shows the not-logged-in message in its dialog. It
		// is restored before the real claim, which needs it.
		String uid = AppConfig.uid;
		AppConfig.uid = "";
		gift.findViewById(id(gifts, "gift_list_button")).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		assertEquals("您的账号未登陆，请先登录！", ((TextView) d.findViewById(id(gifts, "gift_dialog_edittext"))).getText().toString());
		d.findViewById(id(gifts, "gift_dialog_close")).performClick();
		assertFalse(d.isShowing());
		AppConfig.uid = uid;

		gift.findViewById(id(gifts, "gift_list_button")).performClick();
		// The wait needs a dialog other than the earlier message dialog d, and one that holds
		// gift_bag_name; only the claim dialog meets both.
		assertTrue(host.runUntil(() -> ShadowDialog.getLatestDialog() != d
				&& ShadowDialog.getLatestDialog().findViewById(id(gifts, "gift_bag_name")) != null, 5000));
		Dialog claimed = ShadowDialog.getLatestDialog();
		assertEquals("新手礼包", ((TextView) claimed.findViewById(id(gifts, "gift_bag_name"))).getText().toString());
		String html = shadowOf((WebView) claimed.findViewById(id(gifts, "gfit_webview_content"))).getLastLoadDataWithBaseURL().data;
		// Group 1 captures the word characters after the card label in the dialog's HTML. Copying
		// must put exactly that group on the clipboard and close the dialog.
		Matcher card = Pattern.compile("礼包号：(\\w+)").matcher(html);
		assertTrue(html, card.find());
		claimed.findViewById(id(gifts, "gift_dialog_copy")).performClick();
		assertTrue(toasted("复制成功!"));
		assertEquals(card.group(1), clipboard().toString());
		assertFalse(claimed.isShowing());

		tab("tv_numberbox_interface", 2);
		ListView mine = (ListView) in(GiftSaveFragment.class, "gift_refresh_list");
		assertTrue(rows(mine, 1));
		View saved = row(mine, 1);
		assertEquals(card.group(1), text(saved, "gift_save_number"));
		((ClipboardManager) gifts.getSystemService(Context.CLIPBOARD_SERVICE)).setText("");
		// The clipboard was emptied just before this click, so the card found there can only come
		// from this row's button. Its toast ends in a full-width exclamation mark, unlike the
		// dialog's toast, and it is checked without waiting.
		saved.findViewById(id(gifts, "gift_list_button")).performClick();
		assertEquals("复制成功！", ShadowToast.getTextOfLatestToast());
		assertEquals(card.group(1), clipboard().toString());
	}
}
