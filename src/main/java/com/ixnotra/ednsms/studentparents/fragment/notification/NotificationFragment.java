/*
 * Declares a Fragment subclass that adds no fields or methods here.
 */
package com.ixnotra.ednsms.studentparents.fragment.notification;

import android.support.v4.app.Fragment;

public class NotificationFragment extends Fragment {
}
