/*
 * Sets the question form's website button once, on first attach; each click opens the configured
 * web address through the system's view intent.
 */
package com.pelmebex.sanguo.view.question.post;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.config.ServerInfo;
import com.pelmebex.sanguo.view.GameViewControllerBase;

/**
 * The question form's link to the official website: the game's web address before "client".
 */
public class QuestionPostViewController extends GameViewControllerBase<IQuestionPostView> {
	public QuestionPostViewController(IQuestionPostView view) {
		super(view);
	}

	@Override
	public void onViewFirstAttachedToWindow() {
		getViewInterface().setGoOffWebClick(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String url = ServerInfo.setting.customUrl;
				GameMain.getInstance().getActivity().startActivity(
						new Intent(Intent.ACTION_VIEW, Uri.parse(url.substring(0, url.indexOf("client", 4)))));
			}
		});
	}
}
