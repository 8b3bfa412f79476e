/*
 * An activity type with no members of its own; all its behaviour comes from FragmentActivity.
 */
package cma.seminal;

import android.support.v4.app.FragmentActivity;

public class NewPaymentLocation extends FragmentActivity   {
}
