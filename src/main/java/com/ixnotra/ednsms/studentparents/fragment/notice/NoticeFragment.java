/*
 * A Fragment subclass with nothing of its own: no fields or methods.
 */
package com.ixnotra.ednsms.studentparents.fragment.notice;

import android.support.v4.app.Fragment;

public class NoticeFragment extends Fragment {
}
