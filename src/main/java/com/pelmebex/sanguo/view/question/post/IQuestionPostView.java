package com.pelmebex.sanguo.view.question.post;

import android.view.View;

/**
 * What the question-form controller asks of its view.
 */
public interface IQuestionPostView {
	void setGoOffWebClick(View.OnClickListener listener);
}
