/*
 * A Fragment subclass with nothing of its own: no fields or methods.
 */
package com.ixnotra.ednsms.studentparents.fragment.complain;

import android.support.v4.app.Fragment;

public class ComplainFragment extends Fragment {
}
