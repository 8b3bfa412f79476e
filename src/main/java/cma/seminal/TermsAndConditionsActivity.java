/*
 * Activity with no behaviour beyond the platform defaults.
 */
package cma.seminal;

import android.app.Activity;

public class TermsAndConditionsActivity extends Activity {

}
