/*
 * Tests three shared view helpers on a started GameHost: the reused MsgDialog, the tabbed
 * PageCard, and PathTextOnClick's link handling. clicks records what each listener received, so a
 * test can prove which action ran and that none carried over. The dialog test relies on
 * MsgDialog.getInstance handing back the same shown dialog, so views found from the first root are
 * checked again after each reset.
 */
package com.pelmebex.sanguo;

import android.app.Dialog;
import android.graphics.Color;
import android.text.Html;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.pelmebex.sanguo.view.GameStage;
import com.pelmebex.sanguo.view.common.IComfirmClickListener;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.PageCard;
import com.pelmebex.sanguo.view.common.PathTextOnClick;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WidgetsTest
{
	private GameHost host;
	/**
	 * Per-test log of listener calls, compared through its toString.
	 */
	private final List<String> clicks = new ArrayList<>();

	@Before
	public void setUp() throws Exception
	{
		// Empty script: these widgets need no canned replies.
		host = new GameHost("{}");
		host.start();
	}

	@After
	public void tearDown() throws Exception
	{
		host.close();
	}

	/**
	 * Finds a view under root that shows the given text, through ScreenDriver.
	 */
	private static View find(View root, String text)
	{
		return ScreenDriver.find(root, text);
	}

	@Test
	public void msgDialogIsHandedBackInItsDefaultState()
	{
		MsgDialog dialog = MsgDialog.getInstance();
		// The font tag is parsed away, so the shown text is 金币不足 with the newline kept.
		dialog.setMessage("<font color=\"#ff0000\">金币</font>不足\n请充值");
		dialog.showCheckBox();
		dialog.setIsSelected(true);
		dialog.setEditText("ok");
		// Opening the define row hides confirm and cancel, as the null check below shows.
		dialog.openDefineBtnParent();
		dialog.setDefine2("10次").setOnClickListener(v -> clicks.add("10次"));
		dialog.show();
		Dialog shown = ShadowDialog.getLatestDialog();
		View root = shown.getWindow().getDecorView();
		assertTrue(shown.isShowing());
		assertTrue(find(root, "金币不足\n请充值") != null);
		assertNull("confirm and cancel give way to the define row", find(root, "确定"));
		find(root, "10次").performClick();
		assertEquals("[10次]", clicks.toString());
		assertTrue("a button with a listener leaves closing to it", shown.isShowing());
		assertTrue(dialog.isCheck());
		assertEquals("ok", dialog.getEditString());

		// A second getInstance resets the same dialog: the checkbox is off, the edit is empty, the
		// define and checkbox rows are gone, and old listeners are dropped.
		dialog = MsgDialog.getInstance();
		assertFalse(dialog.isCheck());
		assertEquals("", dialog.getEditString());
		assertNull(find(root, "10次"));
		assertNull(find(root, "不再提示"));
		// A null cancel text hides the cancel button.
		dialog.setCancel(null);
		dialog.setConfirm("好");
		assertNull(find(root, "取消"));
		find(root, "好").performClick();
		assertEquals("no earlier click action survives", 1, clicks.size());
		assertFalse("a button without a listener closes the dialog", shown.isShowing());

		// After a reset to a single button, OpenMessage reopens the same closed dialog with only
		// 确定.
		MsgDialog.getInstance().setThreedButton();
		MsgDialog.getInstance().OpenMessage("嘘...");
		assertTrue(shown.isShowing());
		assertTrue(find(root, "确定") != null);
		assertNull(find(root, "取消"));
	}

	@Test
	public void pageCardInflatesOnFirstSelectionAndKeepsCardsAttached()
	{
		GameStage stage = GameMain.getInstance().getGameStage();
		// The first card is added with key 5, which selectCard uses below; the second uses the
		// short overload.
		PageCard card = new PageCard(host.game());
		card.addCard("甲", android.R.layout.simple_list_item_1, 5, true);
		card.addCard("乙", android.R.layout.simple_list_item_2);
		stage.setChildWindow(card, true);
		// Child 1 of the card holds the pages, and only the first page is inflated when the card
		// is shown.
		View first = ((ViewGroup) card.getChildAt(1)).getChildAt(0);
		assertEquals(1, ((ViewGroup) card.getChildAt(1)).getChildCount());

		// Selecting 乙 inflates its page next to the first and hides the first with GONE; the first
		// stays attached, so its state is kept.
		find(card, "乙").performClick();
		ViewGroup content = (ViewGroup) card.getChildAt(1);
		assertEquals(2, content.getChildCount());
		assertSame(first, content.getChildAt(0));
		assertEquals(View.GONE, first.getVisibility());
		assertEquals(View.VISIBLE, content.getChildAt(1).getVisibility());
		assertTrue(first.isAttachedToWindow());
		// Returning by key reuses the first page instead of inflating it again, so the count stays
		// at 2.
		card.selectCard(5);
		assertEquals(View.VISIBLE, first.getVisibility());
		assertEquals(2, content.getChildCount());

		// Closing detaches the card from the stage.
		find(card, "关闭").performClick();
		assertNull(card.getParent());
		assertTrue("nothing else is open", stage.onClickBack());
	}

	@Test
	public void linksCallTheirListenerInTheirColourAndOpenNoBrowser()
	{
		TextView text = new TextView(host.game());
		// fromHtml yields two URLSpans, one per name.
		text.setText(Html.fromHtml("<a href='http://a.example/'>甲</a>抢了<a href='http://b.example/'>乙</a>的红包"));
		IComfirmClickListener first = s -> clicks.add("1:" + s);
		IComfirmClickListener second = s -> clicks.add("2:" + s);
		// Each link gets the listener and colour at its own index, in the order the links appear.
		new PathTextOnClick().setClickableSpanAndColor(host.game(), text, new IComfirmClickListener[] { first, second },
				new int[] { Color.RED, Color.BLUE });

		Spanned shown = (Spanned) text.getText();
		// Every URLSpan is replaced, so a tap cannot fall through to the URL.
		assertEquals(0, shown.getSpans(0, shown.length(), URLSpan.class).length);
		ClickableSpan[] links = shown.getSpans(0, shown.length(), ClickableSpan.class);
		assertEquals(2, links.length);
		// The test does not rely on the order getSpans returns; the span with the later start is
		// the 乙 link.
		ClickableSpan second_ = shown.getSpanStart(links[0]) > shown.getSpanStart(links[1]) ? links[0] : links[1];
		second_.onClick(text);
		assertEquals("[2:乙]", clicks.toString());
		TextPaint paint = new TextPaint();
		second_.updateDrawState(paint);
		assertEquals(Color.BLUE, paint.getColor());
		// Drains every started activity and checks that none was a view intent.
		for (android.content.Intent started; (started = shadowOf(host.game()).getNextStartedActivity()) != null;)
		{
			assertFalse("no browser", android.content.Intent.ACTION_VIEW.equals(started.getAction()));
		}
	}
}
