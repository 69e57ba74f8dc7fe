package com.galneza.user;

import android.support.v4.app.Fragment;

/**
 * The user centre's messages page. UserCenterActivity creates it but puts no messages page in its
 * pager, and nothing in the code says what it shows; it stays an empty page.
 */
public class UserMessage extends Fragment {
}
