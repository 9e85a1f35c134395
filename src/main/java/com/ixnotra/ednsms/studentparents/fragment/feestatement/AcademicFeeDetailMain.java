/*
 * A Fragment subclass with nothing of its own: no fields or methods.
 */
package com.ixnotra.ednsms.studentparents.fragment.feestatement;

import android.support.v4.app.Fragment;

public class AcademicFeeDetailMain extends Fragment {
}
