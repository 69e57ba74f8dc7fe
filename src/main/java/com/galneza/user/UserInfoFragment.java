/*
 * Shows the logged-in account name and UID and opens the password-change or VIP screen when one of
 * two views is tapped. onCreateView fills two labels from AppConfig's static values and registers
 * this fragment as the click listener of both views; onClick picks the activity by the clicked
 * view's id. Every layout and id is looked up by name through AppConfig.resourceId.
 */
package com.galneza.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galneza.config.AppConfig;

/**
 * The user centre's first page: the logged-in account, and the ways on from it: change the
 * password (Modify_pwdActivity) and the VIP sign-up (Vipactivity).
 */
public class UserInfoFragment extends Fragment implements View.OnClickListener {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The name and UID are read once here, so a later change in AppConfig appears only when
		// the view is created again.
		View view = inflater.inflate(AppConfig.resourceId(getActivity(), "sjuser_info", "layout"), container, false);
		((TextView) view.findViewById(AppConfig.resourceId(getActivity(), "user_info_name", "id")))
				.setText("账号：" + AppConfig.userName);
		((TextView) view.findViewById(AppConfig.resourceId(getActivity(), "user_info_uid", "id")))
				.setText("UID：" + AppConfig.uid);
		view.findViewById(AppConfig.resourceId(getActivity(), "user_info_modify", "id")).setOnClickListener(this);
		view.findViewById(AppConfig.resourceId(getActivity(), "user_info_vip", "id")).setOnClickListener(this);
		return view;
	}

	@Override
	public void onClick(View v) {
		// Only the two views are registered, so any id other than the modify view's means the VIP
		// view was tapped.
		if (v.getId() == AppConfig.resourceId(getActivity(), "user_info_modify", "id")) {
			startActivity(new Intent(getActivity(), Modify_pwdActivity.class));
		} else {
			startActivity(new Intent(getActivity(), Vipactivity.class));
		}
	}
}
