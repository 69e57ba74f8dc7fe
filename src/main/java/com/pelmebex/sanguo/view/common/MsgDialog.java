package com.pelmebex.sanguo.view.common;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;

/**
 * The game's one message dialog, reused by every screen. getInstance() hands it back in its
 * default state: an empty message, the confirm and cancel buttons (each closes the dialog until
 * given a listener), the close icon, no check box, no edit box and no define buttons.
 */
public class MsgDialog
{
	private static MsgDialog _instance;

	private final Activity _activity;
	private final Dialog _dialog;
	private final TextView _message;
	private final CheckBox _checkBox;
	private final EditText _editText;
	private final View _closeIcon;
	private final View _buttons;
	private final View _defineRow1;
	private final View _defineRow2;
	private final Button _confirm;
	private final Button _cancel;
	private final Button[] _defines;

	private final View.OnClickListener _closeListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			close();
		}
	};

	private MsgDialog(Activity activity)
	{
		_activity = activity;
		_dialog = new Dialog(activity);
		_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		_dialog.setContentView(R.layout.game_msg_dialog);
		_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		_message = (TextView) _dialog.findViewById(R.id.msg_dialog_message);
		_checkBox = (CheckBox) _dialog.findViewById(R.id.msg_dialog_checkbox);
		_editText = (EditText) _dialog.findViewById(R.id.msg_dialog_edit);
		_closeIcon = _dialog.findViewById(R.id.msg_dialog_close);
		_buttons = _dialog.findViewById(R.id.msg_dialog_buttons);
		_defineRow1 = _dialog.findViewById(R.id.msg_dialog_define_row1);
		_defineRow2 = _dialog.findViewById(R.id.msg_dialog_define_row2);
		_confirm = (Button) _dialog.findViewById(R.id.msg_dialog_confirm);
		_cancel = (Button) _dialog.findViewById(R.id.msg_dialog_cancel);
		_defines = new Button[] { (Button) _dialog.findViewById(R.id.msg_dialog_define1),
				(Button) _dialog.findViewById(R.id.msg_dialog_define2),
				(Button) _dialog.findViewById(R.id.msg_dialog_define3),
				(Button) _dialog.findViewById(R.id.msg_dialog_define4),
				(Button) _dialog.findViewById(R.id.msg_dialog_define5),
				(Button) _dialog.findViewById(R.id.msg_dialog_define6) };
	}

	public static MsgDialog getInstance()
	{
		Activity activity = GameMain.getInstance().getActivity();
		if (_instance == null || _instance._activity != activity)
		{
			_instance = new MsgDialog(activity);
		}
		_instance.reset();
		return _instance;
	}

	private void reset()
	{
		_message.setText("");
		_checkBox.setChecked(false);
		_checkBox.setVisibility(View.GONE);
		_editText.setText("");
		_editText.setVisibility(View.GONE);
		_closeIcon.setVisibility(View.VISIBLE);
		_closeIcon.setOnClickListener(_closeListener);
		_buttons.setVisibility(View.VISIBLE);
		_defineRow1.setVisibility(View.GONE);
		_defineRow2.setVisibility(View.GONE);
		setButton(_confirm, _activity.getString(R.string.game_confirm));
		setButton(_cancel, _activity.getString(R.string.game_cancel));
		for (Button b : _defines)
		{
			setButton(b, "");
		}
	}

	/** Shows the button with the label (an empty label keeps the one it has); null hides it. */
	private Button setButton(Button button, String label)
	{
		button.setVisibility(label == null ? View.GONE : View.VISIBLE);
		if (label != null && !label.isEmpty())
		{
			button.setText(label);
		}
		button.setOnClickListener(_closeListener);
		return button;
	}

	/** The message, in HTML. */
	public void setMessage(String html)
	{
		_message.setText(Html.fromHtml(html.replace("\n", "<br>")));
	}

	public Button setConfirm(String label)
	{
		return setButton(_confirm, label);
	}

	public Button setCancel(String label)
	{
		return setButton(_cancel, label);
	}

	public Button setDefine1(String label)
	{
		return setButton(_defines[0], label);
	}

	public Button setDefine2(String label)
	{
		return setButton(_defines[1], label);
	}

	public Button setDefine3(String label)
	{
		return setButton(_defines[2], label);
	}

	public Button setDefine4(String label)
	{
		return setButton(_defines[3], label);
	}

	public Button setDefine5(String label)
	{
		return setButton(_defines[4], label);
	}

	public Button setDefine6(String label)
	{
		return setButton(_defines[5], label);
	}

	/** Shows the first row of define buttons (1-3) in place of confirm and cancel. */
	public void openDefineBtnParent()
	{
		_buttons.setVisibility(View.GONE);
		_defineRow1.setVisibility(View.VISIBLE);
	}

	/** Shows the second row of define buttons (4-6) in place of confirm and cancel. */
	public void setThreedButton()
	{
		_buttons.setVisibility(View.GONE);
		_defineRow2.setVisibility(View.VISIBLE);
	}

	public void showCheckBox()
	{
		_checkBox.setVisibility(View.VISIBLE);
	}

	public void hideCheckBox()
	{
		_checkBox.setVisibility(View.GONE);
	}

	public void setIsSelected(boolean selected)
	{
		_checkBox.setChecked(selected);
	}

	public boolean isCheck()
	{
		return _checkBox.isChecked();
	}

	/** Shows the edit box with the text. */
	public void setEditText(String text)
	{
		_editText.setText(text);
		_editText.setVisibility(View.VISIBLE);
	}

	public String getEditString()
	{
		return _editText.getText().toString();
	}

	public void setCloseIcon(int visibility)
	{
		_closeIcon.setVisibility(visibility);
	}

	/** Shows the dialog; only its buttons close it. */
	public void show()
	{
		_dialog.setCanceledOnTouchOutside(false);
		_dialog.show();
	}

	/** Shows the dialog; a touch beside it closes it too. */
	public void showAuto()
	{
		_dialog.setCanceledOnTouchOutside(true);
		_dialog.show();
	}

	/** Shows the message with one button that closes it. */
	public void OpenMessage(String html)
	{
		setMessage(html);
		setCancel(null);
		show();
	}

	public void close()
	{
		if (_dialog.isShowing())
		{
			_dialog.dismiss();
		}
	}
}
