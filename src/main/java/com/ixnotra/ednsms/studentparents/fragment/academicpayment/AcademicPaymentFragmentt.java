/*
 * Declares a Fragment subclass that adds no fields or methods here.
 */
package com.ixnotra.ednsms.studentparents.fragment.academicpayment;

import android.support.v4.app.Fragment;

public class AcademicPaymentFragmentt extends Fragment {
}
